/*
 * Base class for the app's activities: registers the activity with SportsApp while it is resumed,
 * opens and closes a Flurry session between start and stop, and keeps a Firebase analytics
 * instance.
 */
package com.pelrorex.schedules.library.ui.activities;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelrorex.schedules.library.SportsApp;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public abstract class BaseActivity extends RxFragmentActivity {

    protected FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        SportsApp.getInstance().setActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cleared on every pause, so the registered activity is null whenever no activity of this
        // kind is in the foreground.
        SportsApp.getInstance().setActivity(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        FlurryAgent.onEndSession(this);
    }

    /**
     * Creates the instance on demand if called before onCreate has set it.
     */
    public FirebaseAnalytics getAnalytics() {
        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(this);
        return analytics;
    }
}
