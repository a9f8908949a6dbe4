/*
 * Form for entering an emergency contact by hand. When readPhoneInput gives a full number, that
 * number and the typed name go to setupEmergencyContact.
 */
package com.welronor.android.activities.setupwizard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;

public class ManualContactActivity extends ResultRelayActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_contact);
    }

    public void onOKClicked(View view) {
        String fullPhoneNumber = ContactHelper.readPhoneInput(this);
        // A null number leaves the form open. The name is passed as typed, even when empty.
        if (fullPhoneNumber != null) {
            final EditText contactNameEdit = (EditText)findViewById(R.id.nameInput);
            String name = contactNameEdit.getText().toString();
            ContactHelper.setupEmergencyContact(this, fullPhoneNumber, name);
        }
    }
}
