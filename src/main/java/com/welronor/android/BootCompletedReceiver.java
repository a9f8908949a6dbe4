package com.welronor.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welronor.android.services.MedicationReminderService;

/**
 * Restarts the medication reminders after the device has booted and rebases the stored step
 * count so that steps counted before the reboot are kept.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MedicationReminderService.startReminders(context);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Rebases only once a base has been stored; without one there is nothing to carry over.
        if (sharedPreferences.contains("base_steps")) {
            float currentSteps = sharedPreferences.getFloat("current_steps", 0.0f);
            float baseSteps = sharedPreferences.getFloat("base_steps", 0.0f);
            // Example: base 1000 and current 1500 give a new base of -500, and current is reset to
            // 0.
            float newBaseSteps = baseSteps - currentSteps;

            sharedPreferences.edit().putFloat("current_steps", 0.0f)
                    .putFloat("base_steps", newBaseSteps).apply();
        }
    }
}
