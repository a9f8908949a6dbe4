/*
 * Each start runs once on the IntentService worker thread. It gets a GCM token for the app's
 * sender ID and sends that token with the own number to the registration backend. The outcome is
 * then written to preferences, so a missing number, a failed token request or a failed backend
 * call all leave the flag false.
 */
package com.welronor.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.BackendClients;

import java.io.IOException;

/**
 * Registers this device with the backend: its GCM token with the own phone number, so that the
 * backend can reach the phone. "sent_token_to_server" tells whether that succeeded.
 */
public class GcmRegistrationService extends IntentService {
    public GcmRegistrationService() {
        super("GcmRegistrationService");
    }

    public static void start(Context context) {
        context.startService(new Intent(context, GcmRegistrationService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String phoneNumber = ContactHelper.getOwnPhoneNumber(this);
        // Stays false unless the backend call returns, so the flag written at the end is cleared
        // rather than left true from an earlier run.
        boolean sent = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            HLog.logError("no own phone number to register");
        } else {
            try {
                // getToken blocks on the network, which is possible here because onHandleIntent
                // runs off the main thread.
                String token = InstanceID.getInstance(this).getToken(
                        getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                BackendClients.registration(this).registerDevice(token, phoneNumber).execute();
                sent = true;
            } catch (IOException e) {
                HLog.logException(e, "device registration failed");
            }
        }
        prefs.edit().putBoolean("sent_token_to_server", sent).apply();
    }
}
