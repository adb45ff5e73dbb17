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

import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;

import org.joda.time.DateTimeZone;

import rx.schedulers.Schedulers;

public class AppUtils {

    private static DateTimeZone timeZone;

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
}
