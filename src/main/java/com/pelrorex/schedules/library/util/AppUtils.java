package com.pelrorex.schedules.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import org.joda.time.DateTimeZone;

import rx.schedulers.Schedulers;

public class AppUtils {

    private static DateTimeZone timeZone;

    /**
     * Figures with at most one decimal, e.g. games behind: "2", "0.5".
     */
    public static final java.text.DecimalFormat decimalFormat = new java.text.DecimalFormat("0.#");

    /** Earned run averages, e.g. "3.53". */
    public static final java.text.DecimalFormat ERA_FORMAT = new java.text.DecimalFormat("0.00");

    /** Innings pitched, e.g. "6.1". */
    public static final java.text.DecimalFormat INNINGS_FORMAT = new java.text.DecimalFormat("0.#");

    /** Batting averages without the leading zero, e.g. ".311". */
    public static final java.text.DecimalFormat avgFormat = new java.text.DecimalFormat(".000");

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
        return "es".equals(java.util.Locale.getDefault().getLanguage());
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
                + "Device: " + android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\n"
                + "Android: " + android.os.Build.VERSION.RELEASE + " (API " + android.os.Build.VERSION.SDK_INT + ")";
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
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{toName + " <" + to + ">"});
        if (cc != null) intent.putExtra(android.content.Intent.EXTRA_CC, new String[]{cc});
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Log.w("AppUtils", "sendEmail", e);
        }
    }

    /**
     * Arms the game's start notice from its alarm, or cancels a pending one when it has none.
     */
    public static void scheduleGame(com.pelrorex.schedules.library.model.Game game) {
        com.pelrorex.schedules.library.model.Alarm alarm = game.getAlarm();
        if (alarm != null && alarm.hasGameStartNotification() && alarm.getGameStart() >= 0 && !game.hasStarted()) {
            com.pelrorex.schedules.library.notification.AlarmNotifier.getInstance().schedule(game, alarm.getGameStart());
        } else {
            com.pelrorex.schedules.library.notification.AlarmNotifier.getInstance().cancel(game);
        }
    }

    /**
     * A news item's time, in the zone chosen in the settings, e.g. "Apr 2, 7:05 PM".
     */
    public static String formatNewsDate(org.joda.time.DateTime date) {
        return org.joda.time.format.DateTimeFormat.forPattern("MMM d, h:mm a").withZone(getTimeZone()).print(date);
    }

    /**
     * Follows or leaves a push topic (a game's scores, period ends, overtime or end).
     */
    public static void setSubscribed(boolean subscribed, String topic) {
        if (subscribed) {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic(topic);
        } else {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        }
    }

    /**
     * Drops every alert of a game: its four push topics and its start alarm.
     */
    public static void unsubscribeAll(com.pelrorex.schedules.library.model.Game game) {
        com.pelrorex.schedules.library.notification.AlarmNotifier.getInstance().cancel(game);
        setSubscribed(false, "game_scores_" + game.getId());
        setSubscribed(false, "game_end_" + game.getId());
        setSubscribed(false, "game_period_" + game.getId());
        setSubscribed(false, "game_ot_" + game.getId());
    }

    /**
     * True on a television, whose widget shows the channel and possession icons.
     */
    public static boolean isTvLayout() {
        android.app.UiModeManager uiModeManager = (android.app.UiModeManager) SportsApp.getInstance().getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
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
    public static void showSnackbar(Activity activity, String text, int actionResId, android.view.View.OnClickListener action, int duration) {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            Snackbar.make(((MainActivity) activity).getMainLayout(), text, duration).setAction(actionResId, action).show();
        }
    }

    /**
     * Null for empty text; other text that is not a number throws NumberFormatException.
     */
    public static Integer parseInteger(String text) {
        return android.text.TextUtils.isEmpty(text) ? null : Integer.valueOf(text.trim());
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

    private static java.util.concurrent.ScheduledExecutorService scheduler;

    /**
     * One background thread for delayed work outside any screen (the widget's live fetch).
     */
    public static synchronized java.util.concurrent.ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
        }
        return scheduler;
    }

    /** The day of a start, e.g. "Sat 4/2". */
    public static String formatTimeWithDate(org.joda.time.DateTime time) {
        return org.joda.time.format.DateTimeFormat.forPattern("EEE M/d").withZone(getTimeZone()).print(time);
    }

    /** e.g. "Sat 4/2 7:05 PM". */
    public static String formatFullDateTime(org.joda.time.DateTime time) {
        return org.joda.time.format.DateTimeFormat.forPattern("EEE M/d h:mm a").withZone(getTimeZone()).print(time);
    }

    /** e.g. "7:05 PM". */
    public static String formatTimeOnly(org.joda.time.DateTime time) {
        return org.joda.time.format.DateTimeFormat.forPattern("h:mm a").withZone(getTimeZone()).print(time);
    }

    /**
     * The latest day on or before day that falls on dayOfWeek (joda numbering, Monday = 1).
     */
    public static org.joda.time.LocalDate startOfWeek(org.joda.time.LocalDate day, int dayOfWeek) {
        return day.minusDays((day.getDayOfWeek() - dayOfWeek + 7) % 7);
    }

    /** The game list's title for one day, e.g. "Saturday, Apr 2". */
    public static String formatDay(org.joda.time.LocalDate day) {
        return day.toString("EEEE, MMM d");
    }

    /** A day's section header, e.g. "Saturday, April 2" in full or "Apr 2". */
    public static String formatDate(org.joda.time.LocalDate day, boolean full) {
        return day.toString(full ? "EEEE, MMMM d" : "MMM d");
    }

    /** The game row's background for the dark or the light theme. */
    public static int getBackground(boolean dark) {
        return dark ? R.color.game_background_dark : R.color.game_background_light;
    }

    public static void applyBackground(android.view.View view, int background) {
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

    public static void applyStyle(android.widget.TextView view, int style) {
        android.support.v4.widget.TextViewCompat.setTextAppearance(view, style);
    }
}
