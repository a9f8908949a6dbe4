/*
 * A yes/no wizard step on emergency alerts, with a watch picture under the question. The answer
 * goes into the shared LoadSettingsTask.settings. "No" moves on to the watch face photo step.
 * "Yes" opens the add-contact dialog, which decides what comes next.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.support.LoadSettingsTask;

public class EnableEmergencyAlertActivity extends ResultRelayActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yes_no);
        TextView question = (TextView) findViewById(R.id.question);
        question.setText(Html.fromHtml(getString(R.string.emergency_alert_question)));
        // 20 dp in pixels, for example 40 px at density 2.0. It is used both as the gap above the
        // picture and as the bottom padding.
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        question.setCompoundDrawablePadding(paddingPx);
        question.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.full_watch);
        question.setPadding(0, 0, 0, paddingPx);
    }

    public void onNoClicked(View view) {
        LoadSettingsTask.settings.setEnableEmergencyAlerts(false);
        startActivity(new Intent(this, WatchFacePhotoActivity.class));
    }

    public void onYesClicked(View view) {
        LoadSettingsTask.settings.setEnableEmergencyAlerts(true);
        // No screen is started here. The add-contact dialog takes over the flow.
        ContactHelper.showAddContactDialog(this, true);
    }
}
