/*
 * Exercises the settings screen inside a running MainActivity: each test starts the app, opens
 * SettingsFragment with showSettings, and taps rows by view id. Toggle rows flip their value in
 * place. Picker rows open a SelectDialogFragment whose options are matched by label text, and
 * whose checked state is read from the checkbox glyph. Results are then checked in the row's value
 * text, in Settings read again after a reset, and in side effects such as scheduled alarms,
 * messaging topics and restarted activities.
 */
package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.AppTestBase;
import com.pelrorex.schedules.library.data.AlarmRepository;
import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.fragments.dialog.SelectDialogFragment;
import com.pelrorex.schedules.library.ui.views.GameView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The settings screen: each row keeps its choice in Settings, the list shows a changed setting on
 * going back, clearing notifications, and leaving the screen after a change.
 */
public class SettingsFragmentTest extends AppTestBase {

    /**
     * The fragment is looked up only after pump, once the screen that showSettings opens has been
     * added.
     */
    private static SettingsFragment openSettings(MainActivity main) throws Exception {
        main.showSettings();
        pump(300);
        return main.findFragment(SettingsFragment.class);
    }

    private static String value(SettingsFragment settings, int id) {
        return ((TextView) settings.getView().findViewById(id)).getText().toString();
    }

    /** Opens a picker row's dialog, checks the current choice, and picks the option with the label. */
    private static void pick(MainActivity main, SettingsFragment settings, int row, String checked, String label) throws Exception {
        tap(settings.getView().findViewById(row));
        pump(300);
        // The dialog is found by its "SelectDialogFragment" tag, and await holds the loop until
        // the option list has laid out rows.
        SelectDialogFragment dialog = (SelectDialogFragment) main.getSupportFragmentManager().findFragmentByTag("SelectDialogFragment");
        RecyclerView list = dialog.getDialog().findViewById(R.id.list);
        await("options", () -> list.getChildCount() > 0);
        View choice = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View option = list.getChildAt(i);
            String text = ((TextView) option.findViewById(R.id.label)).getText().toString();
            // An option counts as checked when its checkbox text equals the checked-circle icon
            // string. Each option must be on exactly when its label equals checked, so two options
            // marked at once also fail.
            boolean on = main.getString(R.string.icon_checkbox_circle_outline_checked)
                    .equals(((TextView) option.findViewById(R.id.checkbox)).getText().toString());
            assertEquals(text, text.equals(checked), on);
            if (text.equals(label)) choice = option;
        }
        // The missing label is the failure message when no laid-out option's text matched it.
        assertNotNull(label, choice);
        tap(choice);
        pump(300);
        // Picking an option must close the dialog, so its tag no longer resolves.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SelectDialogFragment"));
    }

    @Test
    public void eachRowKeepsItsChoiceInTheSavedSettings() throws Exception {
        MainActivity main = startApp(null);
        SettingsFragment settings = openSettings(main);

        // Each toggle flips from its starting value: hide-scores and keep-screen-on go to Yes, and
        // odds goes to No.
        tap(settings.getView().findViewById(R.id.hide_scores_row));
        assertEquals("Yes", value(settings, R.id.hide_scores_value));
        tap(settings.getView().findViewById(R.id.keep_screen_on_row));
        assertEquals("Yes", value(settings, R.id.keep_screen_on_value));
        tap(settings.getView().findViewById(R.id.odds_row));
        assertEquals("No", value(settings, R.id.odds_value));

        // The checked argument also checks each picker's starting choice: TV on both the list and
        // the game screen, radio on the game screen only, theme colour Blue, and time zone Auto.
        pick(main, settings, R.id.tv_row, "Game list and game screen", "None");
        assertEquals("None", value(settings, R.id.tv_value));
        pick(main, settings, R.id.radio_row, "Game screen", "Game list");
        assertEquals("Game list", value(settings, R.id.radio_value));
        pick(main, settings, R.id.theme_color_row, "Blue", "Red");
        assertEquals("Red", value(settings, R.id.theme_color_value));
        pick(main, settings, R.id.time_zone_row, "Auto", "Eastern Time (-05:00)");
        assertEquals("Eastern Time (-05:00)", value(settings, R.id.time_zone_value));

        // read back from storage, as the next launch does
        resetSingleton(Settings.class);
        // Stored forms differ from labels: TV "None" clears both TV flags, radio "Game list" sets
        // only the list flag, "Red" is kept as "red", and "Eastern Time (-05:00)" is kept as the
        // zone id "America/New_York".
        Settings saved = Settings.get();
        assertTrue(saved.hideTodayScores());
        assertTrue(saved.keepScreenOn());
        assertFalse(saved.showOdds());
        assertFalse(saved.showTvInGameList() || saved.showTvOnGameScreen());
        assertTrue(saved.showRadioInGameList() && !saved.showRadioOnGameScreen());
        assertEquals("red", saved.getThemeColorValue());
        assertEquals("America/New_York", saved.getTimeZone());
    }

    /** The list's rows on screen that show betting odds (in the score slots of a game to come). */
    private static int rowsWithOdds(RecyclerView list) {
        // A row counts only if it is a GameView for a game that has not started and its home_score
        // slot is visible. Started games are left out because their score slots hold real scores.
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof GameView && !((GameView) row).getGame().hasStarted()
                    && row.findViewById(R.id.home_score).getVisibility() == View.VISIBLE) rows++;
        }
        return rows;
    }

    @Test
    public void theListShowsAChangedSettingOnGoingBack() throws Exception {
        MainActivity main = startApp(null);
        RecyclerView list = main.findViewById(R.id.game_list);
        // rowsWithOdds looks only at attached children, so the list is scrolled to its last
        // position first to bring those rows on screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pump(100);
        assertTrue(rowsWithOdds(list) > 0);

        SettingsFragment settings = openSettings(main);
        // One tap turns odds off. The list checked afterwards is the reference taken before
        // settings opened, so the existing list must rebind with the new setting.
        tap(settings.getView().findViewById(R.id.odds_row));
        main.onBackPressed();
        pump(300);

        assertNull(main.findFragment(SettingsFragment.class));
        assertEquals(0, rowsWithOdds(list));
    }

    @Test
    public void clearingNotificationsRemovesEveryAlarmAfterConfirming() throws Exception {
        MainActivity main = startApp(null);
        Game upcoming = null;
        // The loop keeps the last game in the next 15 days that has not started yet.
        for (Game game : GameRepository.getInstance().getGamesBetween(LocalDate.now(), LocalDate.now().plusDays(15), null)) {
            if (!game.hasStarted()) upcoming = game;
        }
        // The topic set is emptied so that the later contains and isEmpty checks see only what
        // this alarm adds and removes.
        FirebaseMessaging.topics.clear();
        Alarm alarm = new Alarm(upcoming);
        // Start, score and game-end notices are all turned on before save.
        alarm.setGameStart(10);
        alarm.setScoreNotification(true);
        alarm.setGameEndNotification(true);
        alarm.save();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Saving schedules exactly one alarm in AlarmManager and subscribes to the game-end topic
        // named with the game's id.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(FirebaseMessaging.topics.contains("game_end_" + upcoming.getId()));

        SettingsFragment settings = openSettings(main);
        tap(settings.getView().findViewById(R.id.notification_row));
        // The row tap clears nothing by itself: it shows a confirmation dialog, and only the
        // positive button starts the clearing.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        pump(300);

        assertFalse(confirm.isShowing());
        assertEquals("Notifications Cleared", ShadowToast.getTextOfLatestToast());
        // notificationsCleared is a public flag on AppState that is set by the clearing.
        assertTrue(AppState.getInstance().notificationsCleared);
        assertFalse(upcoming.hasAlarm());
        assertTrue(AlarmRepository.getInstance().getAlarms().isEmpty());
        // the upcoming games are scheduled again in the background: no start notice or topic is left
        await("start notices cancelled", () -> shadowOf(alarms).getScheduledAlarms().isEmpty());
        await("topics dropped", FirebaseMessaging.topics::isEmpty);
    }

    @Test
    public void leavingAfterAChangeRestartsTheMainScreenWithIt() throws Exception {
        MainActivity main = startApp(null);
        SettingsFragment settings = openSettings(main);

        // the theme applies at once: the main screen starts again, dark, with the settings open
        tap(settings.getView().findViewById(R.id.theme_row));
        // Changing the theme finishes this activity and starts MainActivity again with
        // showSettings set to true, so the new instance reopens settings.
        assertTrue(main.isFinishing());
        Intent again = shadowOf(main).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("showSettings", false));
        MainActivity dark = startMain(again);
        // getThemeResId is called by reflection and must return the dark main style.
        assertEquals(R.style.theme_main_dark, (int) ReflectionHelpers.callInstanceMethod(dark, "getThemeResId"));
        settings = dark.findFragment(SettingsFragment.class);
        assertEquals("Dark", value(settings, R.id.theme_value));

        // Unlike the theme, keep-screen-on causes no restart at once. Leaving settings with back
        // finishes the activity and leaves AppState's data marked as not loaded.
        tap(settings.getView().findViewById(R.id.keep_screen_on_row));
        dark.onBackPressed();
        assertTrue(dark.isFinishing());
        assertFalse(AppState.getInstance().isDataLoaded());
        Intent restart = shadowOf(dark).getNextStartedActivity();
        // The restart goes to MainActivity, which opens without the settings screen and with
        // FLAG_KEEP_SCREEN_ON set on its window.
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity restarted = startMain(restart);
        assertTrue((restarted.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertNull(restarted.findFragment(SettingsFragment.class));
    }
}
