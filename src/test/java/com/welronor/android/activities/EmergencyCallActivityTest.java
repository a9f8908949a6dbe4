/*
 * Tests the phone's emergency call screen with four contacts: 1 has SMS and call, 2 call only, 3
 * SMS only and 4 neither. A simulated GPS fix makes the screen text its message with a map link to
 * the position and dial the first calling contact. Each later step is driven by phone-state
 * broadcasts: off-hook turns the speaker on, idle turns it off and dials the next calling contact.
 * The first test starts from the watch's confirmation screen and finds the call screen among the
 * started activities; the second opens it directly and checks cancel.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

import java.time.Duration;

/**
 * The watch's emergency request, through the Play Services stand-in, opens the phone's call
 * screen, which texts the position and calls the contacts one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read to check the speakerphone state the screen switches during calls.
     */
    private final AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);

    @Before
    public void setUp() {
        // Clears the last SMS kept by the shadow SMS manager, so lastSms sees only messages from
        // the current test.
        shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
        // Grants fine location and enables GPS so the screen can receive the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The contact flags decide who is texted and who is called: SMS to 1 and 3, calls to 1 and
        // 2, nothing to 4.
        LoadSettingsTask.settings = LoadSettingsTask.newSettings("+15550100", "Help me at")
                .setEnableEmergencyAlerts(true)
                .setContact1PhoneNumber("+15550101").setContact1EmergencySms(true).setContact1EmergencyCall(true)
                .setContact2PhoneNumber("+15550102").setContact2EmergencyCall(true)
                .setContact3PhoneNumber("+15550103").setContact3EmergencySms(true)
                .setContact4PhoneNumber("+15550104");
    }

    /** The last SMS sent, as "number: text". */
    private static String lastSms() {
        // Only the latest message is kept, so with several texts this gives the last one sent.
        TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        return sms.getDestinationAddress() + ": " + sms.getText();
    }

    /** The position fix arrives; the SMS go out and the first call starts. */
    private void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // The fix 48.1374, 11.5755 appears in the SMS link with six decimals, as
        // 48.137400,11.575500.
        location.setLatitude(48.1374);
        location.setLongitude(11.5755);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Idling the main looper delivers the update and runs what the screen does with it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextCall() {
        // Returns the number of the next started activity, or null when none started; any activity
        // that is not a call fails the ACTION_CALL check.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent.getData().toString();
    }

    private void callState(String state) {
        // Sends the phone-state change as a broadcast and idles so the screen's receiver handles
        // it before the next assert.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchRequestTextsThePositionAndCallsEachContactWithTheSpeakerOn() throws Exception {
        // The watch's confirmation runs out and its request reaches the phone's listener.
        Robolectric.buildActivity(EmergencyConfirmationActivity.class).setup();
        // Ten seconds of looper time pass at once, so the countdown needs no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent screen = null;
        // The request goes through background threads, so this polls up to 300 rounds of 10 ms,
        // about 3 seconds, draining every started activity each round and keeping the call
        // screen's intent.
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
        // The screen is built from the captured intent; before a fix it must not place any call.
        EmergencyCallActivity activity = Robolectric.buildActivity(EmergencyCallActivity.class, screen).setup().get();
        assertNull(nextCall());

        fix();
        // The expected SMS is the settings' message, the map link with the fix and the cancel hint
        // from resources, joined by spaces.
        String text = "Help me at https://maps.google.com/maps?q=48.137400,11.575500 "
                + app.getString(R.string.reply_to_cancel_alert);
        // The SMS contacts are texted in contact order, the last one last.
        assertEquals("+15550103: " + text, lastSms());
        // Contact 1 is dialed first; contact 3 is never called because only its SMS flag is on.
        assertEquals("tel:+15550101", nextCall());
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(audio.isSpeakerphoneOn());
        // Ending the call turns the speaker off and dials the next calling contact, 2.
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals("tel:+15550102", nextCall());
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertTrue(audio.isSpeakerphoneOn());
        assertFalse(activity.isFinishing());
        // After contact 2 no contact has the call flag, so no call follows and the screen
        // finishes.
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        // alert_done: every contact was called.
        assertNull(nextCall());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelStopsTheRemainingCallsAndASecondPressCloses() {
        // With contact 3's SMS off, contact 1 is the only one texted, so it is also the last SMS.
        LoadSettingsTask.settings.setContact3EmergencySms(false);
        EmergencyCallActivity activity = Robolectric.buildActivity(EmergencyCallActivity.class).setup().get();
        fix();
        assertTrue(lastSms().startsWith("+15550101: Help me at https://maps.google.com/maps?q=48.137400,11.575500 "));
        assertEquals("tel:+15550101", nextCall());
        callState(TelephonyManager.EXTRA_STATE_OFFHOOK);

        // Cancel during a call shows the canceled text but leaves the screen open.
        activity.findViewById(R.id.cancel).performClick();
        assertEquals(app.getString(R.string.call_canceled),
                ((TextView) activity.findViewById(R.id.calling)).getText().toString());
        // When the current call ends, contact 2 is not dialed and the speaker goes off.
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(nextCall());
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(activity.isFinishing());

        // A second press of cancel finishes the screen.
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
