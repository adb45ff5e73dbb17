/*
 * Drives the game list through the real launch path: each test starts the splash, follows the
 * intent it returns into MainActivity, and reads the GameListFragment found in the fragment
 * container. Rows are read by asking the list's adapter to create and bind a new view holder for
 * each position, so most checks do not depend on what the RecyclerView has laid out on screen.
 * LeagueManager goes through resetSingleton before every test. Tests that swap the Rx computation
 * scheduler or set a team's league by reflection do so inside the test itself.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.backend.BackendServer;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.data.LeagueManager;
import com.pelrorex.schedules.library.db.ByeDao;
import com.pelrorex.schedules.library.db.GameDao;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.model.League;
import com.pelrorex.schedules.library.model.Team;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.adapters.GameListAdapter;
import com.pelrorex.schedules.library.ui.views.ByeTeamsView;
import com.pelrorex.schedules.library.ui.views.GameView;
import com.pelrorex.schedules.library.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The game list as the app opens it: the day's games in status sections, the title arrows, a tap
 * on a row, and the football week with its bye teams and a team's season sections.
 */
public class GameListTest extends AppTestBase {

    /**
     * Taken when the test instance is created; every expected title, week start and week label
     * below is built from this one value rather than from a fresh clock read.
     */
    private final LocalDate today = new LocalDate();

    /**
     * JUnit runs this before every test method.
     */
    @Before
    public void resetLeagues() throws Exception {
        // Keeps a LeagueManager instance from an earlier test out of this one.
        resetSingleton(LeagueManager.class);
    }

    /** The splash as the launcher starts it, then the main screen it opens with the game list. */
    private MainActivity startApp() throws Exception {
        // The splash gets the launcher's MAIN intent and must hand back the intent it would start
        // next; a null means the launch flow stopped at the splash.
        Intent next = splash(new Intent(Intent.ACTION_MAIN), 200, 50);
        assertNotNull("the splash opened no screen", next);
        // get() yields the MainActivity instance that is built from the splash's intent.
        return buildMain(next, 50).get();
    }

    private static GameListFragment list(MainActivity activity) {
        // The cast assumes the game list still occupies fragment_container; it fails if another
        // screen has replaced it.
        return (GameListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String title(GameListFragment list) {
        return ((TextView) list.getView().findViewById(R.id.title_text)).getText().toString();
    }

    private static void tap(GameListFragment list, int id) throws InterruptedException {
        // performClick runs the click handler at once, and pump follows so callers can read the
        // title or rows straight after tap returns.
        list.getView().findViewById(id).performClick();
        pump(100, 50);
    }

    /** Each row of the list as the adapter builds it: a header's text, "game id", "bye names" or "space". */
    private static List<String> rows(GameListFragment list) {
        List<String> rows = new ArrayList<>();
        // The count comes from the adapter, not from the RecyclerView's children, so rows scrolled
        // out of view are included too.
        for (int i = 0; i < list.gameList.getAdapter().getItemCount(); i++) {
            View view = row(list, i);
            // The two row classes are tested before the plain TextView case, which covers section
            // headers; any other view, such as a spacer, is recorded as "space".
            if (view instanceof GameView) rows.add("game " + ((GameView) view).getGame().getId());
            else if (view instanceof ByeTeamsView) rows.add("bye " + ((TextView) view.findViewById(R.id.bye_teams)).getText());
            else if (view instanceof TextView) rows.add(((TextView) view).getText().toString());
            else rows.add("space");
        }
        return rows;
    }

    private static View row(GameListFragment list, int position) {
        RecyclerView.Adapter adapter = list.gameList.getAdapter();
        // A new holder is created for the position's own view type and then bound. A holder
        // created for another type would not match the view that this position's binding fills in.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.gameList, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The football league, its teams and games, brought in as the app applies a server update. */
    private static League loadFootball() throws Exception {
        // Asks the API for league 3's updates, blocks for the first response and hands its body to
        // AppState.apply; the league is then read back from AppState under the same id 3.
        AppState.getInstance().apply(ApiClient.getInstance().fetchUpdates(3L, null).toBlocking().first().body(), false);
        return AppState.getInstance().getLeagues().get(3L);
    }

    @Test
    public void listShowsTodaysGamesInStatusSections() throws Exception {
        // For today the adapter puts a header before each status group: live 60001, then finished
        // 60002, then upcoming 60003, with a spacer row at the end.
        GameListFragment list = list(startApp());

        assertEquals(AppUtils.formatDay(today), title(list));
        assertEquals(Arrays.asList("Live Now", "game 60001", "Earlier Today", "game 60002", "Later Today", "game 60003", "space"),
                rows(list));
        // Position 1 is the first row after the "Live Now" header, the game 60001.
        View live = row(list, 1);
        assertTrue(text(live, R.id.away_name).startsWith("Yankees"));
        assertEquals("2", text(live, R.id.away_score));
        assertEquals("3", text(live, R.id.home_score));
        // The status text itself is passed as the failure message, so a mismatch shows what the
        // row actually read.
        assertTrue(text(live, R.id.status_bottom), text(live, R.id.status_bottom).contains("Pitching: B. Bello"));
        // Position 3 is the finished game 60002 under "Earlier Today".
        View done = row(list, 3);
        assertEquals(View.VISIBLE, done.findViewById(R.id.home_triangle).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.alarm).getVisibility());
    }

    @Test
    public void aReusedRowKeepsNoStatusOfItsLastGame() throws Exception {
        GameListFragment list = list(startApp());
        // The position is found by game id, so a change in the section headers above it does not
        // break the test.
        int position = rows(list).indexOf("game 60001");
        RecyclerView.Adapter adapter = list.gameList.getAdapter();
        // One holder is bound twice, as RecyclerView does when it reuses a view for a game whose
        // data has changed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list.gameList, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        assertTrue(text(holder.itemView, R.id.status_bottom).startsWith("Pitching"));

        // the live game between pitchers: its status names none
        ((GameView) holder.itemView).getGame().setGameStatus(GameStatus.fromString("{\"inning\":\"Bot 8th\"}"));
        // After the second bind the status line must be empty. Text left over from the first bind
        // would fail this check.
        adapter.bindViewHolder(holder, position);
        assertEquals("", text(holder.itemView, R.id.status_bottom));
    }

    @Test
    public void livePollingGoesOnAfterAFailedPoll() throws Exception {
        // Polling runs on the computation scheduler, so swapping in a TestScheduler means poll
        // intervals pass only when the test advances this clock.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        startApp();
        // With the server down, the poll that fires on the first tick fails.
        stopServer();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        pump(200);
        BackendServer server = startServer(120, records());
        try {
            // the retries the failure asks for are done; then the polls go on
            for (int i = 0; i < 3; i++) {
                // Three steps of 20 seconds, 60 seconds of virtual time in all.
                clock.advanceTimeBy(20, TimeUnit.SECONDS);
                pump(200);
            }
            // The stored home score is set to 0 so that only a fresh poll can bring it back to 3;
            // waiting for 3 shows that polling resumed after the failure.
            Game live = GameRepository.getInstance().getGame(60001);
            live.setHomeScore(0);
            GameRepository.getInstance().saveGame(live);
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            await("the next poll", () -> GameRepository.getInstance().getGame(60001).getHomeScore() == 3);
        } finally {
            // Done in finally so that a failed assertion leaves neither the server running nor the
            // scheduler hook installed for later tests.
            server.stop();
            RxJavaHooks.reset();
        }
    }

    @Test
    public void arrowsMoveByDayAndTeamWeeksByWeek() throws Exception {
        MainActivity activity = startApp();
        GameListFragment list = list(activity);

        // Under the default filter the arrows step by one day; tomorrow's games start at row 1,
        // after a header, with 60008 before 60007.
        tap(list, R.id.title_next);
        assertEquals(AppUtils.formatDay(today.plusDays(1)), title(list));
        assertEquals(Arrays.asList("game 60008", "game 60007"), rows(list).subList(1, 3));

        // Two taps back from tomorrow land on yesterday.
        tap(list, R.id.title_previous);
        tap(list, R.id.title_previous);
        assertEquals(AppUtils.formatDay(today.minusDays(1)), title(list));
        // only finished games: no section headers, a spacer above and below
        assertEquals(Arrays.asList("space", "game 60004", "game 60006", "game 60005", "space"), rows(list));

        // a team's games go by weeks
        Filter.get().setFilterType(Filter.Type.Team);
        // The team filter is saved, then reload(false, false) is called so the list rebuilds from
        // the new filter.
        Filter.get().setFilterValue(6001);
        Filter.save();
        list.reload(false, false);
        // The title is the week label and the team name on a second line, for example "Week of "
        // plus today's "MMM d" date, a newline, then "Yankees".
        assertEquals("Week of " + today.toString("MMM d") + "\nYankees", title(list));
        tap(list, R.id.title_previous);
        assertEquals("Week of " + today.minusDays(7).toString("MMM d") + "\nYankees", title(list));
        assertTrue(rows(list).contains("game 60004"));
        int won = rows(list).indexOf("game 60004");
        // Yesterday's 60004 was a Yankees win, so its time slot reads "Win" followed by a newline.
        assertTrue(text(row(list, won), R.id.time).startsWith("Win\n"));
        // no week before the first game's week
        tap(list, R.id.title_previous);
        // The title stays on last week's date: the previous arrow does not move before the week of
        // the team's first game.
        assertEquals("Week of " + today.minusDays(7).toString("MMM d") + "\nYankees", title(list));
    }

    @Test
    public void tappingRowOpensThatGame() throws Exception {
        MainActivity activity = startApp();
        GameListFragment list = list(activity);
        // The row is scrolled into view first because findViewHolderForAdapterPosition returns
        // only holders that are laid out.
        int position = rows(list).indexOf("game 60003");
        list.gameList.scrollToPosition(position);
        pump(100, 50);

        // Clicking the real holder's view runs the click listener that the adapter attached, not a
        // test copy of it.
        list.gameList.findViewHolderForAdapterPosition(position).itemView.performClick();
        pump(500, 50);

        assertNotNull(activity.getCurrentGameFragment());
        // The opened game screen gets the tapped game's id in its arguments under "game_id".
        assertEquals(60003, activity.getCurrentGameFragment().getArguments().getLong("game_id"));
    }

    @Test
    public void footballWeekListsByeTeamsAndTeamSeasons() throws Exception {
        GameListFragment list = list(startApp());
        // The week runs from its start, found from today and the day the league's week starts, up
        // to one week later, and only league 3's games are requested.
        League nfl = loadFootball();
        LocalDate week = AppUtils.startOfWeek(today, nfl.getDayWeekStarts());
        GameListAdapter adapter = (GameListAdapter) list.gameList.getAdapter();

        // as loadGames lists a football week
        adapter.setGamesWithByeTeams(GameDao.getInstance().getGamesBetween(week, week.plusWeeks(1), 3L), ByeDao.getInstance().getByes(week), true);
        // The live 30001 comes first under "Live Now", then today's date header with 30002 and
        // 30003; the bye row follows at index 5 and names the teams getByes returns for the week.
        List<String> rows = rows(list);
        assertEquals(Arrays.asList("Live Now", "game 30001", AppUtils.formatDate(today, true), "game 30002", "game 30003"),
                rows.subList(0, 5));
        assertEquals("bye Jets, Dolphins", rows.get(5));

        // a football team's schedule is split by season, in the schedule's order; a multi-league
        // build gives the team its own league, this baseball build gives every team the app's league
        Team patriots = AppState.getInstance().getTeams().get(3001L);
        // Team's league field is private, so reflection is used to point team 3001 at the football
        // league before its schedule is listed.
        Field league = Team.class.getDeclaredField("league");
        league.setAccessible(true);
        league.set(patriots, nfl);
        // With the football league set, the rows are "Preseason" with no games under it, then
        // "Regular Season" with 30004 and 30001, then a spacer, and no post-season header.
        adapter.setTeamGames(GameDao.getInstance().getTeamSchedule(patriots), patriots);
        assertEquals(Arrays.asList("Preseason", "Regular Season", "game 30004", "game 30001", "space"), rows(list));
        assertFalse(rows(list).contains("Post Season"));
    }
}
