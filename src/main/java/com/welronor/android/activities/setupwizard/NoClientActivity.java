/*
 * Shown when a caregiver has no client. It displays a message with one OK button, which ends the
 * wizard without storing a client.
 */
package com.welronor.android.activities.setupwizard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.FitnessHelper;

public class NoClientActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the single-button layout and relabels its button with the platform's "OK".
        setContentView(R.layout.activity_ok);
        TextView question = (TextView) findViewById(R.id.question);
        question.setText(R.string.no_client);
        Button okButton = (Button) findViewById(R.id.ok_button);
        okButton.setText(android.R.string.ok);
    }

    public void onOKClicked(View view) {
        FitnessHelper.finishSetupWizard(this);
    }
}
