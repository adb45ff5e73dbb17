/*
 * Sets up the process-wide Application for the app. It installs MultiDex and crash reporting when
 * the base context is attached, then starts Joda time, Google Analytics, Facebook app events and
 * Flurry in onCreate. A static instance and a holder for the current Activity let other code reach
 * the app, its lazily built analytics tracker and the main screen. initialize offers a deferred
 * load of saved state for code that runs without a screen.
 */
package com.pelrorex.schedules.library;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.baseball.mlb.scores.news.schedules.R;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.util.DeviceUtils;

import net.danlew.android.joda.JodaTimeAndroid;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

import rx.Observable;

@ReportsCrashes(formUri = "https://reports.example/log/acra.php",
        formUriBasicAuthLogin = "crashreporter",
        formUriBasicAuthPassword = "PASSWORD_PLACEHOLDER")
public class SportsApp extends MultiDexApplication {

    /**
     * Set in the constructor, so getInstance returns null only before the Application object
     * exists.
     */
    private static SportsApp instance;
    private Tracker tracker;
    private Activity activity;

    public static SportsApp getInstance() {
        return instance;
    }

    public SportsApp() {
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so that the base context exists; MultiDex.install then makes
        // secondary dex classes loadable before any other library code runs.
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Crash reporting starts here rather than in onCreate, so failures during onCreate are
        // also reported.
        initializeAcra();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Each step except analytics catches and logs its own exception, so one failing SDK does
        // not stop the rest.
        initializeJoda();
        initializeAnalytics();
        initializeFacebook();
        initializeFlurry();
        initializeExtras();
    }

    private void initializeAcra() {
        ACRA.init(this);
        // Adds one custom field to every report: the flavor name, store and version joined by
        // single spaces.
        ACRA.getErrorReporter().putCustomData("flavor", DeviceUtils.getFlavorName() + " "
                + DeviceUtils.getFlavorStore() + " " + DeviceUtils.getFlavorVersion());
    }

    private void initializeJoda() {
        try {
            JodaTimeAndroid.init(this);
        } catch (Exception e) {
            Log.e("SportsApp", "initializeJoda", e);
        }
    }

    private void initializeFacebook() {
        try {
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            Log.e("SportsApp", "initializeFacebook", e);
        }
    }

    private void initializeFlurry() {
        try {
            // Flurry logging is turned on, session events go to the shared FlurryListener, and the
            // API key comes from a string resource.
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withListener(FlurryListener.getInstance())
                    .build(this, getString(R.string.key_flurry));
        } catch (Exception e) {
            Log.e("SportsApp", "initializeFlurry", e);
        }
    }

    static void onFlurrySessionStarted() {
    }

    private void initializeAnalytics() {
        // Builds the tracker eagerly so that auto activity tracking is on from the first screen.
        getTracker();
    }

    /**
     * Builds a single tracker on the first call; synchronized so that two concurrent first calls
     * cannot create two trackers. Exception reporting, advertising ID collection and auto activity
     * tracking are enabled once, when the tracker is created.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.key_google_analytics));
            tracker.enableExceptionReporting(true);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }

    private void initializeExtras() {
    }

    /**
     * Reads the stored leagues, teams and alarms into AppState, for code that runs before any
     * screen (the widget). Emits the number of teams read.
     */
    public static Observable<Integer> initialize() {
        // fromCallable waits until subscription to run the load and then emits one value; an
        // exception thrown by load goes to onError instead of being thrown.
        return Observable.fromCallable(() -> {
            AppState.getInstance().load();
            return AppState.getInstance().getTeams().size();
        });
    }

    /**
     * Keeps a strong reference to the given activity until it is replaced.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MainActivity getMainActivity() {
        // instanceof already rejects null, so an unset activity or any activity that is not a
        // MainActivity gives null.
        return (activity != null && activity instanceof MainActivity)
                ? (MainActivity) activity
                : null;
    }
}
