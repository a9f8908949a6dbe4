package com.welronor.android.activities.setupwizard;

import android.os.Bundle;
import android.support.v7.a.d;

import com.google.android.gms.common.api.c;
import com.google.android.gms.wearable.p;

/**
 * Base for wizard screens that use fitClient. The field stays null until onCreate runs.
 */
public abstract class FitnessActivity extends d {
    protected c fitClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitClient = new c.a(this)
                .a(p.l)
                .b();
    }
    @Override
    public void onDestroy() {
        // fitClient is only set by onCreate, so the check covers destruction before it was built.
        if (fitClient != null) {
            fitClient.d();
        }
        super.onDestroy();
    }
}
