/*
 * A wizard step that records one medication reminder time. The picker starts at 08:00. OK writes
 * the time into the first of slots 0 to 2 whose hour is -1 in LoadSettingsTask.settings and asks
 * whether to add another; "yes" opens a fresh copy of this screen. When slots 0 to 2 are taken,
 * slot 3 gets the time and the wizard moves to the emergency alert step without asking. Cancel
 * moves to that step with nothing written.
 */
package com.welronor.android.activities.setupwizard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TimePicker;

import com.welronor.android.R;
import com.welronor.android.sms.MedicationSync;
import com.welronor.android.support.LoadSettingsTask;

public class AddReminderActivity extends AppCompatActivity {
    private TimePicker timePicker;

    /**
     * setHour and setMinute exist only from API 23 (M), so older devices use the deprecated calls.
     */
    private void setDefaultTime() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            timePicker.setCurrentHour(8);
            timePicker.setCurrentMinute(0);
        } else {
            timePicker.setHour(8);
            timePicker.setMinute(0);
        }
    }

    private void askAboutMoreReminders() {
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml(getString(R.string.more_reminder_question)))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Opens a new copy of this screen on top. This one stays on the back
                            // stack.
                            startActivity(new Intent(AddReminderActivity.this, AddReminderActivity.class));
                        }
                    }
                )
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(AddReminderActivity.this, EnableEmergencyAlertActivity.class));
                    }
                }).show();
    }

    public void onCancelClicked(View view) {
        startActivity(new Intent(this, EnableEmergencyAlertActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);
        timePicker = (TimePicker) findViewById(R.id.timepicker);
        setDefaultTime();
    }

    public void onOKClicked(View view) {
        int hour, minute;
        // Same API split as setDefaultTime. Example: with slot 0 set and slot 1 free, choosing
        // 20:30 writes slot 1 as 20:30 and asks again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hour = timePicker.getCurrentHour();
            minute = timePicker.getCurrentMinute();
        } else {
            hour = timePicker.getHour();
            minute = timePicker.getMinute();
        }
        // -1 marks a reminder slot that is still free
        if (LoadSettingsTask.settings.getTime1Hour() == -1) {
            MedicationSync.setScheduleTime(0, hour, minute);
            askAboutMoreReminders();
        } else if (LoadSettingsTask.settings.getTime2Hour() == -1) {
            MedicationSync.setScheduleTime(1, hour, minute);
            askAboutMoreReminders();
        } else if (LoadSettingsTask.settings.getTime3Hour() == -1) {
            MedicationSync.setScheduleTime(2, hour, minute);
            askAboutMoreReminders();
        } else {
            MedicationSync.setScheduleTime(3, hour, minute);
            startActivity(new Intent(this, EnableEmergencyAlertActivity.class));
        }
    }
}
