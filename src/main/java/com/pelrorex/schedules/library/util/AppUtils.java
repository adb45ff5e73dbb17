package com.pelrorex.schedules.library.util;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Alarm;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.AlarmNotifier;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import rx.schedulers.Schedulers;

public class AppUtils {

    private static DateTimeZone timeZone;

    /**
     * Figures with at most one decimal, e.g. games behind: "2", "0.5".
     */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    /** Earned run averages, e.g. "3.53". */
    public static final DecimalFormat ERA_FORMAT = new DecimalFormat("0.00");

    /** Innings pitched, e.g. "6.1". */
    public static final DecimalFormat INNINGS_FORMAT = new DecimalFormat("0.#");

    /** Batting averages without the leading zero, e.g. ".311". */
    public static final DecimalFormat avgFormat = new DecimalFormat(".000");

    /**
     * The English ordinal ending: 1st, 2nd, 3rd, 4th, 11th, 12th, 13th, 21st...
     */
    public static String ordinalSuffix(int n) {
        if (n % 100 >= 11 && n % 100 <= 13) return "th";
        switch (n % 10) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }

    /**
     * True when the device speaks Spanish, the language of the feeds' alternate texts.
     */
    public static boolean isAlternateLanguage() {
        return "es".equals(Locale.getDefault().getLanguage());
    }

    public static String getString(int resId) {
        return SportsApp.getInstance().getString(resId);
    }

    /**
     * Drops the cached time zone, so the next use reads the settings again.
     */
    public static void resetCache() {
        timeZone = null;
    }

    public static void initialize() {
        getTimeZone();
    }

    /**
     * The zone chosen in the settings, or the device's zone for "auto".
     */
    public static DateTimeZone getTimeZone() {
        if (timeZone == null) {
            String id = Settings.get().getTimeZone();
            timeZone = "auto".equals(id) ? getDefaultZone() : DateTimeZone.forID(id);
        }
        return timeZone;
    }

    public static DateTimeZone getDefaultZone() {
        return DateTimeZone.getDefault();
    }

    /**
     * A failed request while a connection exists is the server's failure.
     */
    public static boolean isServerError() {
        return isOnline();
    }

    /**
     * Runs the runnable on the UI thread when a connection exists.
     */
    public static void runWithNetwork(Activity activity, Runnable runnable) {
        if (isOnline()) {
            runOnUiThread(activity, runnable);
        }
    }

    /**
     * A box score cell as shown under its column; the server sends cells ready to show.
     */
    public static String formatStat(String column, String value, long leagueId) {
        return value == null ? "" : value;
    }

    /**
     * A matchup value as shown beside its label; the server sends values ready to show.
     */
    public static String formatMatchupStat(String label, String value, long leagueId) {
        return value == null ? "" : value;
    }

    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) SportsApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static PackageInfo getPackageInfo() {
        try {
            SportsApp app = SportsApp.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            Log.e("AppUtils", "getPackageInfo", e);
            return null;
        }
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    /**
     * Runs on the main thread after delayMs, unless the activity is gone or finishing by then.
     */
    public static void runDelayed(Activity activity, Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity != null && !activity.isFinishing()) runnable.run();
        }, delayMs);
    }

    public static void runOnUiThread(Activity activity, Runnable runnable) {
        if (activity != null && !activity.isFinishing()) activity.runOnUiThread(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        Schedulers.io().createWorker().schedule(runnable::run);
    }

    /**
     * Shows the message at the bottom of the main screen; other activities show nothing.
     */
    public static void showSnackbar(Activity activity, int resId, int duration) {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            Snackbar.make(((MainActivity) activity).getMainLayout(), resId, duration).show();
        }
    }

    /**
     * App and device facts sent with a feedback e-mail.
     */
    public static String getFeedbackInfo() {
        return "App: " + SportsApp.getInstance().getPackageName() + " " + getVersionName() + " (" + getAppVersionCode() + ")\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Room for the user's message, then the facts below a separator.
     */
    public static String buildFeedbackBody(String info) {
        return "\n\n\n----------\n" + info;
    }

    /**
     * Opens the user's e-mail app with the message filled in; cc may be null.
     */
    public static void sendEmail(String toName, String cc, String subject, String to, String body, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toName + " <" + to + ">"});
        if (cc != null) intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("AppUtils", "sendEmail", e);
        }
    }

    /**
     * Arms the game's start notice from its alarm, or cancels a pending one; a game with no alarm
     * loses its push topics too.
     */
    public static void scheduleGame(Game game) {
        Alarm alarm = game.getAlarm();
        if (alarm != null && alarm.hasGameStartNotification() && alarm.getGameStart() >= 0 && !game.hasStarted()) {
            AlarmNotifier.getInstance().schedule(game, alarm.getGameStart());
        } else if (alarm == null) {
            unsubscribeAll(game);
        } else {
            AlarmNotifier.getInstance().cancel(game);
        }
    }

    /**
     * A news item's time, in the zone chosen in the settings, e.g. "Apr 2, 7:05 PM".
     */
    public static String formatNewsDate(DateTime date) {
        return DateTimeFormat.forPattern("MMM d, h:mm a").withZone(getTimeZone()).print(date);
    }

    /**
     * Follows or leaves a push topic (a game's scores, period ends, overtime or end).
     */
    public static void setSubscribed(boolean subscribed, String topic) {
        if (subscribed) {
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /**
     * Drops every alert of a game: its four push topics and its start alarm.
     */
    public static void unsubscribeAll(Game game) {
        AlarmNotifier.getInstance().cancel(game);
        setSubscribed(false, "game_scores_" + game.getId());
        setSubscribed(false, "game_end_" + game.getId());
        setSubscribed(false, "game_period_" + game.getId());
        setSubscribed(false, "game_ot_" + game.getId());
    }

    /**
     * True on a television, whose widget shows the channel and possession icons.
     */
    public static boolean isTvLayout() {
        UiModeManager uiModeManager = (UiModeManager) SportsApp.getInstance().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Live scores are fetched only with a connection.
     */
    public static boolean isLiveUpdatesEnabled() {
        return isOnline();
    }

    public static void showSnackbar(Activity activity, String text, int duration) {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            Snackbar.make(((MainActivity) activity).getMainLayout(), text, duration).show();
        }
    }

    /**
     * A message with one action, e.g. "View game".
     */
    public static void showSnackbar(Activity activity, String text, int actionResId, View.OnClickListener action, int duration) {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            Snackbar.make(((MainActivity) activity).getMainLayout(), text, duration).setAction(actionResId, action).show();
        }
    }

    /**
     * Null for empty text; other text that is not a number throws NumberFormatException.
     */
    public static Integer parseInteger(String text) {
        return TextUtils.isEmpty(text) ? null : Integer.valueOf(text.trim());
    }

    /**
     * -1 for text that is not an id.
     */
    public static long parseId(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static ScheduledExecutorService scheduler;

    /**
     * One background thread for delayed work outside any screen (the widget's live fetch).
     */
    public static synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    /** The day of a start, e.g. "Sat 4/2". */
    public static String formatDateOnly(DateTime time) {
        return DateTimeFormat.forPattern("EEE M/d").withZone(getTimeZone()).print(time);
    }

    /** e.g. "Sat 4/2 7:05 PM". */
    public static String formatFullDateTime(DateTime time) {
        return DateTimeFormat.forPattern("EEE M/d h:mm a").withZone(getTimeZone()).print(time);
    }

    /** e.g. "7:05 PM". */
    public static String formatTimeOnly(DateTime time) {
        return DateTimeFormat.forPattern("h:mm a").withZone(getTimeZone()).print(time);
    }

    /**
     * The latest day on or before day that falls on dayOfWeek (joda numbering, Monday = 1).
     */
    public static LocalDate startOfWeek(LocalDate day, int dayOfWeek) {
        return day.minusDays((day.getDayOfWeek() - dayOfWeek + 7) % 7);
    }

    /** The game list's title for one day, e.g. "Saturday, Apr 2". */
    public static String formatDay(LocalDate day) {
        return day.toString("EEEE, MMM d");
    }

    /** A day's section header, e.g. "Saturday, April 2" in full or "Apr 2". */
    public static String formatDate(LocalDate day, boolean full) {
        return day.toString(full ? "EEEE, MMMM d" : "MMM d");
    }

    /** The game row's background for the dark or the light theme. */
    public static int getBackground(boolean dark) {
        return dark ? R.color.game_background_dark : R.color.game_background_light;
    }

    public static void applyBackground(View view, int background) {
        view.setBackgroundResource(background);
    }

    /** The bell of a game row: on when the game or one of its teams has an alarm. */
    public static int getAlarmIcon(boolean hasAlarm) {
        return hasAlarm ? R.drawable.alarm_on_menu : Settings.get().darkTheme()
                ? R.drawable.alarm_dark_menu : R.drawable.alarm_light_menu;
    }

    /** The text appearance of tab labels, or of plain labels. */
    public static int getStyle(boolean tab) {
        return tab ? R.style.text_tab : R.style.text_label;
    }

    public static void applyStyle(TextView view, int style) {
        TextViewCompat.setTextAppearance(view, style);
    }
}
