/*
 * A yes/no wizard step on medication reminders that stores the answer in
 * LoadSettingsTask.settings. "Yes" leads to AddReminderActivity to set a time. "No" skips straight
 * to the emergency alert step.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.support.LoadSettingsTask;

public class EnableMedicationRemindersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yes_no);
        TextView question = (TextView) findViewById(R.id.question);
        // Reuses the shared yes/no layout and only sets the question text.
        question.setText(R.string.medication_reminders_question);
    }

    public void onNoClicked(View view) {
        LoadSettingsTask.settings.setEnableMedicationReminders(false);
        startActivity(new Intent(this, EnableEmergencyAlertActivity.class));
    }

    public void onYesClicked(View view) {
        LoadSettingsTask.settings.setEnableMedicationReminders(true);
        startActivity(new Intent(this, AddReminderActivity.class));
    }
}
