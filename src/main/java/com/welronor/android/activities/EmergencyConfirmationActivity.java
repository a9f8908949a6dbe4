/*
 * Shows a ten-second cancellable countdown and vibrates three times while it runs; the emergency
 * request is sent only if the countdown ends uncancelled. Tapping the countdown shows a
 * confirmation and finishes without sending. When the countdown ends, callEmergency shows a
 * confirmation, sends through WearableSync on a background thread and finishes. The API client
 * built in onCreate is disconnected by that background send, or by onDestroy if nothing was sent.
 */
package com.welronor.android.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.DelayedConfirmationView;
import android.support.wearable.view.WatchViewStub;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.R;
import com.welronor.android.sms.HLog;
import com.welronor.android.sms.WearableSync;
import com.welronor.android.support.LoadSettingsTask;

/**
 * Gives the user a chance to cancel the emergency request before it is sent.
 */
public class EmergencyConfirmationActivity extends Activity {
    private DelayedConfirmationView delayedConfirmView;
    private GoogleApiClient apiClient;
    private AsyncTask<Void, Void, Void> vibrateTask;
    private CancelListener cancelListener;
    // Set once the background send owns apiClient; it disconnects it then, not onDestroy.
    private boolean emergencySent;

    /**
     * Receives the countdown callbacks. Its cancelled flag is set by a tap or by onDestroy, and
     * once set the timer's end sends nothing.
     */
    public class CancelListener implements DelayedConfirmationView.DelayedConfirmationListener {
        private boolean cancelled = false;

        @Override
        public void onTimerFinished(View view) {
            if (!cancelled) {
                callEmergency();
            }
        }

        @Override
        public void onTimerSelected(View view) {
            // Set before finish so that a timer end arriving later cannot call callEmergency.
            cancelled = true;
            Intent intent = new Intent(EmergencyConfirmationActivity.this,
                    ConfirmationActivity.class);
            intent.putExtra("animation_type", 1);
            intent.putExtra("message", getString(R.string.cancelled));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the calling confirmation and sends the emergency request in the background.
     */
    private void callEmergency() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra("animation_type", 2);
        intent.putExtra("message",
                getString(R.string.tap_to_call_text_calling));
        startActivity(intent);

        // Set before the task starts, because finish() below leads to onDestroy, which must leave
        // the client for the task to disconnect after the send.
        emergencySent = true;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread; the client is disconnected only after the send
                // returns.
                WearableSync.sendEmergency(apiClient);
                apiClient.disconnect();
                return null;
            }
        }.execute();
        // The activity finishes at once while the task carries on with the send.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmation);

        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);

        cancelListener = new CancelListener();

        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                delayedConfirmView = (DelayedConfirmationView) findViewById
                        (R.id.delayed_confirm);
                delayedConfirmView.setListener(cancelListener);
                // The countdown lasts 10 * 1000 = 10,000 ms.
                delayedConfirmView.setTotalTimeMs(1000 * 10);
                delayedConfirmView.start();
            }
        });

        // Three vibrations, separated by sleeps of 1.5 s and 1 s; onDestroy's cancel(true)
        // interrupts a sleep, which logs and ends the pattern.
        vibrateTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Context context = EmergencyConfirmationActivity.this.getApplicationContext();
                LoadSettingsTask.vibrate(context, 1000);
                try {
                    Thread.sleep(1500);
                    LoadSettingsTask.vibrate(context, 500);
                    Thread.sleep(1000);
                    LoadSettingsTask.vibrate(context, 1000);
                } catch (InterruptedException e) {
                    HLog.logDebug("interrupted");
                }
                return null;
            }
        };
        vibrateTask.execute();

        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
    }

    @Override
    protected void onDestroy() {
        if (vibrateTask != null) {
            vibrateTask.cancel(true);
        }
        if (!emergencySent) {
            apiClient.disconnect();
        }
        // Stops a countdown that ends after destruction from sending the emergency.
        cancelListener.cancelled = true;
        super.onDestroy();
    }
}
