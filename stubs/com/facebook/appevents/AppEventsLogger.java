// Stand-in for the Facebook core SDK's AppEventsLogger (com.facebook.android:facebook-core): the
// member the app calls; nothing is recorded or sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    public static void activateApp(Application application) {
    }
}
