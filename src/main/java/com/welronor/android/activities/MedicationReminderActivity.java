/*
 * Full screen medication reminder that vibrates and lets the user mark the dose taken, skip it or
 * snooze. The pager is built for the intent's action, and a new intent with a different action
 * updates the shown reminder. Each new intent, like the first, restarts the vibration, which holds
 * a partial wake lock while it runs. The buttons record the action through LoadSettingsTask and
 * close the screen one second later.
 */
package com.welronor.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.wearable.view.DotsPageIndicator;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;
import android.view.View;

import com.welronor.android.R;
import com.welronor.android.ReminderPagerAdapter;
import com.welronor.android.ReminderViewUpdater;
import com.welronor.android.services.MedicationReminderService;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadSettingsTask;

/**
 * Shows a full screen notification to remind users to take their medication.
 */
public class MedicationReminderActivity extends Activity {
    private WatchViewStub watchViewStub;
    private AsyncTask<Void, Void, Void> vibrateTask;
    /**
     * Acquired and released by the vibration task, so the pattern keeps going with the screen off.
     */
    private PowerManager.WakeLock vibrationWakeLock;

    /**
     * Finishes the activity one second later, without blocking the main thread.
     */
    private void finishAfterDelay() {
        // The Handler is created on the main thread, so finish() runs there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Runs a background task that vibrates the watch in five double pulses.
     */
    private void startVibration(){
        // An earlier vibration still running is cancelled, so none outlives onDestroy.
        if (vibrateTask != null) {
            vibrateTask.cancel(true);
        }
        vibrateTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Makes sure the vibration continues when the screen is turned off.
                vibrationWakeLock.acquire();

                // Each pass vibrates 200 ms, sleeps 300 ms, vibrates again and sleeps 700 ms: one
                // double pulse per second, about five seconds in all.
                for (int i = 0; i < 5; i++) {
                    try {
                        LoadSettingsTask.vibrate(MedicationReminderActivity.this, 200);
                        Thread.sleep(300);
                        LoadSettingsTask.vibrate(MedicationReminderActivity.this, 200);
                        Thread.sleep(700);
                    } catch (InterruptedException e) {
                        HLog.logWarning("interrupted");
                        break;
                    }
                }

                // Reached both after the loop ends and after the break on an interrupt, so the
                // lock is released either way.
                vibrationWakeLock.release();
                return null;
            }
        };
        vibrateTask.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_reminder);

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                watchViewStub = stub;
                GridViewPager pager = (GridViewPager) stub.findViewById(R.id.pager);
                pager.setAdapter(new ReminderPagerAdapter(
                        getIntent().getAction(), getFragmentManager()));
                DotsPageIndicator dots =
                        (DotsPageIndicator) stub.findViewById(R.id.page_indicator);
                dots.setPager(pager);
            }
        });

        // A partial wake lock keeps the CPU running without keeping the screen on.
        vibrationWakeLock = ((PowerManager) getSystemService(POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"VibrationWakelock");
        startVibration();
    }

    @Override
    protected void onDestroy() {
        if (vibrateTask != null) {
            vibrateTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startVibration();

        // When the intent action changes, the reminder view is updated for the new action.
        if (watchViewStub != null) {
            // Compared with the current intent's action; setIntent makes onSkip and onTaken use
            // the new action.
            if (!intent.getAction().equals(getIntent().getAction())) {
                setIntent(intent);
                View reminderView = watchViewStub.findViewById(R.id.med_reminder);
                if (reminderView != null) {
                    ReminderViewUpdater.updateView(MedicationReminderActivity.this,
                            intent.getAction(), reminderView);
                }
            }
        }
    }

    public void onSkip(View view) {
        LoadSettingsTask.recordAction(this, getIntent().getAction(),
                LoadSettingsTask.loadMedication(this));
        // setClass retargets the current intent, which still carries the reminder action, at
        // MedicationReminderService.
        startService(getIntent().setClass(this, MedicationReminderService.class));
        finishAfterDelay();
    }

    /**
     * Unlike skip and taken, snooze records nothing and only closes the screen.
     */
    public void onSnooze(View view) {
        finishAfterDelay();
    }

    public void onTaken(View view) {
        LoadSettingsTask.recordAction(this, getIntent().getAction(),
                LoadSettingsTask.loadMedication(this));
        // After recording the action, the service is also told the dose was taken.
        MedicationReminderService.reportTaken(this);
        finishAfterDelay();
    }
}
