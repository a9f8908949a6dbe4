/*
 * Incoming SMS broadcasts are checked against the code that SmsUtils.sendVerificationCode stored;
 * while no code is pending or no own number is known, the broadcast is dropped before any message
 * is read.
 */
package com.welronor.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.widget.Toast;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.HLog;

/**
 * Verifies the own number: when the SMS that SmsUtils.sendVerificationCode sent to it arrives
 * from it with the stored code, the code is dropped ("phone_verification_code"), which marks the
 * number verified.
 */
public class VerificationSmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String code = prefs.getString("phone_verification_code", null);
        String ownNumber = ContactHelper.getOwnPhoneNumber(context);
        // After a successful match the code is removed, so every later SMS returns here without
        // being parsed.
        if (code == null || ownNumber == null) {
            return;
        }
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            // The body only has to contain the code, so the text around it in the SMS does not
            // matter, and PhoneNumberUtils.compare accepts the same number written in different
            // formats.
            if (message != null && message.getMessageBody() != null
                    && message.getMessageBody().contains(code)
                    && PhoneNumberUtils.compare(message.getOriginatingAddress(), ownNumber)) {
                prefs.edit().remove("phone_verification_code").apply();
                HLog.logInfo("own phone number verified");
                Toast.makeText(context, R.string.phone_verified, Toast.LENGTH_LONG).show();
                // One match is enough, and the remaining messages of the broadcast are not
                // checked.
                return;
            }
        }
    }
}
