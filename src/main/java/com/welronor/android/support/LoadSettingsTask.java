package com.welronor.android.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.api.client.json.gson.GsonFactory;
import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.HLog;
import com.welronor.settings.model.WatchSettings;

import java.io.IOException;

/**
 * Holds the settings the phone's screens act on. A senior's are its own, kept on the phone
 * (loadSettings, saveSettings); a caregiver's are the chosen client's, which this task loads from
 * the backend.
 */
public class LoadSettingsTask extends AsyncTask<Void, Void, WatchSettings> {
    /**
     * The loaded settings; null until loaded and after clearSettings.
     */
    public static WatchSettings settings;

    private final Context context;
    private final String clientPhoneNumber;
    private final View rootView;

    /**
     * rootView, when given, holds the progress_bar, the main_buttons shown once the settings are
     * in, and the reload button shown when loading failed.
     */
    public LoadSettingsTask(Context context, String clientPhoneNumber, View rootView) {
        this.context = context.getApplicationContext();
        this.clientPhoneNumber = clientPhoneNumber;
        this.rootView = rootView;
    }

    /**
     * New settings for the phone number: nothing enabled but the medication reminders and the
     * watch-face photos, 2 reminders 10 minutes apart, the four times free (-1) and every contact
     * flag false, so that each Boolean and Integer read later unboxes.
     */
    public static WatchSettings newSettings(String phoneNumber, String emergencyMessage) {
        return new WatchSettings().setPhoneNumber(phoneNumber).setEmergencyMessage(emergencyMessage)
                .setEnableEmergencyAlerts(false).setEnableMedicationReminders(true)
                .setEnableWatchFacePhotos(true).setHasStandardHeartRate(false).setIsRoundWatch(false)
                .setNumberOfReminders(2).setReminderIntervalMinute(10)
                .setTime1Hour(-1).setTime1Minute(-1).setTime2Hour(-1).setTime2Minute(-1)
                .setTime3Hour(-1).setTime3Minute(-1).setTime4Hour(-1).setTime4Minute(-1)
                .setContact1EmergencyCall(false).setContact1EmergencySms(false).setContact1AllowLocationTracking(false)
                .setContact2EmergencyCall(false).setContact2EmergencySms(false).setContact2AllowLocationTracking(false)
                .setContact3EmergencyCall(false).setContact3EmergencySms(false).setContact3AllowLocationTracking(false)
                .setContact4EmergencyCall(false).setContact4EmergencySms(false).setContact4AllowLocationTracking(false);
    }

    /**
     * Loads the own settings kept on this phone (JSON under "settings"); with none kept yet, or
     * unreadable ones, new settings for the own phone number.
     */
    public static void loadSettings(SharedPreferences preferences, Context context) {
        WatchSettings loaded = null;
        String json = preferences.getString("settings", null);
        if (json != null) {
            try {
                loaded = GsonFactory.getDefaultInstance().fromString(json, WatchSettings.class);
            } catch (IOException | IllegalArgumentException e) {
                HLog.logException(e, "unreadable stored settings");
            }
        }
        if (loaded == null) {
            loaded = newSettings(ContactHelper.getOwnPhoneNumber(context),
                    context.getString(R.string.default_emergency_message));
        }
        settings = loaded;
    }

    /**
     * Keeps the loaded settings on this phone, for loadSettings.
     */
    public static void saveSettings(Context context) {
        if (settings == null) {
            HLog.logError("no settings to save");
            return;
        }
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("settings", GsonFactory.getDefaultInstance().toString(settings)).apply();
        } catch (IOException e) {
            HLog.logException(e, "settings not saved");
        }
    }

    /**
     * Drops the loaded settings, e.g. when the role or the client changes.
     */
    public static void clearSettings() {
        settings = null;
    }

    /**
     * For a caregiver with a chosen client, loads that client's settings from the backend.
     */
    public static void autoLoadClient(Context context) {
        String client = PreferenceManager.getDefaultSharedPreferences(context).getString("client", null);
        if (ContactHelper.isCaregiver(context) && !TextUtils.isEmpty(client)) {
            new LoadSettingsTask(context, client, null).execute();
        }
    }

    @Override
    protected WatchSettings doInBackground(Void... params) {
        try {
            return BackendClients.settings(context).getSettings(clientPhoneNumber).execute();
        } catch (IOException e) {
            HLog.logException(e, "cannot load the settings of " + clientPhoneNumber);
            return null;
        }
    }

    @Override
    protected void onPostExecute(WatchSettings loaded) {
        if (loaded != null) {
            settings = loaded;
        }
        if (rootView != null) {
            rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            rootView.findViewById(R.id.main_buttons).setVisibility(loaded != null ? View.VISIBLE : View.GONE);
            rootView.findViewById(R.id.reload).setVisibility(loaded != null ? View.GONE : View.VISIBLE);
            if (loaded == null) {
                Toast.makeText(context, R.string.load_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
