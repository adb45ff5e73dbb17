/*
 * Robolectric tests of the game screen. Each test parses the backend's JSON data file into data
 * and serves that same file from a local BackendServer, so expected values can be read from the
 * records the app itself fetched. The RxJava computation scheduler is swapped for a TestScheduler:
 * the screen's periodic refresh advances only when poll() moves that clock. openGame launches the
 * splash activity with a "gid" extra, starts the MainActivity it hands off to, and waits for a
 * GameFragment with details and a pager. serve changes a record in data, writes it to a temporary
 * file and restarts the server on it. tearDown stops the server before resetting the RxJava hooks.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static com.pelrorex.schedules.library.AppTestBase.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrorex.backend.BackendServer;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.model.BoxscoreNHL;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.network.ApiClient;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.ui.adapters.GamePagerAdapter;
import com.pelrorex.schedules.library.ui.adapters.HeaderedListAdapter;
import com.pelrorex.schedules.library.ui.fragments.game.MatchupFragment;
import com.pelrorex.schedules.library.ui.fragments.game.PlaysFragment;
import com.pelrorex.schedules.library.ui.fragments.game.ScoresFragment;
import com.pelrorex.schedules.library.ui.fragments.game.StatsFragment;
import com.pelrorex.schedules.library.ui.game.DriveHeaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The game screen, opened as a notification or the widget opens it (the launcher activity with a
 * "gid" extra), drawing each sport's game as the backend stand-in serves it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    /**
     * Read by setUp to build data and served by the first server, so the views and the
     * expectations come from the same records.
     */
    private static final File DATA = new File(BackendServer.DEFAULT_DATA);

    /**
     * Stands in for the computation scheduler; its time moves only in poll(), so no refresh fires
     * on its own.
     */
    private final TestScheduler pollClock = new TestScheduler();
    /**
     * Set to null by a test that stops the server itself, which tells tearDown to skip stopping
     * it.
     */
    private BackendServer server;
    /**
     * The parsed game records. serve edits them in place, so each change persists into later serve
     * and record calls.
     */
    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        // the screen's 15 s poll runs on the computation scheduler; the test moves its clock
        RxJavaHooks.setOnComputationScheduler(scheduler -> pollClock);
        data = new JsonParser().parse(new FileReader(DATA)).getAsJsonObject();
        server = startServer(120, DATA);
    }

    @After
    public void tearDown() {
        // Null after failedFetchShowsTheConnectionMessage, which has already stopped the server.
        if (server != null) {
            server.stop();
        }
        // Restores the default schedulers so the swapped clock does not leak into other tests.
        RxJavaHooks.reset();
    }

    @Test
    public void openingALiveGameShowsItsHeaderFieldAndTabs() throws Exception {
        GameFragment screen = openGame(60001);
        Game game = screen.getGame();

        assertEquals(game.getAwayTeam().getNameModified().toUpperCase(), text(screen, R.id.away_team));
        assertEquals("2", text(screen, R.id.away_score).trim());
        assertEquals("3", text(screen, R.id.home_score).trim());
        // the live field: inning, count with outs, runners on first and third
        assertEquals("Top 7th", text(screen, R.id.field_top_status));
        assertTrue(text(screen, R.id.field_bottom_status).startsWith("2-1"));
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.base_1).getVisibility());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.base_2).getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.base_3).getVisibility());

        // Index 1 in this tab list is "Plays", the page the screen is expected to open on.
        assertEquals(Arrays.asList("Matchup", "Plays", "Scoring", "Box Score"), titles(screen.pagerAdapter));
        // a live pro game opens on its plays
        assertEquals(1, screen.viewPager.getCurrentItem());
    }

    @Test
    public void baseballGameShowsPlaysAtBatScoringBoxScoreAndProbables() throws Exception {
        GameFragment screen = openGame(60001);
        JsonObject details = record(60001).getAsJsonObject("details");
        JsonArray pbp = details.getAsJsonArray("pbp");

        RecyclerView plays = list(tab(screen, PlaysFragment.class));
        assertEquals(pbp.size(), plays.getAdapter().getItemCount());
        // The first row on screen shows the last pbp entry's "d" text, so the list puts the newest
        // play first.
        assertEquals(pbp.get(pbp.size() - 1).getAsJsonObject().get("d").getAsString(),
                text(plays.getChildAt(0), R.id.description));
        assertTrue(text(tab(screen, PlaysFragment.class), R.id.batter).startsWith("A. Judge"));

        // The expected number of scoring plays is derived by counting pbp entries whose "sp" flag
        // is true.
        int scoring = 0;
        for (JsonElement play : pbp) {
            scoring += play.getAsJsonObject().get("sp").getAsBoolean() ? 1 : 0;
        }
        assertEquals(scoring, list(tab(screen, ScoresFragment.class)).getAdapter().getItemCount());

        View stats = tab(screen, StatsFragment.class).getView();
        // line score: 9 innings then R, H, E, HR; runs in the home row under "R"
        TableRow header = stats.findViewById(R.id.header_row);
        TableRow home = stats.findViewById(R.id.home_row);
        // Index 0 is the label column and indices 1–9 are the nine innings, so index 10 is the "R"
        // column.
        assertEquals("R", ((TextView) header.getChildAt(10)).getText().toString());
        assertEquals("3", ((TextView) home.getChildAt(10)).getText().toString());
        // The away team's pitcher table is found by its "pitcher" tag inside the away stats
        // layout.
        TableLayout pitchers = stats.findViewById(R.id.away_stats_layout).findViewWithTag("pitcher");
        assertEquals("G. Cole", ((TextView) ((TableRow) pitchers.getChildAt(2)).getChildAt(0)).getText().toString());

        View matchup = tab(screen, MatchupFragment.class).getView();
        TableLayout probables = matchup.findViewById(R.id.matchup_table);
        assertEquals("Probable Pitchers", text(probables.getChildAt(0), R.id.col2));
        // More than two rows means there is at least one pitcher row beyond the header rows.
        assertTrue(probables.getChildCount() > 2);
    }

    @Test
    public void footballGameShowsDrivesScoringLineScoreAndMatchup() throws Exception {
        // Football game 30001: plays are grouped under drive headers, with the newest drive first.
        GameFragment screen = openGame(30001);
        JsonObject details = record(30001).getAsJsonObject("details");

        // The adapter's item count is compared with the total of every drive's plays, so the
        // headers are not counted as items.
        int plays = 0;
        for (JsonElement drive : details.getAsJsonArray("drives")) {
            plays += drive.getAsJsonObject().getAsJsonArray("plays").size();
        }
        RecyclerView drives = list(tab(screen, PlaysFragment.class));
        HeaderedListAdapter adapter = (HeaderedListAdapter) drives.getAdapter();
        assertEquals(plays, adapter.getItemCount());
        // the newest drive comes first, under its own header
        RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(drives);
        // Binds the header for position 0 by hand; it is expected to show the result of the last
        // drive in the JSON array.
        adapter.onBindHeaderViewHolder(header, 0);
        JsonArray driveRecords = details.getAsJsonArray("drives");
        JsonObject newest = driveRecords.get(driveRecords.size() - 1).getAsJsonObject();
        assertTrue(header.itemView instanceof DriveHeaderView);
        assertEquals(newest.get("result").getAsString(), text(header.itemView, R.id.result));
        // The first row begins below the list's top edge rather than at offset 0.
        assertTrue(drives.getChildAt(0).getTop() > 0);

        assertEquals(details.getAsJsonArray("sp").size(),
                list(tab(screen, ScoresFragment.class)).getAdapter().getItemCount());

        View stats = tab(screen, StatsFragment.class).getView();
        // The football line score has a blank label cell, four quarter columns and "Tot"; the away
        // row's last cell holds the total of 17.
        assertEquals(Arrays.asList("", "1st", "2nd", "3rd", "4th", "Tot"), cells(stats.findViewById(R.id.header_row)));
        List<String> away = cells(stats.findViewById(R.id.away_row));
        assertEquals("17", away.get(away.size() - 1));

        TableLayout matchup = tab(screen, MatchupFragment.class).getView().findViewById(R.id.matchup_table);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < matchup.getChildCount(); i++) {
            // Rows without a col2 view are skipped, since findViewById returns null for them.
            if (matchup.getChildAt(i).findViewById(R.id.col2) != null) {
                headers.add(text(matchup.getChildAt(i), R.id.col2));
            }
        }
        assertTrue(headers.contains("Offense/Game"));
        assertTrue(headers.contains("Defense/Game"));
    }

    @Test
    public void basketballAndHockeyGamesShowPlaysByPeriodLineScoreAndBoxScore() throws Exception {
        // Basketball game 10001 has no scoring tab. Its play list holds every pbp entry, and the
        // first item's header id is expected to be 3.
        GameFragment nba = openGame(10001);
        assertEquals(Arrays.asList("Matchup", "Plays", "Box Score"), titles(nba.pagerAdapter));
        HeaderedListAdapter plays = (HeaderedListAdapter) list(tab(nba, PlaysFragment.class)).getAdapter();
        assertEquals(record(10001).getAsJsonObject("details").getAsJsonArray("pbp").size(), plays.getItemCount());
        assertEquals(3, plays.getHeaderId(0));
        View stats = tab(nba, StatsFragment.class).getView();
        List<String> periods = cells(stats.findViewById(R.id.header_row));
        JsonObject first = record(10001).getAsJsonObject("details").getAsJsonArray("periods").get(0).getAsJsonObject();
        // Header cell 1 shows the name of the first "periods" record; the row ends with "4th" and
        // "Tot".
        assertEquals(first.get("name").getAsString(), periods.get(1));
        assertEquals(Arrays.asList("4th", "Tot"), periods.subList(periods.size() - 2, periods.size()));
        assertNotNull(stats.findViewById(R.id.away_stats_layout).findViewWithTag("stats"));
        // an empty team stats row keeps the rows after it in their own places
        List<List<String>> teamStats = nba.getGame().getDetails().getBoxscoreTeamStats();
        // Inserting an empty row at index 2 shifts each later row down one place. After clearing
        // the table and redrawing, the test expects "3PT" at child 6.
        teamStats.add(2, new ArrayList<>());
        ((TableLayout) stats.findViewById(R.id.team_stats_table)).removeAllViews();
        ((StatsFragment) tab(nba, StatsFragment.class)).updateContent();
        assertEquals("3PT", text(((TableLayout) stats.findViewById(R.id.team_stats_table)).getChildAt(6), R.id.col2));

        // Hockey game 50001: plays and scoring counts match the JSON arrays, and the first scoring
        // item's header id is expected to be 1.
        GameFragment nhl = openGame(50001);
        JsonObject details = record(50001).getAsJsonObject("details");
        assertEquals(details.getAsJsonArray("plays").size(), list(tab(nhl, PlaysFragment.class)).getAdapter().getItemCount());
        HeaderedListAdapter scoring = (HeaderedListAdapter) list(tab(nhl, ScoresFragment.class)).getAdapter();
        assertEquals(details.getAsJsonArray("sp").size(), scoring.getItemCount());
        assertEquals(1, scoring.getHeaderId(0));
        stats = tab(nhl, StatsFragment.class).getView();
        // The expected line-score header is a blank cell followed by each "ls" period label, in
        // order.
        List<String> labels = new ArrayList<>(Arrays.asList(""));
        for (JsonElement period : details.getAsJsonArray("ls")) {
            labels.add(period.getAsJsonObject().get("label").getAsString());
        }
        assertEquals(labels, cells(stats.findViewById(R.id.header_row)));
        assertNotNull(stats.findViewById(R.id.home_stats_layout).findViewWithTag("goalie"));
        assertNotNull(stats.findViewById(R.id.home_stats_layout).findViewWithTag("skater"));
        // a table that once had no rows shows again when they come
        BoxscoreNHL.Stats home = nhl.getGame().getHockeyDetail().getBoxscore().getHomeStats();
        List<List<String>> goalies = home.goalie;
        // Redraws once with no goalie rows, then again with them restored; the goalie table must
        // end up visible again.
        home.goalie = null;
        ((StatsFragment) tab(nhl, StatsFragment.class)).updateContent();
        home.goalie = goalies;
        ((StatsFragment) tab(nhl, StatsFragment.class)).updateContent();
        assertEquals(View.VISIBLE, stats.findViewById(R.id.home_stats_layout).findViewWithTag("goalie").getVisibility());
    }

    @Test
    public void gameScreenAddedWithoutAnimationOrGivenANewViewBuildsItsPager() throws Exception {
        GameFragment shown = openGame(60001);
        GameFragment plain = GameFragment.newInstance(shown.getGame());
        shown.getFragmentManager().beginTransaction().add(R.id.fragment_container, plain).commitNow();
        waitFor(() -> plain.pagerAdapter != null);

        // Detaching and reattaching makes the fragment build a new view, whose ViewPager must
        // receive an adapter again.
        plain.getFragmentManager().beginTransaction().detach(plain).commitNow();
        plain.getFragmentManager().beginTransaction().attach(plain).commitNow();
        waitFor(() -> plain.viewPager.getAdapter() != null);
    }

    @Test
    public void liveGamePollsForNewScoresUntilItEnds() throws Exception {
        GameFragment screen = openGame(50001);
        assertEquals("2", text(screen, R.id.home_score).trim());

        serve(50001, "3", null);
        // poll() always returns true, so each wait round advances the clock before the score check
        // runs.
        waitFor(() -> poll() && "3".equals(text(screen, R.id.home_score).trim()));

        serve(50001, "4", "completed");
        // Status "completed" ends the game; the score of 4 arrives in the same fetch.
        waitFor(() -> poll() && screen.getGame().isComplete());
        assertEquals("4", text(screen, R.id.home_score).trim());

        // a finished game is no longer polled
        serve(50001, "5", "completed");
        // Five more ticks would have fetched the 5 if polling had continued, so a home score still
        // at 4 shows that polling stopped.
        for (int i = 0; i < 5; i++) {
            poll();
        }
        assertEquals("4", text(screen, R.id.home_score).trim());
    }

    @Test
    public void failedFetchShowsTheConnectionMessage() throws Exception {
        GameFragment screen = openGame(10001);
        // Clearing the field keeps tearDown from stopping the server a second time.
        server.stop();
        server = null;

        screen.refresh();

        String server = RuntimeEnvironment.getApplication().getString(R.string.no_server_connection_games);
        String offline = RuntimeEnvironment.getApplication().getString(R.string.no_internet_connection_games);
        View root = screen.getActivity().getWindow().getDecorView();
        // Either connection message is accepted; the test searches the whole window for one of
        // them.
        waitFor(() -> !find(root, server).isEmpty() || !find(root, offline).isEmpty());
    }

    @Test
    public void eachLeagueGetsItsTabs() {
        // Pager adapters built from bare games with only a league id: leagues 6, 3 and 5 expect
        // four tabs, league 1 expects three, and leagues 8 and 9 expect only Plays and Box Score.
        assertEquals(Arrays.asList("Matchup", "Plays", "Scoring", "Box Score"), titles(adapter(6)));
        assertEquals(Arrays.asList("Matchup", "Plays", "Scoring", "Box Score"), titles(adapter(3)));
        assertEquals(Arrays.asList("Matchup", "Plays", "Scoring", "Box Score"), titles(adapter(5)));
        assertEquals(Arrays.asList("Matchup", "Plays", "Box Score"), titles(adapter(1)));
        assertEquals(Arrays.asList("Plays", "Box Score"), titles(adapter(8)));
        assertEquals(Arrays.asList("Plays", "Box Score"), titles(adapter(9)));
    }

    /*-------*/

    /**
     * Starts the app at its launcher activity with the game's id, as a notification does (the
     * splash screen hands the id to MainActivity), and waits for the game screen with its tabs.
     */
    private GameFragment openGame(long gameId) throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("gid", gameId);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // waitFor keeps pumping until the splash screen has started its next activity, then
        // returns that intent for MainActivity.
        Intent main = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        // The league id is read from the JSON record, not from the app, and compared with the
        // league the app state is set up for.
        long leagueId = record(gameId).get("league_id").getAsLong();
        if (leagueId != AppState.getInstance().getLeagueId()) {
            // this is the baseball app: another sport's games come as a multi-league app loads them
            AppState.getInstance().applyResponse(ApiClient.getInstance().fetchUpdates(leagueId, null).toBlocking().first());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Returns null, so waiting continues, until the current game screen is for this id and has
        // both its pager and the game's details.
        GameFragment screen = waitFor(() -> {
            GameFragment fragment = activity.getCurrentGameFragment();
            return fragment != null && fragment.getGame().getId() == gameId && fragment.pagerAdapter != null
                    && fragment.getGame().getDetails() != null ? fragment : null;
        });
        // One more second of looper time lets the tabs finish their first draw before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Restarts the stand-in with the game's home score (and status) changed.
     */
    private void serve(long gameId, String homeScore, String status) throws Exception {
        // Edits the record inside data. A later serve call rewrites the whole dataset, so earlier
        // changes such as "completed" are kept.
        JsonObject game = record(gameId);
        // Integer.parseInt throws NumberFormatException if homeScore is not a whole number.
        game.addProperty("home_score", Integer.parseInt(homeScore));
        if (status != null) {
            game.addProperty("status", status);
        }
        // The file is deleted when the JVM exits. The old server is stopped before a new one
        // starts on the rewritten file.
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            writer.write(data.toString());
        }
        server.stop();
        server = startServer(120, file);
    }

    private boolean poll() {
        // Moves the test clock 15 seconds, running any computation work due by then, then idles
        // the main looper for 200 ms so the results reach the views.
        pollClock.advanceTimeBy(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    /**
     * Linear search of the "games" array that returns the live JSON object; an unknown id fails
     * with an AssertionError.
     */
    private JsonObject record(long gameId) {
        for (JsonElement game : data.getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("id").getAsLong() == gameId) {
                return game.getAsJsonObject();
            }
        }
        throw new AssertionError("no game " + gameId);
    }

    /**
     * A Game with only its league id set is enough for the adapter to choose its tabs; no context
     * for the third argument is given.
     */
    private static GamePagerAdapter adapter(long leagueId) {
        Game game = new Game();
        game.setLeagueId(leagueId);
        return new GamePagerAdapter(game, RuntimeEnvironment.getApplication(), null);
    }

    private static List<String> titles(GamePagerAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }

    /**
     * Returns the first child fragment of the given class from the game screen's child manager, or
     * fails if there is none.
     */
    private static Fragment tab(GameFragment screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Every tab's list uses the same plays_list id, the scoring tabs included.
     */
    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.plays_list);
    }

    private static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Casts each child to TextView, so a row holding any other kind of view throws
     * ClassCastException.
     */
    private static List<String> cells(TableRow row) {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            cells.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return cells;
    }

    /**
     * Collects every TextView whose text matches exactly, case included; returns an empty list
     * when none matches.
     */
    private static List<TextView> find(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    /**
     * Runs the main looper (and lets the network threads work) until the check gives a value.
     */
    private static <T> T waitFor(Callable<T> check) throws Exception {
        // Each round gives the main looper 100 ms of time, checks, then sleeps 20 ms of real time
        // so the network threads can answer. Up to 200 rounds means up to 20 s of looper time and
        // about 4 s of real sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = check.call();
            // A value counts only when it is non-null and not Boolean.FALSE, so a boolean check
            // keeps waiting while false, and any object returned ends the wait.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
