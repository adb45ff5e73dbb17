/*
 * Starts a local BackendServer on the port the app calls and runs the app under Robolectric on a
 * 360 by 640 dp screen. It resolves the app's launcher activity, launches it, takes the screen
 * that activity opens, launches that and waits until a shown list has rows. It then draws the
 * window into a bitmap, writes it to target/start.png and prints every visible text. The server is
 * stopped in a finally block whatever happens.
 */
package com.pelrorex.schedules.library.start;

import static com.pelrorex.schedules.library.AppTestBase.apiPort;
import static com.pelrorex.schedules.library.AppTestBase.launch;
import static com.pelrorex.schedules.library.AppTestBase.nextStarted;
import static com.pelrorex.schedules.library.AppTestBase.pump;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrorex.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The README's start command (mvn -Pstart test), not a test: starts the backend stand-in at the
 * address the app is built with, then the app as the launcher does (the manifest's launcher
 * activity, then the activity it opens), waits for the first screen, writes it to
 * target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = startServer(apiPort());
        try {
            // setPackage limits resolution to this app's own launcher activity; its class name is
            // then set so the launched intent is explicit.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
            launcher.setClassName(app, info.activityInfo.name);
            System.out.println("start: " + info.activityInfo.name);
            launch(launcher);

            // Returns the intent the launcher activity started, or null once the wait is over.
            Intent next = nextStarted(300, 100);
            if (next == null) throw new IllegalStateException("the launcher activity opened no screen within 30 s");
            System.out.println("start: " + next.getComponent().getClassName());
            Activity main = launch(next);

            View content = main.findViewById(android.R.id.content);
            // Pumps until a shown RecyclerView has rows, at most 150 times, then once more with
            // 1000 so late content can settle.
            for (int i = 0; i < 150 && !hasRows(content); i++) pump(100);
            pump(1000);

            View root = main.getWindow().getDecorView();
            // The decor view must already be laid out: Bitmap.createBitmap throws on a zero width
            // or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            // Creates the target directory if needed, so the stream can open the file.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("start: screen written to " + png.getAbsolutePath());
            System.out.println("start: texts shown:");
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /** Waits up to a minute while something else on this machine holds the port. */
    private static BackendServer startServer(int port) throws Exception {
        // Attempts 0 through 120 make 121 tries, 500 ms apart, or about a minute; the last
        // BindException is rethrown, and the busy notice is printed only on the first failure.
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(port);
            } catch (java.net.BindException e) {
                if (i == 120) throw e;
                if (i == 0) System.out.println("start: port " + port + " is busy, waiting");
                Thread.sleep(500);
            }
        }
    }

    private static boolean hasRows(View view) {
        // Depth-first search that counts only a shown RecyclerView with at least one child row.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasRows(group.getChildAt(i))) return true;
        }
        return false;
    }

    private static void printTexts(View view) {
        // Skips hidden views and their whole subtree; newlines are replaced so each text prints on
        // one line.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
