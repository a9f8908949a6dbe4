/*
 * Drives the watch face engine under Robolectric. Taps on regions of a 320 px round face open
 * different screens, touches and Do Not Disturb change the drawn pixels, and the step count starts
 * again on a new day. Each frame is drawn into a BitmapSurfaceHolder bitmap, which the tests
 * compare pixel by pixel. setUp adds a step counter sensor and resets static fields of
 * LoadSettingsTask and PostTapToCallNotificationService, so no test sees values left by another.
 * It also registers the test as the phone end of the wearable link.
 */
package com.welronor.android.services;

import static com.welronor.android.services.WatchTestSupport.runStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.welronor.android.EmergencyStatus;
import com.welronor.android.activities.EmergencyConfirmationActivity;
import com.welronor.android.activities.HeartActivity;
import com.welronor.android.activities.StepsActivity;
import com.welronor.android.services.WatchTestSupport.BitmapSurfaceHolder;
import com.welronor.android.support.LoadSettingsTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DigitalWatchFaceServiceTest {
    private Application app;
    private ShadowSensorManager sensors;
    private Sensor stepCounter;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        stepCounter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(stepCounter);
        // stepsLeft is static and survives between tests, so it starts each test at the full daily
        // goal.
        LoadSettingsTask.stepsLeft = LoadSettingsTask.dailyGoal;
        // Static connection flag cleared so each test starts disconnected.
        PostTapToCallNotificationService.connected = false;
        WatchTestSupport.listenAsPhone();
    }

    /** Taps the face (320 px, round) at x, y; returns the screen it opened, or null. */
    private Intent tap(WallpaperService.Engine engine, int x, int y) {
        // Redrawn first: the targets are those of the last frame.
        engine.onVisibilityChanged(true);
        // Runs the queued redraw before the tap is sent.
        shadowOf(Looper.getMainLooper()).idle();
        engine.onCommand(WallpaperManager.COMMAND_TAP, x, y, 0, null, false);
        // Returns null when the tap started nothing; each call consumes the intent, so the next
        // tap sees only its own.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tapsOpenEmergencyHeartStepsAndCall() {
        // Added before the face starts, so the face is built with a heart rate sensor present.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE));
        // The call tap below is expected to open an activity in the com.google.android.gms
        // package.
        WatchTestSupport.installPlayServicesLauncher();
        WallpaperService.Engine engine = WatchTestSupport.startFace(new BitmapSurfaceHolder(320, 320));
        // The services the face starts find the phone connected and ask for the emergency status.
        runStartedServices();
        // On the 320 px face, the emergency target is to the right of centre at 250,150, heart is
        // low at 200,260, steps is high at 200,50, and call is low left at 100,260.
        assertEquals(EmergencyConfirmationActivity.class.getName(), tap(engine, 250, 150).getComponent().getClassName());
        assertEquals(HeartActivity.class.getName(), tap(engine, 200, 260).getComponent().getClassName());
        assertEquals(StepsActivity.class.getName(), tap(engine, 200, 50).getComponent().getClassName());
        assertEquals("com.google.android.gms", tap(engine, 100, 260).getComponent().getPackageName());

        // The phone tells that emergency alerts are off: the emergency target is gone.
        PutDataMapRequest status = PutDataMapRequest.create("/emergency_status");
        // The status travels as the enum's ordinal.
        status.getDataMap().putInt("status", EmergencyStatus.DISABLED.ordinal());
        WatchTestSupport.phonePuts(status);
        runStartedServices();
        // The same point now starts no activity.
        assertNull(tap(engine, 250, 150));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchesDrawFeedbackAndDoNotDisturbDimsTheTime() {
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(320, 320);
        WallpaperService.Engine engine = WatchTestSupport.startFace(holder);
        // An immutable copy of the first frame serves as the untouched baseline.
        Bitmap plain = holder.frame.copy(Bitmap.Config.ARGB_8888, false);

        // A finger down on the steps target lights it; the framework cancelling the touch clears it.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the pixel under the finger is checked to change.
        assertTrue(holder.frame.getPixel(200, 50) != plain.getPixel(200, 50));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 200, 50, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // sameAs compares the whole frame, so cancelling must restore every pixel.
        assertTrue(holder.frame.sameAs(plain));

        // Do Not Disturb with no interruptions dims the time; all interruptions bring it back.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
        // The face is told through this broadcast, which the test sends by hand after changing the
        // filter.
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(holder.frame.sameAs(plain));
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(holder.frame.sameAs(plain));
    }

    @Test
    public void stepCountStartsAgainOnANewDay() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // today % 365 + 1 is never today: day 100 gives 101, and day 365 gives 1, so the face must
        // treat the stored count as from another day.
        preferences.edit().putFloat("current_steps", 5000).putFloat("base_steps", 1000)
                .putInt("day_of_year", today % 365 + 1).commit();
        WallpaperService.Engine engine = WatchTestSupport.startFace(new BitmapSurfaceHolder(320, 320));
        // After the day change the face shows no steps taken.
        assertEquals("0", LoadSettingsTask.stepsText());

        // The counter reports a running total of 5250; with the stored 5000 as the new base, the
        // face shows 5250 - 5000 = 250.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(stepCounter, new float[] {5250}).build());
        assertEquals("250", LoadSettingsTask.stepsText());
        // Destroying the engine is what writes the new base and day back to preferences.
        engine.onDestroy();
        assertEquals(5000f, preferences.getFloat("base_steps", 0), 0);
        assertEquals(today, preferences.getInt("day_of_year", 0));
    }
}
