/*
 * Handles a broadcast: when AppUtils reports the device offline and a main activity exists, it
 * shows a no-connection snackbar on that activity. Nothing is shown when the device is online. An
 * exception is logged instead of escaping onReceive.
 */
package com.pelrorex.schedules.library.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.schedules.library.SportsApp;
import com.pelrorex.schedules.library.util.AppUtils;

public class NetworkChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!AppUtils.isOnline() && SportsApp.getInstance().getMainActivity() != null) {
                // The message stays until dismissed.
                AppUtils.showSnackbar(SportsApp.getInstance().getMainActivity(), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE);
            }
        } catch (Exception e) {
            Log.e("NetworkChangedReceiver", "onReceive", e);
        }
    }
}
