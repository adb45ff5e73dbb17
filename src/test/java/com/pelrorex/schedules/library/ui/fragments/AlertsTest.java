/*
 * Robolectric tests for game and team alerts: the alert dialog saves an alarm, schedules a system
 * alarm for the game's start and subscribes to push topics, and both the fired alarm and push
 * messages turn into notifications that open the game. The tests share the static
 * FirebaseMessaging.topics set, the shadow AlarmManager's scheduled alarms and the shadow
 * NotificationManager. Most tests first load the schedule so the repositories hold games and
 * teams. Only then do they start MainActivity or touch alarms. armedFor and onlyNotification read
 * back what the app scheduled or posted, and findText searches the drawn screen for a given text.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.baseball.mlb.scores.news.schedules.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.AlarmReceiver;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.ScheduleLoader;
import com.pelrorex.schedules.library.data.AlarmRepository;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.data.StandingsRepository;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.notification.AlarmNotifier;
import com.pelrorex.schedules.library.notification.SportsMessagingService;
import com.pelrorex.schedules.library.ui.AlarmClickListener;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.ui.fragments.dialog.NotificationDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/**
 * Alerts: the dialog keeps a game's or a team's alerts, arms the start alarm and follows the
 * push topics; the alarm and push messages become notifications that open the game.
 */
public class AlertsTest extends AppTestBase {

    /**
     * Robolectric's application, used for every system service and string resource in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * FirebaseMessaging.topics is static and outlives a test, so it is emptied first. Checks such
     * as topics.isEmpty() then see only this test's subscriptions.
     */
    @Before
    public void clearTopics() {
        FirebaseMessaging.topics.clear();
    }

    /**
     * Scans every alarm in the shadow AlarmManager and returns the first one whose saved intent
     * targets AlarmReceiver with a "gid" long extra equal to gameId. Returns null when none
     * matches. A missing extra reads as -1, so it matches only a call with gameId -1.
     */
    private ScheduledAlarm armedFor(long gameId) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The receiver check keeps alarms for other components from matching on the id alone.
            if (AlarmReceiver.class.getName().equals(intent.getComponent().getClassName()) && intent.getLongExtra("gid", -1) == gameId) return alarm;
        }
        return null;
    }

    /**
     * Fails unless exactly one notification was posted, so a caller also proves that nothing extra
     * was shown.
     */
    private Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    /** The main screen over the loaded schedule. */
    private MainActivity mainScreen() throws Exception {
        // Blocking until the load emits fills the game and team repositories before the activity
        // starts. The tests look games up by id right after this call.
        ScheduleLoader.load(null).toBlocking().single();
        return startMain(new Intent(app, MainActivity.class));
    }

    /**
     * The dialog exists only once the fragment has been shown and the looper pumped, so getDialog
     * is read after the pump.
     */
    private static Dialog showAlerts(MainActivity main, NotificationDialogFragment fragment) throws InterruptedException {
        fragment.show(main.getSupportFragmentManager(), "alerts");
        pump(200);
        return fragment.getDialog();
    }

    /**
     * Goes through the same click listener as the bell in the UI. The fragment is then looked up
     * under the tag "NotificationDialogFragment"; a missing fragment fails the test with a null
     * dereference.
     */
    private static Dialog openBell(MainActivity main, Game game) throws InterruptedException {
        new AlarmClickListener(game).onClick(main.getMainLayout());
        pump(200);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("NotificationDialogFragment")).getDialog();
    }

    /** The app opened by a notification's or the widget's tap shows that game. */
    public static void assertOpensGame(Intent tap, long gameId) throws Exception {
        // The tap must launch the splash activity rather than MainActivity, carrying the game id
        // as the "gid" extra.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(gameId, tap.getLongExtra("gid", -1));
        // Runs the splash screen on that intent, starts the MainActivity it hands off to, and
        // waits until a game screen for the right id is showing.
        MainActivity main = startMain(splash(tap, 300, 100));
        await("the game screen", () -> main.getCurrentGameFragment() != null);
        assertEquals(gameId, main.getCurrentGameFragment().getGame().getId());
    }

    @Test
    public void gameAlertsAreKeptArmedAndFollowed_andRemovingUndoesThem() throws Exception {
        MainActivity main = mainScreen();
        Game game = GameRepository.getInstance().getGame(60003);

        Dialog dialog = openBell(main, game);
        // change_time is tapped before the hour and minute wheels are set.
        tap(dialog.findViewById(R.id.change_time));
        ((WheelPicker) dialog.findViewById(R.id.hours)).setSelectedItemPosition(1);
        ((WheelPicker) dialog.findViewById(R.id.minutes)).setSelectedItemPosition(3);
        ((SwitchCompat) dialog.findViewById(R.id.push_scores_check)).setChecked(true);
        // Saving completes asynchronously, so the test waits for the system alarm instead of
        // asserting at once.
        tap(dialog.findViewById(R.id.button_save));
        await("the saved alarm", () -> armedFor(60003) != null);

        assertEquals(75, (int) AppState.getInstance().getAlarm("game_60003").getGameStart());
        assertNotNull(AlarmRepository.getInstance().getAlarms().get("game_60003"));
        assertEquals(game.getStart().minusMinutes(75).getMillis(), armedFor(60003).getTriggerAtMs());
        // Only the scores switch was on, so only game_scores_<id> is followed and game_end_<id> is
        // not.
        assertTrue(FirebaseMessaging.topics.contains("game_scores_60003"));
        assertFalse(FirebaseMessaging.topics.contains("game_end_60003"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Notifications updated for"));

        dialog = openBell(main, game);
        // Reopening the dialog reflects the saved alarm: the start switch comes back checked.
        assertTrue(((SwitchCompat) dialog.findViewById(R.id.game_start_check)).isChecked());
        tap(dialog.findViewById(R.id.button_remove_all));
        tap(dialog.findViewById(R.id.button_save));
        // Removal is asynchronous; once the game reports no alarm, the system alarm, every topic
        // and the stored entry must all be gone.
        await("the removal", () -> !game.hasAlarm());
        assertNull(armedFor(60003));
        assertTrue(FirebaseMessaging.topics.isEmpty());
        assertNull(AlarmRepository.getInstance().getAlarms().get("game_60003"));
    }

    @Test
    public void savingAlertsOfAGameWithAnUnknownTeamStillConfirms() throws Exception {
        MainActivity main = mainScreen();
        Game game = GameRepository.getInstance().getGame(60003);
        game.setHomeId(999999);

        Dialog dialog = openBell(main, game);
        ((SwitchCompat) dialog.findViewById(R.id.push_scores_check)).setChecked(true);
        tap(dialog.findViewById(R.id.button_save));
        // The expected toast is notifications_updated formatted with an empty string, so the
        // team-name part is left blank.
        assertEquals(app.getString(R.string.notifications_updated, ""), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamAlertsSpreadToTheTeamsComingGames() throws Exception {
        MainActivity main = mainScreen();
        Dialog dialog = showAlerts(main, NotificationDialogFragment.newInstanceForTeam(StandingsRepository.getInstance().getTeam(6001)));
        tap(dialog.findViewById(R.id.button_set_all));
        tap(dialog.findViewById(R.id.button_save));
        // The save spreads to the team's games asynchronously; the test waits until the upcoming
        // game 60007 has a system alarm.
        await("the team's games", () -> armedFor(60007) != null);

        Game tomorrow = GameRepository.getInstance().getGame(60007);
        assertTrue(tomorrow.hasAlarm());
        // With everything turned on, the start alarm is expected 10 minutes before the game
        // starts.
        assertEquals(tomorrow.getStart().minusMinutes(10).getMillis(), armedFor(60007).getTriggerAtMs());
        // Each topic prefix is followed with the game id appended, for example "game_end_60007".
        for (String topic : new String[]{"game_scores_", "game_end_", "game_period_", "game_ot_"}) {
            assertTrue(topic, FirebaseMessaging.topics.contains(topic + 60007));
        }
        // the game under way follows its topics but has no start alarm
        assertTrue(GameRepository.getInstance().getGame(60001).hasAlarm());
        // Game 60001 is under way, so it keeps the team's alarm but gets no start alarm.
        assertNull(armedFor(60001));
        // games of other teams are left alone
        assertFalse(GameRepository.getInstance().getGame(60003).hasAlarm());

        // Removing the team alarm takes effect before remove returns: the next lines assert
        // without waiting.
        new Alarm("team_6001").remove();
        assertFalse(GameRepository.getInstance().getGame(60007).hasAlarm());
        assertFalse(FirebaseMessaging.topics.contains("game_end_60007"));
    }

    @Test
    public void startAlarmPostsANotificationThatOpensTheGame() throws Exception {
        // Loads the schedule without starting the UI, so the notification comes from the alarm
        // alone.
        ScheduleLoader.load(null).toBlocking().single();
        Game game = GameRepository.getInstance().getGame(60003);
        Alarm alarm = new Alarm(game);
        // A lead time of 30 minutes; saving arms the system alarm that armedFor finds below.
        alarm.setGameStart(30);
        alarm.save();

        // Firing the alarm delivers its intent to AlarmReceiver; the pump lets the notification be
        // posted.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(armedFor(60003));
        pump(100);

        Notification notification = onlyNotification();
        // The title is expected as "<away team> @ <home team>", built from the game's own team
        // names.
        assertEquals(game.getAwayTeam().getName() + " @ " + game.getHomeTeam().getName(), notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Starts in"));
        assertOpensGame(shadowOf(notification.contentIntent).getSavedIntent(), 60003);
    }

    @Test
    public void launchArmsStoredAlarmsAgain_andTeamAlertsReachGamesWithoutTheirOwn() throws Exception {
        ScheduleLoader.load(null).toBlocking().single();
        Game game = GameRepository.getInstance().getGame(60003);
        Alarm alarm = new Alarm(game);
        alarm.setGameStart(0);
        alarm.save();
        Alarm team = new Alarm(StandingsRepository.getInstance().getTeam(6001));
        team.setGameEndNotification(true);
        team.save();
        // the system drops its alarms (a restart); a team game comes without an alarm of its own
        AlarmNotifier.getInstance().cancel(game);
        new Alarm("game_60007").remove();
        assertNull(armedFor(60003));

        // The launch must reschedule 60003 and hand the team's game-end setting to 60007,
        // including its game_end topic.
        startApp(null);
        assertEquals(game.getStart().getMillis(), armedFor(60003).getTriggerAtMs());
        assertTrue(GameRepository.getInstance().getGame(60007).getAlarm().hasGameEndNotification());
        assertTrue(FirebaseMessaging.topics.contains("game_end_60007"));
    }

    /**
     * Builds a messaging-service intent that looks like a score message on game 60001's scores
     * topic. Every payload value is a string, including the scores, and callers may override any
     * extra.
     */
    private static Intent push(String homeScore, String awayScore) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/game_scores_60001")
                .putExtra("game_id", "60001").putExtra("type", "score").putExtra("title", "Red Sox score")
                .putExtra("body", "Red Sox " + homeScore + ", Yankees " + awayScore)
                .putExtra("home_score", homeScore).putExtra("away_score", awayScore);
    }

    @Test
    public void pushInTheBackgroundPostsANotification() throws Exception {
        ScheduleLoader.load(null).toBlocking().single();
        // without a game id, or for a game the app does not hold, nothing is shown
        Robolectric.buildService(SportsMessagingService.class, push("4", "2").putExtra("game_id", "")).create().startCommand(0, 1);
        Robolectric.buildService(SportsMessagingService.class, push("4", "2").putExtra("game_id", "1")).create().startCommand(0, 1);
        Robolectric.buildService(SportsMessagingService.class, push("4", "2")).create().startCommand(0, 1);

        Notification notification = onlyNotification();
        assertEquals("Red Sox score", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Red Sox 4, Yankees 2", notification.extras.getString(Notification.EXTRA_TEXT));
        // The string game id from the payload is carried on to the tap intent as a long "gid".
        assertEquals(60001, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("gid", -1));
    }

    @Test
    public void pushWithTheAppShowingUpdatesTheScoreAndOffersTheGame() throws Exception {
        MainActivity main = mainScreen();
        pump(1500); // the screen's own refresh and first live poll are done
        Robolectric.buildService(SportsMessagingService.class, push("4", "2")).create().startCommand(0, 1);
        // The score reaches the repository during startCommand itself, before any pump.
        assertEquals(4, (int) GameRepository.getInstance().getGame(60001).getHomeScore());
        pump(300);

        // With the app in the foreground, no system notification is posted; the message appears
        // inside the main layout with a "View game" action instead.
        assertTrue(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length == 0);
        View action = findText(main.getMainLayout(), "View game");
        assertNotNull("no View game notice", action);
        tap(action);
        await("the game screen", () -> main.getCurrentGameFragment() != null);
        assertEquals(60001, main.getCurrentGameFragment().getGame().getId());

        // with the game's screen open, the message shows there, without a link
        Robolectric.buildService(SportsMessagingService.class, push("5", "2")).create().startCommand(0, 1);
        pump(300);
        // The in-screen message is the title and body joined by a newline, and it has no "View
        // game" link.
        assertNotNull(findText(main.getMainLayout(), "Red Sox score\nRed Sox 5, Yankees 2"));
        assertNull(findText(main.getMainLayout(), "View game"));
    }

    @Test
    public void losingTheConnectionWithTheMainScreenUpShowsTheOfflineNotice() throws Exception {
        MainActivity main = mainScreen();
        // Clearing the active network and broadcasting the connectivity change makes the app see
        // that it is offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pump(100);
        assertNotNull(findText(main.getMainLayout(), app.getString(R.string.no_internet_connection)));
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * ignoring case; returns null if none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
