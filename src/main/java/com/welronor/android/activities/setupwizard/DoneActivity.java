package com.welronor.android.activities.setupwizard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.MedicationSync;

import java.util.Random;

/**
 * Last wizard screen. apiClient comes from FitnessActivity.
 */
public class DoneActivity extends FitnessActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Saves and sends the settings and starts both syncs before finishSetupWizard. Emergency status
     * is synced with a fresh Random here.
     */
    public void onOKClicked(View view) {
        FitnessHelper.saveAndSendSettings(this, null, 0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ContactHelper.syncEmergencyStatus(apiClient, prefs, new Random());
        MedicationSync.syncMedications(apiClient, prefs);
        FitnessHelper.finishSetupWizard(this);
    }
}
