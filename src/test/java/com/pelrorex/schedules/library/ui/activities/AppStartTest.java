/*
 * Runs the app from its splash screen against a local backend and checks what the main screen
 * does. startApp takes the intent the splash starts, requires it to name MainActivity and builds
 * that activity, keeping its controller in main for later intents. menuRow finds a drawer row by
 * type and label, and choose clicks it in an opened drawer, then closes the drawer and pumps so
 * the choice runs. The tests check the first load, the splash's connection message when the server
 * is down, the stored Filter and list title after each choice, favourite stars, and the screens
 * that incoming intents open.
 */
package com.pelrorex.schedules.library.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.data.BucketLoader;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.ui.MenuEntry;
import com.pelrorex.schedules.library.ui.fragments.GameListFragment;
import com.pelrorex.schedules.library.ui.fragments.MenuFragment;
import com.pelrorex.schedules.library.ui.fragments.NewsFragment;
import com.pelrorex.schedules.library.ui.fragments.SettingsFragment;
import com.pelrorex.schedules.library.ui.fragments.StandingsFragment;
import com.pelrorex.schedules.library.ui.views.MenuItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start (splash, first load, main screen with list and drawer), the drawer's choices and
 * favourite stars, and the intents MainActivity routes. The backend stand-in serves the data.
 */
public class AppStartTest extends AppTestBase {

    /**
     * Kept so later tests can send new intents to the running activity.
     */
    private ActivityController<MainActivity> main;

    public AppStartTest() {
        super(120); // another build on this machine may hold the stand-in's port for a moment
    }

    /** As the launcher does: the splash, then the screen it opens once the data is there. */
    private MainActivity startApp() throws Exception {
        Intent next = splash(new Intent(Intent.ACTION_MAIN), 200, 50);
        assertNotNull("the splash opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The 50 is passed on to buildMain.
        main = buildMain(next, 50);
        return main.get();
    }

    private static MenuItemView menuRow(MainActivity activity, MenuEntry.MenuEntryType type, String label) throws Exception {
        RecyclerView list = activity.findViewById(R.id.menu_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A position must be scrolled into view and laid out first, or
            // findViewHolderForAdapterPosition returns null for it.
            list.scrollToPosition(i);
            pump(50);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // An empty label matches any row of the type, since every text contains "".
            if (row instanceof MenuItemView && ((MenuItemView) row).getItem().getType() == type
                    && ((TextView) row.findViewById(R.id.text)).getText().toString().contains(label)) {
                return (MenuItemView) row;
            }
        }
        // Fails the test when no row matches.
        throw new AssertionError("no menu row " + type + " " + label);
    }

    /** A row chosen in the open drawer; its choice runs once the drawer has closed. */
    private void choose(MainActivity activity, MenuItemView row) throws Exception {
        // Opens and closes without animation; the pump lets the choice run after the drawer
        // closes.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        row.performClick();
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        pump(300, 50);
    }

    private static String title(MainActivity activity) {
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Reads the title of the fragment currently in the main container.
        return ((TextView) list.getView().findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void launchLoadsDataAndShowsGameListAndDrawer() throws Exception {
        MainActivity activity = startApp();

        assertFalse(LeagueManager.getInstance().getLeagues().isEmpty());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GameListFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.menu_fragment) instanceof MenuFragment);
        assertNotNull(menuRow(activity, MenuEntry.MenuEntryType.Team, "Yankees"));
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.leftNavLayout));
    }

    @Test
    public void failedFirstLoadShowsTheConnectionMessageOnTheSplash() throws Exception {
        // Stopping the server first makes the first load fail.
        stopServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        TextView status = splash.findViewById(R.id.status);
        // Waits until the status shows the no-connection text; the splash must then start no
        // screen.
        await("the message", () -> status.getText().toString().equals(splash.getString(R.string.no_server_connection)));
        assertEquals(View.VISIBLE, status.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void drawerChoicesSetSaveFilterAndReloadList() throws Exception {
        MainActivity activity = startApp();

        choose(activity, menuRow(activity, MenuEntry.MenuEntryType.Team, "Yankees"));
        Filter saved = BucketLoader.getInstance().load(Filter.class);
        assertTrue(saved.isTeamFilter());
        // The filter stores the team's id, 6001 for the Yankees.
        assertEquals(6001, saved.getFilterValue());
        assertTrue(title(activity), title(activity).contains("Yankees"));

        choose(activity, menuRow(activity, MenuEntry.MenuEntryType.Division, "AL East"));
        assertTrue(BucketLoader.getInstance().load(Filter.class).isDivisionFilter());
        assertTrue(title(activity), title(activity).contains("AL East"));

        choose(activity, menuRow(activity, MenuEntry.MenuEntryType.All, ""));
        assertTrue(BucketLoader.getInstance().load(Filter.class).isAllLeagues());
        // After All, the title no longer names the division chosen before.
        assertFalse(title(activity), title(activity).contains("AL East"));
    }

    @Test
    public void starMarksTeamFavoriteAndEnablesFavoritesChoice() throws Exception {
        MainActivity activity = startApp();
        // The favourite-teams choice stays disabled while no team is a favourite.
        assertFalse(menuRow(activity, MenuEntry.MenuEntryType.FavoriteTeams, "").isEnabled());

        menuRow(activity, MenuEntry.MenuEntryType.Team, "Yankees").findViewById(R.id.favorite).performClick();
        pump(100, 50);
        Team yankees = AppState.getInstance().getTeams().get(6001);
        assertTrue(yankees.isFavorite());
        assertTrue(menuRow(activity, MenuEntry.MenuEntryType.FavoriteTeams, "").isEnabled());
        // Reloading from storage shows the star was saved, not only held in memory.
        AppState.getInstance().load();
        assertTrue("stored", AppState.getInstance().getTeams().get(6001).isFavorite());

        choose(activity, menuRow(activity, MenuEntry.MenuEntryType.FavoriteTeams, ""));
        assertTrue(BucketLoader.getInstance().load(Filter.class).isFavoriteTeams());

        // A second click on the star clears the favourite again.
        menuRow(activity, MenuEntry.MenuEntryType.Team, "Yankees").findViewById(R.id.favorite).performClick();
        AppState.getInstance().load();
        assertFalse(AppState.getInstance().getTeams().get(6001).isFavorite());
    }

    @Test
    public void handleIntentOpensGameStandingsNewsAndSettings() throws Exception {
        MainActivity activity = startApp();

        // A "gid" extra opens the game screen, passing the id on as its "game_id" argument.
        main.newIntent(new Intent().putExtra("gid", 60001L));
        pump(1000, 50);
        assertNotNull(activity.getCurrentGameFragment());
        assertEquals(60001, activity.getCurrentGameFragment().getArguments().getLong("game_id"));

        // Clearing the back stack first lets the standings and news screens take the main
        // container.
        activity.clearBackStack();
        main.newIntent(new Intent("com.pelrorex.schedules.action.STANDINGS"));
        pump(300, 50);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StandingsFragment);

        main.newIntent(new Intent("com.pelrorex.schedules.action.NEWS"));
        pump(300, 50);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NewsFragment);

        // The "showSettings" extra must bring up a SettingsFragment.
        main.newIntent(new Intent().putExtra("showSettings", true));
        pump(300, 50);
        assertNotNull(activity.findFragment(SettingsFragment.class));
    }
}
