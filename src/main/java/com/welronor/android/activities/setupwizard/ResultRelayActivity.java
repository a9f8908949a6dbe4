/*
 * Relays each activity result to ContactHelper, and when it yields a picked contact, the
 * name-and-number pair is saved as an emergency contact.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Pair;

import com.welronor.android.sms.ContactHelper;

public abstract class ResultRelayActivity extends AppCompatActivity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Pair<String, String> pickedContact = ContactHelper.readPickedContact(
                this, requestCode, resultCode, data);
        // A null pair means the result was not a usable pick, so nothing is saved.
        if (pickedContact != null) {
            ContactHelper.setupEmergencyContact(this, pickedContact.first, pickedContact.second);
        }
    }
}
