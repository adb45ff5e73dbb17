/*
 * Main screen holding a navigation drawer and a fragment container. On creation it applies the
 * saved theme and screen-on setting, shows the game list as the root screen and may show a
 * one-time team notification dialog, while any recreation from saved state is sent to
 * SplashActivity instead. Each resume checks alarms, loads the full schedule or fetches updates,
 * then handles a launch intent for a game, settings, standings or news. Drawer choices update the
 * shared Filter and leave a pendingAction that runs once the drawer closes. Fragments are either
 * root screens or pushed on the back stack, tagged by class name.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.ScheduleLoader;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.model.Conference;
import com.pelrorex.schedules.library.model.Division;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.notification.AlarmNotifier;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.MenuEntry;
import com.pelrorex.schedules.library.ui.adapters.MenuAdapter;
import com.pelrorex.schedules.library.ui.fragments.BaseFragment;
import com.pelrorex.schedules.library.ui.fragments.GameFragment;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.ui.fragments.NewsFragment;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragment;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.AppUtils;
import com.pelrorex.schedules.library.util.DeviceUtils;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MenuAdapter.MenuListener {

    /**
     * Filled by ButterKnife.bind through MainActivity_ViewBinding, which assigns these
     * package-private fields directly; they stay null until bind runs in onCreate.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.fragment_container)
    ViewGroup fragmentContainer;
    @BindView(R.id.drawer_left_layout)
    ViewGroup leftNavLayout;

    @BindView(R.id.main_layout)
    CoordinatorLayout mainLayout;

    /**
     * Set only when onCreate redirects a recreated activity to SplashActivity; isRestoring reports
     * it.
     */
    private boolean restoring;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Every saved state carries "restored", so any recreation is sent to SplashActivity.
        if (savedInstanceState != null && savedInstanceState.getBoolean("restored")) {
            Log.i("MainActivity", "restoring");
            restoring = true;
            startActivity(new Intent(MainActivity.this, SplashActivity.class));
            finish();
            // Returning here skips setContentView and binding, so the views of this finishing
            // instance stay null.
            return;
        }


        // The theme has to be set before setContentView so the layout inflates with the dark or
        // light styles.
        setTheme(Settings.get().darkTheme() ? R.style.theme_main_dark : R.style.theme_main_light);

        AppUtils.resetCache();
        AppUtils.initialize();

        setContentView(R.layout.activity_main);

        if (Settings.get().keepScreenOn())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Binding follows setContentView and precedes loadFragment, which needs
        // fragmentContainer's id.
        ButterKnife.bind(this);

        // The game list is loaded as a root fragment, outside the back stack.
        loadFragment(GameListFragment.class);

        // Menu choices are not acted on at once; onFilterSelected stores pendingAction and this
        // listener runs it after the drawer finishes closing.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                Analytics.trackMenu("menu", MainActivity.this);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                // Run the action chosen in the menu once the drawer has closed
                if (pendingAction != null) {
                    runOnUiThread(pendingAction);
                    // Clearing it stops a later close with no new menu choice from running the
                    // same action again; a close with no pending action and a favourites filter
                    // sends a refresh instead.
                    pendingAction = null;
                } else if (Filter.get() != null && (Filter.get().isFavoriteTeams() || Filter.get().isFavoriteLeagues()))
                    NotificationCenter.getInstance().notifyRefresh();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        Analytics.identify(DeviceUtils.getDeviceId(), this);

        // The dialog appears at most once, on the first launch: the setting is turned off and
        // saved right after it is shown.
        if (DeviceUtils.isFirstLaunch()) {
            if (Settings.get().showTeamNotificationsOnLaunch()) {
                NotificationDialogFragment dialogFragment = NotificationDialogFragment.newInstanceForTeamWithWelcome(AppState.getInstance().getFavoriteTeam(), true);
                dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());

                Settings.get().setShowTeamNotificationsOnLaunch(false);
                Settings.save();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents delivered to the running activity go through the same handling as the launch
        // intent.
        handleIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so every saved state carries the flag that onCreate uses to redirect to
        // the splash screen.
        outState.putBoolean("restored", true);
        super.onSaveInstanceState(outState);
    }

    public boolean isRestoring() {
        return restoring;
    }

    /**
     * Written by onFilterSelected, then run and cleared by the drawer close listener; null means
     * no menu choice is waiting.
     */
    private Runnable pendingAction;

    @Override
    public void onResume() {
        super.onResume();

        AlarmNotifier.getInstance().checkAlarms();


        // A full schedule load runs only when online and either no leagues are known or this is
        // the first load; it is bound to the activity lifecycle, its result is ignored and errors
        // are only logged. In every other case, offline included, refreshGames runs.
        if (AppUtils.isOnline() && (LeagueManager.getInstance().getLeagues().isEmpty() || Settings.get().isFirstLoad())) {
            ScheduleLoader.load(null)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(total -> { }, MainActivity::logUpdateError);
        } else {
            refreshGames();
        }

        // When offline at resume, a snackbar with a connection message appears one second later
        // and stays until dismissed or replaced.
        if (!AppUtils.isOnline()) {
            int messageId = AppUtils.isOnline() ? R.string.no_server_connection : R.string.no_internet_connection;
            AppUtils.runDelayed(this,
                    () -> showMessage(messageId),
                    1000);
        }

        Bundle params = new Bundle();
        // An app_open event with no parameters is logged on every resume.
        getAnalytics().logEvent("app_open", params);
    }

    private void showMessage(int resourceId) {
        AppUtils.showSnackbar(this, resourceId, Snackbar.LENGTH_INDEFINITE);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // Runs on every resume; handled extras and actions are removed from the intent so the same
        // request is not repeated on the next resume.
        handleIntent(getIntent());
    }

    /**
     * Checks the intent in a fixed order: game id, settings flag, standings action, news action;
     * only the first match is handled.
     */
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("gid")) {
            // -1 is the default when the extra has no long value; if no game matches, nothing is
            // shown but the extra is still removed.
            long gameId = intent.getLongExtra("gid", -1);

            Game game = GameRepository.getInstance().getGame(gameId);
            if (game != null) {
                // The game screen is pushed 300 ms later rather than within the current resume
                // pass.
                AppUtils.runDelayed(this, () -> showGame(game), 300);

                Analytics.trackGameView(game, this);
            }

            getIntent().removeExtra("gid");

        } else if (intent.getBooleanExtra("showSettings", false)) {
            pushFragment(SettingsFragment.newInstance());
            getIntent().removeExtra("showSettings");
        } else if ("com.pelrorex.schedules.action.STANDINGS".equals(intent.getAction())) {
            showStandings(AppState.getInstance().getLeague());
            getIntent().setAction(null);
        } else if ("com.pelrorex.schedules.action.NEWS".equals(intent.getAction())) {
            loadFragment(NewsFragment.class);
            getIntent().setAction(null);
        }
    }

    private void showGame(Game game) {
        pushFragment(GameFragment.newInstance(game));
    }

    /**
     * Always tells listeners that settings changed, then fetches updates only when
     * AppState.isStale(30) is true; the request runs on the IO scheduler and the response is
     * applied to AppState on the main thread.
     */
    public void refreshGames() {
        NotificationCenter.getInstance().notifySettingsChanged();
        if (AppState.getInstance().isStale(30)) {
            Long lastId = AppState.getInstance().getLastUpdateId();


            // On failure the error is logged twice, once by doOnError and once by the subscribe
            // error callback.
            ApiClient.getInstance().fetchUpdates(lastId, Settings.get().getUpdatedSince())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(MainActivity::logUpdateError)
                    .subscribe(MainActivity::applyResponse, MainActivity::logUpdateFailure);
        }
    }

    static void logUpdateError(Throwable throwable) {
        Log.e("MainActivity", "updateApp", throwable);
    }

    static void logUpdateFailure(Throwable throwable) {
        Log.e("MainActivity", "updateApp", throwable);
    }

    private static void applyResponse(Response response) {
        AppState.getInstance().applyResponse(response);
    }

    public CoordinatorLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * Closes the drawer and empties the back stack at once, but the screen change itself is stored
     * in pendingAction for the drawer close listener. Standings and News entries only choose a
     * screen; every other entry rewrites the shared Filter, saves it and then shows the game list.
     */
    @Override
    public void onFilterSelected(MenuEntry menuEntry) {
        drawerLayout.closeDrawers();

        clearBackStack();

        if (menuEntry.getType() == MenuEntry.MenuEntryType.Standings) {
            pendingAction = () -> showStandingsOrLeague(menuEntry);
        } else if (menuEntry.getType() == MenuEntry.MenuEntryType.News) {
            pendingAction = this::showNews;
        } else {

            final Filter filter = Filter.get();

            if (menuEntry.getType() == MenuEntry.MenuEntryType.FavoriteTeams) {
                filter.setFilterType(Filter.Type.FavoriteTeams);
                // These filter types need no specific id, so the value is set to 0.
                filter.setFilterValue(0l);
            } else if (menuEntry.getType() == MenuEntry.MenuEntryType.FavoriteLeagues) {
                filter.setFilterType(Filter.Type.FavoriteLeagues);
                filter.setFilterValue(0l);
            } else if (menuEntry.getType() == MenuEntry.MenuEntryType.All) {
                filter.setFilterType(Filter.Type.None);
                filter.setFilterValue(0l);
            } else if (menuEntry.getValue() instanceof Team) {
                Team team = (Team) menuEntry.getValue();
                filter.setFilterType(Filter.Type.Team);
                filter.setFilterValue(team.getId());
            } else if (menuEntry.getValue() instanceof Conference) {
                Conference conference = (Conference) menuEntry.getValue();
                filter.setFilterType(Filter.Type.Conference);
                filter.setFilterValue(conference.getId());
            } else if (menuEntry.getValue() instanceof Division) {
                Division division = (Division) menuEntry.getValue();
                filter.setFilterType(Filter.Type.Division);
                filter.setFilterValue(division.getId());
            } else if (menuEntry.getValue() instanceof League) {
                if (menuEntry.getType() == MenuEntry.MenuEntryType.League) {
                    League league = (League) menuEntry.getValue();
                    filter.setFilterType(Filter.Type.League);
                    filter.setFilterValue(league.getId());
                }
            }

            Filter.save();

            pendingAction = this::showGameList;
        }
    }

    /**
     * True makes the menu button behave as a back press; false opens the left drawer.
     */
    public void onMenuClick(boolean showBack) {
        if (showBack)
            onBackPressed();
        else
            drawerLayout.openDrawer(leftNavLayout);
    }

    private void showStandingsOrLeague(MenuEntry menuEntry) {
        // An entry without a value shows standings for AppState's current league.
        showStandings(menuEntry.getValue() == null ? AppState.getInstance().getLeague() : (League) menuEntry.getValue());
    }

    final void showNews() {
        loadFragment(NewsFragment.class);
    }

    final void showGameList() {
        loadFragment(GameListFragment.class);

        // The refresh notice follows the load so listeners see the newly saved filter.
        NotificationCenter.getInstance().notifyRefresh();
    }

    /**
     * The new instance receives the showSettings extra, which handleIntent turns into a pushed
     * SettingsFragment on its first resume.
     */
    public void restartWithSettings() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("showSettings", true);
        startActivity(intent);
    }

    public void restart() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    public void refreshGameList() {
        GameListFragment frag = findFragment(GameListFragment.class);
        if (frag != null) {
            frag.reload(false, true);
        }
    }

    public void showSettings() {
        pushFragment(SettingsFragment.newInstance());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The hardware menu key toggles the drawer and is reported as handled; all other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleDrawer(leftNavLayout);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Leaving a changed settings screen resets caches and AppState and restarts the activity
        // instead of popping the back stack.
        SettingsFragment frag = findFragment(SettingsFragment.class);
        if (frag != null && frag.isChanged()) {
            AppUtils.resetCache();

            AppState.getInstance().reset();
            restart();
        } else {
            super.onBackPressed();
        }
    }

    private void toggleDrawer(View drawer) {
        if (drawerLayout.isDrawerOpen(drawer))
            drawerLayout.closeDrawer(drawer);
        else
            drawerLayout.openDrawer(drawer);
    }

    /**
     * Looks a fragment up by the simple class name that loadFragment and showFragment use as its
     * tag; the cast is unchecked, so the tag must belong to a fragment of that class.
     */
    public <T extends BaseFragment> T findFragment(Class<T> cls) {
        return (T) getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /**
     * Adds the fragment on top and onto the back stack just like pushFragment, only with the fade
     * animation.
     */
    public void replaceFragment(Fragment frag) {
        showFragment(frag, 3);
    }

    public void pushFragment(Fragment frag) {
        showFragment(frag, 1);
    }

    public void openBrowser(String url) {
        try {
            // The URL is URL-decoded as UTF-8 before parsing; any failure, including no activity
            // able to open it, is logged and ignored.
            Uri uri = Uri.parse(java.net.URLDecoder.decode(url, "UTF-8"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception err) {
            Log.w("MainActivity", "openBrowser", err);
        }
    }

    @Override
    public void onTrimMemory(int level) {

        // Only logs for levels below TRIM_MEMORY_UI_HIDDEN or at TRIM_MEMORY_BACKGROUND and above;
        // no memory is released here.
        if (level < TRIM_MEMORY_UI_HIDDEN || level >= TRIM_MEMORY_BACKGROUND)
            Log.w("MainActivity", "Trimming Memory");
    }

    private void showFragment(Fragment frag, int animationId) {

        // Nothing happens once the activity is finishing.
        if (!isFinishing()) {
            String name = frag.getClass().getSimpleName();

            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();

            // Animations are given as enter, exit, pop enter, pop exit: 1 slides in from the
            // right, 2 slides up, 3 fades, and any other value keeps the default.
            switch (animationId) {
                case 1:
                    tx.setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_slide_out_right);
                    break;
                case 2:
                    tx.setCustomAnimations(R.anim.fragment_slide_up, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_slide_down);
                    break;
                case 3:
                    tx.setCustomAnimations(R.anim.fragment_fade_in, R.anim.fragment_fade_out, R.anim.fragment_fade_in, R.anim.fragment_fade_out);
                    break;
            }


            // The fragment is added over the current one rather than replacing it, and its back
            // stack entry name equals its tag, which getCurrentGameFragment relies on.
            tx.add(fragmentContainer.getId(), frag, name);
            tx.addToBackStack(name);
            // Allowing state loss lets delayed calls commit after the state was saved, at the cost
            // of losing the transaction if the activity is recreated.
            tx.commitAllowingStateLoss();
        }
    }

    /**
     * Swaps a root screen into the container: an existing fragment with the class-name tag is
     * reused, otherwise one is created by reflection, which needs a public no-argument
     * constructor. Replace removes whatever else the container holds, and the change is not added
     * to the back stack.
     */
    private void loadFragment(Class fragType) {
        String name = fragType.getSimpleName();

        BaseFragment f = findFragment(fragType);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (f == null) {
            try {
                f = (BaseFragment) fragType.newInstance();
            } catch (Exception e) {
                Log.e("MainActivity", "", e);
            }
        }

        tx.replace(fragmentContainer.getId(), f, name);
        // Plain commit throws if called after the activity's state has been saved.
        tx.commit();
    }

    private void showStandings(League league) {
        // Each league gets its own tag, "Standings" followed by its short name, so a fragment
        // already created for that league is reused.
        String tag = "Standings" + league.getShortName();
        StandingsFragment f = (StandingsFragment) getSupportFragmentManager().findFragmentByTag(tag);

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (f == null) {
            f = StandingsFragment.newInstance(league);
        }

        tx.replace(fragmentContainer.getId(), f, tag);
        tx.commit();
    }

    public void popFragment() {
        getSupportFragmentManager().popBackStack();
    }

    public void clearBackStack() {
        // Pops every entry, including the bottom one, so only the root fragment set by
        // loadFragment or showStandings remains.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Looks only at the top back stack entry and finds the fragment tagged with its name; returns
     * null when the stack is empty or the top fragment is not a GameFragment, so root screens
     * never count.
     */
    public GameFragment getCurrentGameFragment() {
        GameFragment fragment = null;
        Fragment f = null;

        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (stackCount > 0) {
            String name = getSupportFragmentManager().getBackStackEntryAt(stackCount - 1).getName();
            f = getSupportFragmentManager().findFragmentByTag(name);
            if (f != null && f instanceof GameFragment)
                fragment = (GameFragment) f;
        }
        return fragment;
    }
}
