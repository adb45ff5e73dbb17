/*
 * Shows one game's detail screen: a title bar, a header and a tabbed pager, kept current by
 * fetches from the API. The pager is built only when the view exists and the enter animation has
 * finished, tracked by viewCreated and animationEnded; whichever of onViewCreated,
 * onCreateAnimation or finishAnimation sees both flags set calls setUpPager. setUpPager starts a
 * first fetch, and onResume then polls every 15 seconds while the game is near or past its start.
 * Each good response is saved, replaces game and redraws the UI, and failures show a single
 * indefinite snackbar per fragment.
 */
package com.pelrorex.schedules.library.ui.fragments;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.adapters.GamePagerAdapter;
import com.pelrorex.schedules.library.ui.views.GameHeaderView;
import com.pelrorex.schedules.library.ui.views.SportsTabLayout;
import com.pelrorex.schedules.library.ui.views.TitleBarView;
import com.pelrorex.schedules.library.util.Analytics;
import com.pelrorex.schedules.library.util.AppUtils;

import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameFragment extends BaseFragment implements NotificationCenter.ScoreListener {
    /**
     * Set directly by newInstance or looked up in onCreate, then replaced by each successful fetch
     * in handleGameResponse.
     */
    protected Game game;
    protected boolean darkTheme;
    protected Subscription subscription;
    protected GamePagerAdapter pagerAdapter;
    boolean animationEnded;
    @BindView(R.id.game_header) GameHeaderView gameHeaderView;
    @BindView(R.id.titlebar) TitleBarView titleBarView;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tab_layout) SportsTabLayout tabLayout;
    boolean viewCreated;
    private boolean tabsInitialized;
    /**
     * Once this is true, later failures are only logged; nothing in this class sets it back to
     * false.
     */
    private boolean errorShown;

    public static GameFragment newInstance(Game game) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        // The id lets onCreate find the game again after re-creation, when the game field starts
        // out null.
        args.putLong("game_id", game.getId());
        fragment.setArguments(args);
        fragment.game = game;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (game == null) {
            long gameId = getArguments().getLong("game_id");
            game = GameRepository.getInstance().getGame(gameId);
        }
        // The game is not in the repository, so the fragment removes itself.
        if (game == null) {
            getMainActivity().popFragment();
            return;
        }
        if (game.getHomeTeam() == null || game.getAwayTeam() == null) {
            // With a team missing, only a refresh is requested; the analytics event, theme read
            // and score listener are skipped for this instance.
            GameRepository.getInstance().refreshGame(game.getId());
            return;
        }
        Analytics.logEvent("Game Opened " + game.getId() + " " + game.getAwayTeam().getShortName() + "@" + game.getHomeTeam().getShortName());
        darkTheme = Settings.get().darkTheme();
        // Removed again in onDestroy.
        NotificationCenter.getInstance().addListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(c -> onRootClick(c));
        titleBarView.setGame(game);
        titleBarView.refreshTitle();
        gameHeaderView.bindGame(game, true);
        Analytics.trackGameView(game, getMainActivity());
        viewCreated = true;
        // A new view needs a new pager. If the animation already ended, the pager is built here.
        // Otherwise finishAnimation builds it.
        tabsInitialized = false;
        if (animationEnded) setUpPager();
    }

    // Consumes clicks so they don't fall through to the views below.
    private static void onRootClick(View view) {
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            // No enter animation runs, so the pager is built at once.
            if (enter) {
                animationEnded = true;
                if (viewCreated) setUpPager();
            }
            return null;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finishAnimation runs 70 ms after the animation ends, through AppUtils.runDelayed
                // with the activity.
                AppUtils.runDelayed(getActivity(), () -> finishAnimation(), 70);
            }

            void finishAnimation() {
                // Any exception is logged and swallowed, so a failure here leaves the pager
                // unbuilt instead of crashing the delayed callback.
                try {
                    animationEnded = true;
                    if (viewCreated) {
                        setUpPager();
                    } else {
                        // With no view yet, only the title is refreshed; onViewCreated builds the
                        // pager later because animationEnded is now true.
                        titleBarView.refreshTitle();
                    }
                } catch (Exception e) {
                    Log.e("GameFragment", "onAnimationEnd: ", e);
                }
            }
        });
        return anim;
    }

    @Override
    public void onDestroy() {
        NotificationCenter.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        active = false;
        // This clears the bound views, which is why onGameUpdated, refreshUi and updateTitleBar
        // check titleBarView for null.
        unbinder.unbind();
    }

    @Override
    public void onGameUpdated() {
        // Only the title bar takes the current game here; the header and pager are updated by
        // refreshUi.
        if (titleBarView != null) {
            titleBarView.setGame(game);
        }
    }

    public void refreshUi(boolean animate) {
        // When the views have been unbound, the whole redraw is skipped.
        if (titleBarView != null) {
            titleBarView.hideProgress();
            titleBarView.setGame(game);
            gameHeaderView.bindGame(game, false);
            pagerAdapter.refresh(animate);
        }
    }

    final void setUpPager() {
        // This runs from onViewCreated, onCreateAnimation or finishAnimation, and must build the
        // pager only once for each view.
        if (tabsInitialized) { // else would set another adapter
            return;
        }
        tabsInitialized = true;
        pagerAdapter = new GamePagerAdapter(game, getContext(), getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        // Picks the opening tab: the last one for a complete game (index 4 of 5 pages), index 0 or
        // 1 for a started game depending on isCBB and isCFB, and 0 before the start.
        if (game.isComplete()) {
            viewPager.setCurrentItem(pagerAdapter.getCount() - 1);
        } else if (game.hasStarted()) {
            viewPager.setCurrentItem(game.isCBB() || game.isCFB() ? 0 : 1);
        } else {
            viewPager.setCurrentItem(0);
        }
        // refreshUi uses pagerAdapter, so it can only run after the adapter is created above.
        refreshUi(true);
        fetchGame();
    }

    /**
     * Fetches the game again, for example after a push message about it.
     */
    public void refresh() {
        fetchGame();
    }

    private void fetchGame() {
        titleBarView.refreshTitle();
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // handleResponse and onRefreshFailed touch views.
        ApiClient.getInstance().getGame(game.getId())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, this::onRefreshFailed);
    }

    private void handleLiveResponse(Response response) {
        handleGameResponse(response, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment neither fetches nor polls.
        if (isHiddenFragment()) {
            return;
        }
        // Before the animation ends this fetch is skipped, and setUpPager makes the first one
        // instead.
        if (animationEnded) fetchGame();

        // The first tick comes 15 seconds after resume, and each tick that passes shouldRefresh
        // becomes a new request; the handle is kept so that onPause can stop it.
        subscription = Observable.interval(15, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .filter(this::shouldRefresh)
                .flatMap(this::createRefreshObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLiveResponse, this::onRefreshFailed);
    }

    private Boolean shouldRefresh(Long tick) {
        return isRefreshNeeded();
    }

    private Observable<Response<Game>> createRefreshObservable(Long tick) {
        // The title refresh goes through AppUtils.runWithNetwork, while the request itself is
        // returned either way.
        AppUtils.runWithNetwork(getActivity(), () -> updateTitleBar());
        return ApiClient.getInstance().getGame(game.getId());
    }

    final void updateTitleBar() {
        if (titleBarView != null) {
            titleBarView.refreshTitle();
        }
    }

    private void handleResponse(Response response) {
        handleGameResponse(response, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscription != null) {
            // This stops polling, and onResume starts a new interval each time it runs.
            subscription.unsubscribe();
        }
    }

    private boolean isRefreshNeeded() {
        // Polls from 5 minutes before the start until the game is complete or delayed, so a 19:00
        // start begins polling at 18:55; a null start never polls.
        return !game.isCompleteOrDelayed() && (game.getStart() != null && game.getStart().minusMinutes(5).isBeforeNow());
    }

    private void onRefreshFailed(Throwable err) {
        if (titleBarView != null) {
            titleBarView.hideProgress();
        }
        // err is null when handleGameResponse reports an unsuccessful response, which it has
        // already logged.
        if (err != null) {
            Log.e("GameFragment", "refreshGameFailed", err);
        }
        if (!errorShown) {
            // AppUtils.isServerError picks between the server and internet messages, and
            // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed.
            int errMsgId = AppUtils.isServerError() ? R.string.no_server_connection_games : R.string.no_internet_connection_games;
            AppUtils.showSnackbar(getMainActivity(), errMsgId, Snackbar.LENGTH_INDEFINITE);
            errorShown = true;
        }
    }

    private void handleGameResponse(Response<Game> response, boolean animate) {
        // A successful status with an empty body counts as a failure too.
        if (response.isSuccessful() && response.body() != null) {
            Game game = response.body();
            // The repository is updated before this.game changes and before listeners are
            // notified, so anything reacting to notifyGameUpdated can read the new game from it.
            GameRepository.getInstance().saveGame(game);
            this.game = game;
            NotificationCenter.getInstance().notifyGameUpdated(false);
            refreshUi(animate);
        } else {
            Log.w("GameFragment", "refreshGame unsuccessful, " + response.code() + ", " + response.message());
            onRefreshFailed(null);
        }
    }

    public Game getGame() {
        return game;
    }
}
