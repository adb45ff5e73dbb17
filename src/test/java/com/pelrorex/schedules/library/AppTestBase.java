package com.pelrorex.schedules.library;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baseball.mlb.scores.news.schedules.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrorex.backend.BackendServer;
import com.pelrorex.schedules.library.db.DatabaseHelper;
import com.pelrorex.schedules.library.model.Filter;
import com.pelrorex.schedules.library.model.Settings;
import com.pelrorex.schedules.library.notification.NotificationCenter;
import com.pelrorex.schedules.library.ui.activities.MainActivity;
import com.pelrorex.schedules.library.ui.activities.SplashActivity;
import com.pelrorex.schedules.library.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts each test over (the singletons that hold files or caches) with the backend stand-in
 * serving at the app's address; helpers to run the main thread and to start the app as the
 * launcher does. Classes that run their own stand-in call the static helpers only.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static BackendServer server;
    private final int bindRetries;

    /** The stand-in's port taken by someone else: a stand-in with the same records serves there. */
    protected AppTestBase() {
        this(0);
    }

    /** The stand-in's port taken: tries again every 500 ms, bindRetries times, then fails. */
    protected AppTestBase(int bindRetries) {
        this.bindRetries = bindRetries;
    }

    @Before
    public void startOver() throws Exception {
        // each test has a new app (new files); the singletons that hold files or caches start over
        resetSingleton(AppState.class);
        resetSingleton(DatabaseHelper.class);
        resetSingleton(Settings.class);
        resetSingleton(Filter.class);
        AppUtils.resetCache();
        // and the screens of earlier tests hear no more events
        resetSingleton(NotificationCenter.class);
        if (server == null) server = startServer(bindRetries, records());
    }

    /** The records the stand-in serves to this class's tests. */
    protected File records() throws IOException {
        return new File(BackendServer.DEFAULT_DATA);
    }

    /** A copy of the stand-in's records with its settings changed. */
    public static File recordsWith(Consumer<JsonObject> settings) throws IOException {
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        settings.accept(data.getAsJsonObject("settings"));
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
        server = null;
    }

    /** The port of the address the app is built with. */
    public static int apiPort() {
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
    }

    /**
     * The stand-in at the app's address, serving the records of this file. If the port is taken:
     * null at once with no retries (a stand-in with the same records is already serving there),
     * else tries again every 500 ms.
     */
    public static BackendServer startServer(int retries, File data) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(apiPort(), data);
            } catch (BindException e) {
                if (retries == 0) return null;
                // another run on this machine holds the port for a while
                if (i == retries) throw e;
                Thread.sleep(500);
            }
        }
    }

    public static void resetSingleton(Class<?> type) throws Exception {
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs what the main thread has due in the next ms milliseconds, letting background work go on. */
    public static void pump(long ms) throws InterruptedException {
        pump(ms, ms);
    }

    /** The same, in steps of step milliseconds. */
    public static void pump(long ms, long step) throws InterruptedException {
        for (long t = 0; t < ms; t += step) {
            Thread.sleep(step);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    /** The screen the app starts next, checked after each of up to tries pumps of ms; null if none. */
    public static Intent nextStarted(int tries, long ms) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < tries && next == null; i++) {
            pump(ms);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** The splash screen started with this intent (null: Robolectric's own), then the screen it opens, or null. */
    public static Intent splash(Intent launch, int tries, long ms) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        return nextStarted(tries, ms);
    }

    /** The splash screen with the given launch action, then the main screen it opens. */
    protected static MainActivity startApp(String action) throws Exception {
        Intent next = splash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).setAction(action), 300, 100);
        assertNotNull("the splash screen opened no screen", next);
        return startMain(next);
    }

    protected static MainActivity startMain(Intent intent) throws Exception {
        return buildMain(intent, 500).get();
    }

    /** The main screen, then 500 ms of the main thread in steps of step ms. */
    protected static ActivityController<MainActivity> buildMain(Intent intent, long step) throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        pump(500, step);
        return main;
    }

    /** The activity the intent names, created, started and resumed. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) pump(100);
        if (!condition.getAsBoolean()) throw new AssertionError("timed out waiting for " + what);
    }

    /** The first view of the type in the tree, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap; the bindings' debounce lets the next tap through once the main thread has run. */
    protected static void tap(View view) throws InterruptedException {
        view.performClick();
        pump(50);
    }
}
