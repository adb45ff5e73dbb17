/*
 * Drives the home-screen widget through Robolectric's AppWidgetManager shadow. Each test loads the
 * day's schedule, creates the widget as a launcher would, and reads the drawn views back by id.
 * Next and previous go through the provider's own pending intents. The receiver's static
 * lastGameId records which game is drawn, so setUp resets it to -1 before every test. The receiver
 * keeps its poll in a private static updateFuture, which the tests reach by reflection, and the
 * teardown cancels and clears it so one test's poll cannot run into the next.
 */
package com.pelrorex.schedules.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.ScheduleLoader;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.GameStatus;
import com.pelrorex.schedules.library.ui.fragments.AlertsTest;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * The home-screen widget, added and updated as the launcher would, over the backend stand-in's
 * games of the day (MLB: a final, the live Yankees @ Red Sox game, one to come).
 */
public class WidgetTest extends AppTestBase {

    private static final String NEXT = "com.pelrorex.schedules.intent.action.NEXT_GAME";
    private static final String PREVIOUS = "com.pelrorex.schedules.intent.action.PREVIOUS_GAME";

    private final Application app = RuntimeEnvironment.getApplication();
    private AppWidgetManager manager;
    private int widgetId;

    @Before
    public void setUp() throws Exception {
        // Blocks until the load emits, so the repository holds the day's games before any widget
        // is added; single() throws if the observable emits no item or more than one.
        ScheduleLoader.load(null).toBlocking().single();
        ScheduleAppIntentReceiver.lastGameId = -1;
        manager = AppWidgetManager.getInstance(app);
    }

    @After
    public void stopPolling() throws Exception {
        // The field is private and static, so it is reached by reflection. cancel(true) also
        // interrupts a poll in progress, and setting the field to null lets the next test's widget
        // schedule its own.
        Field future = ScheduleAppIntentReceiver.class.getDeclaredField("updateFuture");
        future.setAccessible(true);
        if (future.get(null) != null) ((ScheduledFuture) future.get(null)).cancel(true);
        future.set(null, null);
    }

    private void addWidget() {
        // createWidget inflates the layout for a new id and runs the provider's update, and that
        // update draws the first game.
        widgetId = shadowOf(manager).createWidget(ScheduleAppWidgetProvider.class, R.layout.view_widget_layout);
    }

    private String text(int id) {
        return ((TextView) shadowOf(manager).getViewFor(widgetId).findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return shadowOf(manager).getViewFor(widgetId).findViewById(id).getVisibility();
    }

    private void press(String action) throws Exception {
        // This is the same PendingIntent the widget's buttons carry, so the press reaches the
        // receiver as a tap would; pump(50) runs before the caller reads the views.
        ScheduleAppWidgetProvider.getActionPendingIntent(app, action).send();
        pump(50);
    }

    private void assertShows(Game game) {
        assertEquals(game.getId(), ScheduleAppIntentReceiver.lastGameId);
        assertEquals(game.getAwayTeam().getName(), text(R.id.away_name));
        assertEquals(game.getHomeTeam().getName(), text(R.id.home_name));
    }

    @Test
    public void addingTheWidgetDrawsTheLiveGame() {
        addWidget();

        assertEquals("Yankees", text(R.id.away_name));
        assertEquals("Red Sox", text(R.id.home_name));
        assertEquals("2", text(R.id.away_score));
        assertEquals("3", text(R.id.home_score));
        assertEquals(View.VISIBLE, visibility(R.id.baseball_field_layout));
        assertEquals("Top 7th", text(R.id.field_top_status));
        assertEquals("2-1  1 Out", text(R.id.field_bottom_status));
        assertEquals(View.VISIBLE, visibility(R.id.base_1));
        assertEquals(View.GONE, visibility(R.id.base_2));
        assertEquals(View.VISIBLE, visibility(R.id.base_3));
        assertEquals("Pitching: B. Bello  \u2022  At Bat: A. Judge", text(R.id.status_bottom));
    }

    @Test
    public void gamesWithMissingPartsStillDraw() {
        Game live = GameRepository.getInstance().getGame(60001);
        // The status carries only the inning, with no count, outs or runners, so both tested bases
        // must draw hidden rather than fail.
        live.setGameStatus(GameStatus.fromString("{\"inning\":\"Bot 8th\"}"));
        GameRepository.getInstance().saveGame(live);
        addWidget();
        assertEquals("Bot 8th", text(R.id.field_top_status));
        assertEquals(View.GONE, visibility(R.id.base_1));
        assertEquals(View.GONE, visibility(R.id.base_3));

        // teams the app does not know: the widget is cleared
        live.setHomeId(999999);
        GameRepository.getInstance().saveGame(live);
        // Redraws directly rather than through an intent, now with a home team id the repository
        // cannot resolve.
        ScheduleAppIntentReceiver.updateWidget(app);
        assertEquals("--", text(R.id.home_name));
        assertEquals("--", text(R.id.away_name));
        assertEquals("", text(R.id.home_score));
    }

    @Test
    public void nextAndPreviousStepThroughTheDayAndWrap() throws Exception {
        // The test relies on the widget stepping through this list in this order for the current
        // or next day with games.
        LocalDate day = AppState.getInstance().getLeague().getCurrentOrNextDayWithGames(new LocalDate());
        List<Game> games = GameRepository.getInstance().getGamesForDay(day, AppState.getInstance().getLeagueId());
        int n = games.size(), live = -1;
        // Finds the index of the live game, 60001, which the widget draws first; if it is absent,
        // live stays -1 and get(-1) throws.
        for (int i = 0; i < n; i++) if (games.get(i).getId() == 60001) live = i;
        addWidget();
        assertShows(games.get(live));

        for (int k = 1; k <= n; k++) {
            press(NEXT);
            // With n = 3 and live = 1, NEXT shows indexes 2, 0, 1; the k = n press wraps back to
            // the live game.
            assertShows(games.get((live + k) % n));
        }
        for (int k = 1; k <= n; k++) {
            press(PREVIOUS);
            // Adding n keeps the index non-negative: with n = 3 and live = 1, PREVIOUS shows 0, 2,
            // 1.
            assertShows(games.get((live - k + n) % n));
        }
        // a final is drawn with its score and the winner marked
        for (int k = 0; k < n && !games.get((live - k + n) % n).isComplete(); k++) press(PREVIOUS);
        // The loop above stops on the first complete game going backwards from the live one, or
        // after n presses if there is none.
        Game last = GameRepository.getInstance().getGame(ScheduleAppIntentReceiver.lastGameId);
        assertEquals(String.valueOf(last.getHomeScore()), text(R.id.home_score));
        // A tie expects the away triangle, because only a strictly higher home score picks home.
        assertEquals(View.VISIBLE, visibility(last.getHomeScore() > last.getAwayScore() ? R.id.home_triangle : R.id.away_triangle));
    }

    @Test
    public void theLivePollRedrawsTheNewScore() throws Exception {
        Game live = GameRepository.getInstance().getGame(60001);
        // A stale 0 lets the redraw after the poll be told apart from the first draw.
        live.setHomeScore(0);
        GameRepository.getInstance().saveGame(live);
        addWidget();
        assertEquals("0", text(R.id.home_score));

        // what the 25-second poll runs
        ScheduleAppIntentReceiver.fetchAndUpdate(app);
        // The fetch is asynchronous, so this waits up to 100 pumps for the redraw. After that the
        // assert runs and fails on the last value seen.
        for (int i = 0; i < 100 && !"3".equals(text(R.id.home_score)); i++) pump(100);
        assertEquals("3", text(R.id.home_score));
        // The poll also saved the fetched score into the repository, not only into the widget.
        assertEquals(3, (int) GameRepository.getInstance().getGame(60001).getHomeScore());
    }

    @Test
    public void aFailedPollLetsTheNextRefreshScheduleAnother() throws Exception {
        Field future = ScheduleAppIntentReceiver.class.getDeclaredField("updateFuture");
        future.setAccessible(true);
        addWidget();
        Object first = future.get(null);
        assertNotNull(first);

        stopServer();
        ScheduleAppIntentReceiver.fetchAndUpdate(app);
        // With the server stopped the fetch fails; this waits up to 50 pumps for the field to move
        // off the first future.
        for (int i = 0; i < 50 && future.get(null) == first; i++) pump(100);
        ScheduleAppIntentReceiver.updateWidget(app);
        assertNotNull(future.get(null));
        // The later redraw must have scheduled a fresh poll, a different future from the first.
        assertNotSame(first, future.get(null));
    }

    @Test
    public void tappingTheWidgetOpensTheAppOnTheShownGame() throws Exception {
        addWidget();
        press(NEXT);
        long shown = ScheduleAppIntentReceiver.lastGameId;

        // The click runs what the widget attached to game_container. The started activity must
        // open the game NEXT moved to, not the live one.
        shadowOf(manager).getViewFor(widgetId).findViewById(R.id.game_container).performClick();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap started nothing", tap);
        AlertsTest.assertOpensGame(tap, shown);
    }
}
