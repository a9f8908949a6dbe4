/*
 * Starts the backend, points the phone app's backend_root_url preference at it, builds
 * MainActivity and then whichever activity it started, and hands that activity's window to write
 * for rendering. The server is stopped in finally, so a failed assertion still releases it.
 */
package com.welronor.android.start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.welronor.android.activities.MainActivity;
import com.welronor.backendstub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The phone app's start: runs it from MainActivity with the backend stand-in up, follows it to its
 * first screen and writes that screen to target/phone-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {
    @Test
    public void firstScreen() throws Exception {
        BackendServer server = new BackendServer();
        // The port start returns, not the 0 passed in, is what the URL below is built from.
        int port = server.start(0);
        try {
            // commit writes synchronously, so the URL is stored before MainActivity is built.
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("backend_root_url", "http://127.0.0.1:" + port + "/_ah/api/").commit();
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertNotNull("MainActivity opened no screen", next);
            // Robolectric doesn't launch the started activity itself, so the class named in the
            // intent is built here, with that intent so its extras reach it.
            Activity first = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            File png = new File("target/phone-start.png").getAbsoluteFile();
            write(first.getWindow().getDecorView(), png);
            System.out.println("Phone start: " + first.getClass().getSimpleName() + " drawn to " + png);
        } finally {
            server.stop();
        }
    }

    /**
     * A detached view has no size until measured and laid out, so write forces both to the
     * screen's exact width and height before drawing; mkdirs creates target/ when it is absent,
     * and PNG ignores the quality value.
     */
    static void write(View view, File png) throws Exception {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
