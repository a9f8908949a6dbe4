package com.welronor.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.welronor.android.sms.CallAlerts;

/**
 * Follows the call state while CallAlerts works through the emergency contacts: the speaker goes
 * on when a call of the alert is off hook, and the next contact is called when that call ends.
 * Registered in the manifest for android.intent.action.PHONE_STATE.
 */
public class SpeakerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Calls that the alert did not place keep the speaker as it is.
        if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) && CallAlerts.callInProgress) {
            audioManager.setSpeakerphoneOn(true);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            // No call is left, so the speaker goes off, also after a cancelled alert.
            audioManager.setSpeakerphoneOn(false);
            if (CallAlerts.callInProgress) {
                CallAlerts.callInProgress = false;
                CallAlerts.callNextNumber(context);
            }
        }
    }

    /**
     * Ends the alert: the contacts not yet called are dropped, and the end of the current call
     * places no further call.
     */
    public static void reset(Context context) {
        CallAlerts.pendingNumbers.clear();
        CallAlerts.callInProgress = false;
    }
}
