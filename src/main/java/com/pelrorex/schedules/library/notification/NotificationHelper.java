package com.pelrorex.schedules.library.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;

/**
 * Posts a game's system notification. Its tap opens the app on that game: the splash screen with
 * the game's id as the long "gid", which it hands on to the main screen.
 */
public class NotificationHelper {

    static final String CHANNEL_GAMES = "games";

    /**
     * One notification per game: a newer one for the same game replaces the older.
     */
    public static void showGameNotification(Context context, Game game, String title, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_GAMES,
                    context.getString(R.string.notification_channel_games), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_GAMES)
                .setSmallIcon(game.getLeague() != null ? game.getLeague().getSmallAlertIcon() : R.drawable.icon_mlb_notif)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(getGameIntent(context, game))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify((int) game.getId(), builder.build());
    }

    static PendingIntent getGameIntent(Context context, Game game) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("gid", game.getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, (int) game.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void cancelAll(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
