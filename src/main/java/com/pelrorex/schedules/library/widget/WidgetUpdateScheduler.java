package com.pelrorex.schedules.library.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * The widget's periodic redraw: an inexact repeating alarm that sends UPDATE_WIDGET to
 * ScheduleAppIntentReceiver every half hour while a widget is on the home screen.
 */
class WidgetUpdateScheduler {

    private static PendingIntent getUpdateIntent(Context context) {
        Intent intent = new Intent(context, ScheduleAppIntentReceiver.class);
        intent.setAction("com.pelrorex.schedules.intent.action.UPDATE_WIDGET");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HALF_HOUR,
                AlarmManager.INTERVAL_HALF_HOUR, getUpdateIntent(context));
    }

    static void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getUpdateIntent(context));
    }
}
