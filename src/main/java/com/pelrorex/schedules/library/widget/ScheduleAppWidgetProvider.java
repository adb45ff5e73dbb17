/*
 * Connects the widget to the system host: lifecycle callbacks redraw it and start or stop
 * WidgetUpdateScheduler. Static helpers build the click PendingIntents and push RemoteViews to
 * every placed instance. Before any broadcast is handled, app initialization is started in the
 * background if AppState has no data yet.
 */
package com.pelrorex.schedules.library.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;

import rx.schedulers.Schedulers;

public class ScheduleAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ScheduleAppIntentReceiver.updateWidget(context);
        WidgetUpdateScheduler.schedule(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        WidgetUpdateScheduler.schedule(context);
    }

    @Override
    public void onDisabled(Context context) {
        WidgetUpdateScheduler.cancel(context);
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means one shared PendingIntent whose extras are
     * replaced on each call, so the latest "gid" wins. The extra is omitted while lastGameId is
     * -1.
     */
    public static PendingIntent getLaunchAppIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // The game the widget shows, which the app opens.
        if (ScheduleAppIntentReceiver.lastGameId != -1) intent.putExtra("gid", ScheduleAppIntentReceiver.lastGameId);
        return PendingIntent.getActivity(context,
                0 /* no requestCode */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Intents that differ in action are distinct for PendingIntent matching, so the next and
     * previous buttons stay separate despite the shared request code 0.
     */
    public static PendingIntent getActionPendingIntent(Context context, String action) {
        Intent intent = new Intent(context, ScheduleAppIntentReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context,
                0 /* no requestCode */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void pushWidgetUpdate(Context context, RemoteViews views) {
        ComponentName myWidget = new ComponentName(context, ScheduleAppWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager != null && views != null) {
            try {
                // Every placed widget instance gets the same views, and update failures are only
                // logged.
                manager.updateAppWidget(manager.getAppWidgetIds(myWidget), views);
            }
            catch (Exception e) {
                Log.e("ScheduleAppWidgetProvid", "pushWidgetUpdate", e);
            }
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Initialization is started but not awaited; super.onReceive runs at once. A redraw
        // triggered by this broadcast may therefore find data unloaded and draw nothing.
        if (!AppState.getInstance().isDataLoaded()) {
            SportsApp.initialize()
                    .observeOn(Schedulers.newThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(result -> logInitResult(result), throwable -> logReceiveError(throwable));
        }
        super.onReceive(context, intent);
    }

    private static void logInitResult(Integer result) {
        Log.i("ScheduleAppWidgetProvid", "initialize, result: " + result);
    }

    private static void logReceiveError(Throwable throwable) {
        Log.e("ScheduleAppWidgetProvid", "onReceive: ", throwable);
    }
}
