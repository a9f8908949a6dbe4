/*
 * Prepares a watch environment, then renders the face twice into one 640 by 320 image. Sensors,
 * the Play Services launcher, the phone recorder and the stored step base are all set before
 * startFace, because the face's engine is created and first drawn there. The interactive frame is
 * copied out before the ambient change, since holder.frame keeps only the last posted frame.
 */
package com.welronor.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.welronor.android.services.WatchTestSupport;
import com.welronor.android.services.WatchTestSupport.BitmapSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * The watch start: runs the watch face (DigitalWatchFaceService) under Robolectric on a 320 px
 * round surface and writes what it draws, interactive (left) and ambient (right), to
 * target/watch-face.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceStart {
    @Test
    public void drawWatchFace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow lets the test register sensors the face can find and later push readings to
        // its listeners.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        // Kept so the reading below can be built for this sensor.
        Sensor stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        WatchTestSupport.installPlayServicesLauncher();
        WatchTestSupport.listenAsPhone();
        // Today's count started at 1000 on the step counter.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putFloat("base_steps", 1000)
                .putFloat("current_steps", 1000)
                .putInt("day_of_year", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit();

        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 320);
        WallpaperService.Engine engine = WatchTestSupport.startFace(holder);
        // The services the face starts find the phone connected.
        WatchTestSupport.runStartedServices();
        // One step-counter reading goes to every registered listener; the idle after it runs
        // whatever that posted, so the copied frame reflects it.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[] {5321}).build());
        shadowOf(Looper.getMainLooper()).idle();

        // The interactive frame goes at x 0 and the ambient one at x 320.
        Bitmap out = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(holder.frame, 0, 0, null);
        // The engine is marked created before the ambient change is sent; the idle after it lets
        // the ambient frame post to holder.frame.
        engine.setCreated(true);
        engine.doAmbientModeChanged(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
        canvas.drawBitmap(holder.frame, 320, 0, null);

        File file = new File("target/watch-face.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Watch face written to " + file);
    }
}
