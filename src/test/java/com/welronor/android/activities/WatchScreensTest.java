/*
 * Runs three watch screens: the step count, the heart rate measurement and the emergency
 * countdown. There is no phone fixture here: setUp takes the Robolectric application and calls
 * WatchTestSupport.listenAsPhone, and awaitItem returns what the watch sent under a path. Static
 * fields of LoadSettingsTask feed the step screen, a shadow heart rate sensor feeds the heart
 * screen, and the main looper's virtual clock drives the countdown. Controllers are paused,
 * stopped and destroyed once a test is done with them.
 */
package com.welronor.android.activities;

import static com.welronor.android.services.WatchTestSupport.awaitItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.services.WatchTestSupport;
import com.welronor.android.support.LoadSettingsTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WatchTestSupport.listenAsPhone();
    }

    @Test
    public void stepsScreenShowsTodaysCount() {
        // The screen shows current minus base steps, here 1500 - 1000 = 500, with the full daily
        // goal still left.
        LoadSettingsTask.currentSteps = 1500;
        LoadSettingsTask.baseSteps = 1000;
        LoadSettingsTask.stepsLeft = LoadSettingsTask.dailyGoal;
        ActivityController<StepsActivity> controller = Robolectric.buildActivity(StepsActivity.class).setup();
        TextView count = controller.get().findViewById(R.id.stepCount);
        assertEquals("500", count.getText().toString());

        // Raising current steps to 1720 and resuming gives 1720 - 1000 = 720.
        LoadSettingsTask.currentSteps = 1720;
        controller.pause().resume();
        assertEquals("720", count.getText().toString());
    }

    @Test
    public void stableHeartRateIsShownKeptAndSent() throws Exception {
        // A heart rate sensor is added to the shadow manager before the activity starts, and
        // events sent to it reach the screen's listener.
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(SensorManager.class));
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        sensors.addSensor(heart);
        ActivityController<HeartActivity> controller = Robolectric.buildActivity(HeartActivity.class).setup();
        TextView rate = controller.get().findViewById(R.id.heart_rate);
        // Three readings in a row must lie within one beat of each other.
        for (float bpm : new float[] {72, 75, 72, 73}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(heart, new float[] {bpm}).build());
        }
        // Readings 72, 75, 72, 73 give no qualifying run of three, so the rate stays hidden; 74
        // completes 72, 73, 74 and 73 is shown.
        assertEquals(View.GONE, rate.getVisibility());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(heart, new float[] {74}).build());
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals("73", rate.getText().toString());

        // Running the services the screen started stores the rate in the default prefs and sends
        // it under "/heart_rate".
        WatchTestSupport.runStartedServices();
        assertEquals(73, PreferenceManager.getDefaultSharedPreferences(app).getInt("heart_rate", 0));
        assertEquals(73, awaitItem("/heart_rate").getInt("heart_rate"));
        controller.pause().stop().destroy();
    }

    @Test
    public void emergencyCountdownSendsTheRequestUnlessCancelled() throws Exception {
        ActivityController<EmergencyConfirmationActivity> controller =
                Robolectric.buildActivity(EmergencyConfirmationActivity.class).setup();
        // Nine seconds of virtual time pass without the countdown ending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(controller.get().isFinishing());
        // One more second, ten in all, ends it: a calling confirmation starts, the screen finishes
        // and an "/emergency" item is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent calling = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), calling.getComponent().getClassName());
        assertEquals(app.getString(R.string.tap_to_call_text_calling), calling.getStringExtra("message"));
        assertTrue(controller.get().isFinishing());
        assertTrue(awaitItem("/emergency") != null);
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(EmergencyConfirmationActivity.class).setup();
        // Tapping during the countdown shows a cancelled confirmation and finishes the screen.
        controller.get().findViewById(R.id.delayed_confirm).performClick();
        assertEquals(app.getString(R.string.cancelled), shadowOf(app).getNextStartedActivity().getStringExtra("message"));
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Ten more seconds pass the point where the countdown would have ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // No call: nothing more was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
