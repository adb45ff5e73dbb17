/*
 * Receives Firebase instance ID token refreshes and fetches the current token, which is only
 * written to the log at error level here.
 */
package com.pelrorex.schedules.library.notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SportsInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("SportsInstanceIDService", "Refreshed token: " + refreshedToken);
    }
}
