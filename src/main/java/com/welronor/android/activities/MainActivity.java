/*
 * Entry screen. It sends the user to WelcomeActivity and finishes until the
 * "setup_wizard_finished" preference is set. After setup, it records default preferences and then
 * branches on ContactHelper.isCaregiver. Caregivers may start GCM registration. Other users get a
 * fitness client, a wear-state refresh and, when emergency numbers exist, a half-day repeating
 * FitUploadReceiver alarm. The buttons open the feature activities. apiClient is connected in
 * onStart and disconnected in onStop, and stays null on the caregiver and setup paths, so both
 * calls are skipped there.
 */
package com.welronor.android.activities;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.welronor.android.R;
import com.welronor.android.activities.setupwizard.WelcomeActivity;
import com.welronor.android.receivers.FitUploadReceiver;
import com.welronor.android.services.GcmRegistrationService;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.support.LoadSettingsTask;

public class MainActivity extends AppCompatActivity {

    private GoogleApiClient apiClient = null;

    public void onContactsClicked(View view) {
        startActivity(new Intent(this, ContactsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isSetup = preferences.getBoolean("setup_wizard_finished", false);
        if (!isSetup) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            setTitle(R.string.title_activity_main);
            // Devices older than KitKat always have "care_giver" stored as true. The write is
            // skipped when it is already true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && !preferences.getBoolean("care_giver", false)) {
                preferences.edit().putBoolean("care_giver", true).apply();
            }
            // The device's own number is stored only while the key is absent, so a stored value is
            // never overwritten here.
            if (!preferences.contains("own_phone_number")) {
                TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                preferences.edit().putString("own_phone_number", tMgr.getLine1Number()).apply();
            }

            setContentView(R.layout.activity_main);
            if(ContactHelper.isCaregiver(MainActivity.this)) {
                // Registration starts only while the token has not been recorded as sent and an
                // own phone number is known.
                if (!preferences.getBoolean("sent_token_to_server", false) && !TextUtils.isEmpty(ContactHelper.getOwnPhoneNumber(MainActivity.this))) {
                    GcmRegistrationService.start(MainActivity.this);
                }
            } else {
                apiClient = FitnessHelper.buildFitnessClient(this);
                ContactHelper.refreshWearState(preferences, this);
                if (ContactHelper.hasEmergencyNumbers(LoadSettingsTask.settings)) {
                    AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // The first trigger time of 0 elapsed-realtime milliseconds is already past,
                    // so the alarm fires at once and then roughly every twelve hours, waking the
                    // device.
                    manager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_HALF_DAY, FitUploadReceiver.createPendingIntent(this));
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void onGpsClicked(View view) {
        startActivity(new Intent(this, MapsActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onPhotosClicked(View view) {
        startActivity(new Intent(this, PhotoActivity.class));
    }

    /**
     * The fragment with id R.id.fragment is cast to MainActivityFragment, so the layout must host
     * that type there.
     */
    public void onReload(View view) {
        ((MainActivityFragment) getFragmentManager().findFragmentById(R.id.fragment)).onReload();
    }

    public void onRemindersClicked(View view) {
        startActivity(new Intent(this, RemindersActivity.class));
    }

    public void onReportsClicked(View view) {
        startActivity(new Intent(this, ReportsActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (apiClient != null) {
            Log.i("BasicHistoryApi", "Connecting...");
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnect only when connected, since onStart's connect may not have completed.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }
}
