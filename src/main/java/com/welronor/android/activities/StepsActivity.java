/*
 * Shows the step count text from LoadSettingsTask once the layout inflates, and sets it again on
 * each resume so a returning user sees a current count.
 */
package com.welronor.android.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.support.LoadSettingsTask;

public class StepsActivity extends Activity {
    private TextView stepCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                stepCountText = (TextView) stub.findViewById(R.id.stepCount);
                stepCountText.setText(LoadSettingsTask.stepsText());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null until the layout has inflated; if the first onResume comes earlier,
        // onLayoutInflated sets the text instead.
        if (stepCountText != null){
            stepCountText.setText(LoadSettingsTask.stepsText());
        }
    }
}
