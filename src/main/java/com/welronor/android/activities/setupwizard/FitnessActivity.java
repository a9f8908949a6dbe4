package com.welronor.android.activities.setupwizard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

/**
 * Base for wizard screens that use fitClient. The field stays null until onCreate runs.
 */
public abstract class FitnessActivity extends AppCompatActivity {
    protected GoogleApiClient fitClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
    }
    @Override
    public void onDestroy() {
        // fitClient is only set by onCreate, so the check covers destruction before it was built.
        if (fitClient != null) {
            fitClient.disconnect();
        }
        super.onDestroy();
    }
}
