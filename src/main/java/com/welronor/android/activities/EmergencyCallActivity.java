/*
 * Shows an emergency-call screen that starts the alert calls through CallAlerts as soon as it is
 * created. A receiver registered in onCreate and unregistered in onDestroy closes the screen on an
 * "alert_done" broadcast, unless the user has cancelled. The cancel button works in two steps: the
 * first press resets SpeakerBroadcastReceiver and switches the screen to its cancelled state, and
 * the second press finishes the activity.
 */
package com.welronor.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.receivers.SpeakerBroadcastReceiver;
import com.welronor.android.sms.CallAlerts;
import com.welronor.android.sms.FitnessHelper;

/**
 * Responsible for alerting the user that they are going to making
 * a emergency call
 */
public class EmergencyCallActivity extends AppCompatActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches the
     * activity's.
     */
    private BroadcastReceiver alertReceiver;

    /**
     * Once true, an "alert_done" broadcast no longer closes the screen, leaving the cancelled
     * message visible until the user leaves.
     */
    private boolean cancelled;

    public void onCancel(View view) {
        if (cancelled) {
            finish();
        } else {
            SpeakerBroadcastReceiver.reset(this);
            ((TextView)findViewById(R.id.calling)).setText(R.string.call_canceled);
            ((TextView)findViewById(R.id.cancel)).setText(R.string.main_menu);
            ((ImageView)findViewById(R.id.callingImage)).setImageResource(R.drawable.cancelled);
            cancelled = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_call);
        FitnessHelper.setActionBarIcon(this, R.drawable.ic_calling);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
        }

        CallAlerts.startAlertCalls(this);

        alertReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked even though the filter only admits "alert_done".
                if (intent.getAction().equals("alert_done") && !cancelled) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("alert_done");
        registerReceiver(alertReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(alertReceiver);
    }
}
