package com.pelrorex.schedules.library.ui.fragments;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.baseball.mlb.scores.news.schedules.R;
import com.pelrorex.backend.BackendServer;
import com.pelrorex.schedules.library.AppState;
import com.pelrorex.schedules.library.db.DatabaseHelper;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in and the app as the launcher does, for the screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensTestBase {

    private static BackendServer server;

    @Before
    public void startOver() throws Exception {
        // each test has a new app (new files); the singletons that hold files or caches start over
        resetSingleton(AppState.class);
        resetSingleton(DatabaseHelper.class);
        resetSingleton(Settings.class);
        resetSingleton(Filter.class);
        if (server == null) {
            int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
            try {
                server = BackendServer.start(port);
            } catch (BindException e) {
                // a stand-in with the same records is already serving there
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    static void resetSingleton(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The splash screen with the given launch action, then the main screen it opens. */
    static MainActivity startApp(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).setAction(action)).setup();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            pump(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the splash screen opened no screen", next);
        return startMain(next);
    }

    static MainActivity startMain(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        pump(500);
        return main;
    }

    /** Runs what the main thread has due in the next ms milliseconds, letting background work go on. */
    static void pump(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) pump(100);
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** A tap; the bindings' debounce lets the next tap through once the main thread has run. */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        pump(50);
    }
}
