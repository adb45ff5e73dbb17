/*
 * Handles an alarm broadcast: it looks up the game whose id is in the gid extra and shows that
 * game's notification. A partial wake lock keeps the CPU running from the start of this work until
 * after the notification call.
 */
package com.pelrorex.schedules.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.pelrorex.schedules.library.data.GameRepository;
import com.pelrorex.schedules.library.model.Game;
import com.pelrorex.schedules.library.notification.AlarmNotifier;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "onReceive");
        PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wLock = pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wLock.acquire();

        long id = intent.getLongExtra("gid", -1);
        // A missing extra gives -1, and ids of 0 or below are ignored, as is an id with no stored
        // game.
        if (id > 0) {
            Game game = GameRepository.getInstance().getGame(id);
            if (game != null) {
                Log.d("AlarmReceiver", "game: " + game.getId());
                AlarmNotifier.getInstance().showNotification(game);
            }
        }

        wLock.release();
    }
}
