/*
 * Wizard step that chooses the role. Below KitKat only an OK screen is shown, and OK counts as
 * choosing caregiver. Otherwise the yes/no buttons are relabelled: "no" means senior and "yes"
 * means caregiver. Senior stores care_giver false, refreshes the wear state and goes on to
 * medication reminders. Caregiver stores true, then either ends the wizard when a verification
 * code is stored or goes on to client selection.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;

public class SelectClientOrCaregiverActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SettingsActivity likewise refuses to leave caregiver mode below KitKat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setContentView(R.layout.activity_ok);
        }
        else {
            setContentView(R.layout.activity_yes_no);
            final TextView question = (TextView) findViewById(R.id.question);
            question.setText(R.string.client_or_caregiver);
            Button senior = (Button) findViewById(R.id.no_button);
            senior.setText(R.string.senior);
            Button caregiver =  (Button) findViewById(R.id.yes_button);
            caregiver.setText(R.string.caregiver);
        }
    }

    public void onNoClicked(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putBoolean("care_giver", false).apply();
        ContactHelper.refreshWearState(prefs, this);
        startActivity(new Intent(this, EnableMedicationRemindersActivity.class));
    }

    public void onOKClicked(View view) {
        onYesClicked(view);
    }

    public void onYesClicked(View view) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.edit().putBoolean("care_giver", true).apply();
        // While a code is stored, client selection is skipped and the wizard ends here.
        if (prefs.contains("phone_verification_code")) {
            FitnessHelper.finishSetupWizard(this);
        }
        else {
            startActivity(new Intent(this, SelectClientActivity.class));
        }
    }
}
