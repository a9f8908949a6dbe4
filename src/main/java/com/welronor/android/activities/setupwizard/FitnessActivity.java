package com.welronor.android.activities.setupwizard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

/**
 * Base for wizard screens that use apiClient. The field stays null until onCreate runs.
 */
public abstract class FitnessActivity extends AppCompatActivity {
    protected GoogleApiClient apiClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
    }
    @Override
    public void onDestroy() {
        // apiClient is only set by onCreate, so the check covers destruction before it was built.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }
}
