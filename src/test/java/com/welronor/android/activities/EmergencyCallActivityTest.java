package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.support.LoadSettingsTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The watch's emergency request, through the Play Services stand-in, opens the phone's call
 * screen, which texts the position and calls the contacts one after another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EmergencyCallActivityTest.AllSms.class)
public class EmergencyCallActivityTest {
    /** Keeps every SMS sent, not only the last. */
    @Implements(SmsManager.class)
    public static class AllSms extends ShadowSmsManager {
        static final List<String> sent = new ArrayList<>();

        @Implementation
        @Override
        protected void sendTextMessage(String destination, String center, String text,
                PendingIntent sentIntent, PendingIntent deliveryIntent) {
            sent.add(destination + ": " + text);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);

    @Before
    public void setUp() {
        AllSms.sent.clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LoadSettingsTask.settings = LoadSettingsTask.newSettings("+15550100", "Help me at")
                .setEnableEmergencyAlerts(true)
                .setContact1PhoneNumber("+15550101").setContact1EmergencySms(true).setContact1EmergencyCall(true)
                .setContact2PhoneNumber("+15550102").setContact2EmergencyCall(true)
                .setContact3PhoneNumber("+15550103").setContact3EmergencySms(true)
                .setContact4PhoneNumber("+15550104");
    }

    /** The position fix arrives; the SMS go out and the first call starts. */
    private void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.1374);
        location.setLongitude(11.5755);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextCall() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getData().toString();
    }

    private void callState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchRequestTextsThePositionAndCallsEachContactWithTheSpeakerOn() throws Exception {
        // The watch's confirmation runs out and its request reaches the phone's listener.
        Robolectric.buildActivity(EmergencyConfirmationActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent screen = null;
        for (int i = 0; i < 300 && screen == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (EmergencyCallActivity.class.getName().equals(intent.getComponent().getClassName())) {
                    screen = intent;
                }
            }
        }
        if (screen == null) {
            fail("the call screen did not open");
        }
        EmergencyCallActivity activity = Robolectric.buildActivity(EmergencyCallActivity.class, screen).setup().get();
        assertNull(nextCall());

        fix();
        String text = "Help me at https://maps.google.com/maps?q=48.137400,11.575500 "
                + app.getString(R.string.reply_to_cancel_alert);
        assertEquals(Arrays.asList("+15550101: " + text, "+15550103: " + text), AllSms.sent);
        assertEquals("tel:+15550101", nextCall());
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(audio.isSpeakerphoneOn());
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals("tel:+15550102", nextCall());
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(activity.isFinishing());
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        // alert_done: every contact was called.
        assertNull(nextCall());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStopsTheRemainingCallsAndASecondPressCloses() {
        EmergencyCallActivity activity = Robolectric.buildActivity(EmergencyCallActivity.class).setup().get();
        fix();
        assertEquals("tel:+15550101", nextCall());
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);

        activity.findViewById(R.id.cancel).performClick();
        assertEquals(app.getString(R.string.call_canceled),
                ((TextView) activity.findViewById(R.id.calling)).getText().toString());
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(nextCall());
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
