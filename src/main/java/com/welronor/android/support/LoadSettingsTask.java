package com.welronor.android.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.api.client.json.gson.GsonFactory;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welronor.android.R;
import com.welronor.android.activities.MedicationReminderActivity;
import com.welronor.android.protos.Medication;
import com.welronor.android.protos.MedicationReport;
import com.welronor.android.services.MedicationReminderService;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.sms.WearableSync;
import com.welronor.settings.model.WatchSettings;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds the settings the phone's screens act on. A senior's are its own, kept on the phone
 * (loadSettings, saveSettings); a caregiver's are the chosen client's, which this task loads from
 * the backend. On the watch it keeps the step counts and the medication schedule and reports.
 */
public class LoadSettingsTask extends AsyncTask<Void, Void, WatchSettings> {

    // ---- Phone ----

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

    // ---- Watch ----

    /** The step counter's running total, as the sensor last reported it. */
    public static float currentSteps;
    /** The counter's value where the day started: today's steps are currentSteps - baseSteps. */
    public static float baseSteps;
    /** The daily step goal. */
    public static int dailyGoal = 10000;
    /** Steps left to the goal by the phone's fitness count for today (/fit_data). */
    public static int stepsLeft = dailyGoal;

    /**
     * Today's step count as shown on the watch face and the steps screen: the watch's own count
     * since the day started, or the phone's fitness count when that is higher.
     */
    public static String stepsText() {
        int steps = Math.max((int) (currentSteps - baseSteps), dailyGoal - stepsLeft);
        return Integer.toString(steps);
    }

    /**
     * The medication schedule the phone sent, as stored under "medication_proto"; null when none
     * is stored or it can't be read.
     */
    public static Medication loadMedication(Context context) {
        String encoded = PreferenceManager.getDefaultSharedPreferences(context).getString("medication_proto", "");
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            return Medication.parseFrom(Base64.decode(encoded, Base64.DEFAULT));
        } catch (InvalidProtocolBufferException | IllegalArgumentException e) {
            HLog.logException(e, "stored medication proto");
            return null;
        }
    }

    /**
     * Cancels the alarms MedicationReminderService set for one reminder (its action): the
     * reminder screen's repeats and the service alarm after them.
     */
    public static void cancelAlarms(Context context, String action, Medication medication) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, MedicationReminderActivity.class).setAction(action);
        for (int i = 0; i < medication.getAlarmRepeats(); i++) {
            mgr.cancel(PendingIntent.getActivity(context, i, alarmIntent, 0));
        }
        alarmIntent = new Intent(alarmIntent).setClass(context, MedicationReminderService.class);
        mgr.cancel(PendingIntent.getService(context, 0, alarmIntent, 0));
    }

    /**
     * The user answered the reminder (taken or skipped): its remaining repeats and its
     * skipped-report alarm are cancelled. The twelve-hourly alarm setup arms the next day's.
     */
    public static void recordAction(Context context, String action, Medication medication) {
        if (medication != null) {
            cancelAlarms(context, action, medication);
        }
    }

    /**
     * Adds a report to the ones the phone has not confirmed yet (stored under "medication_status")
     * and sends them all to the phone on /medication_report. The phone answers /last_timestamp
     * with the last report's time, and the data listener then drops the stored ones.
     */
    public static void recordReport(Context context, long epochMs, MedicationReport.Report.Status status, GoogleApiClient client) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        MedicationReport.Builder reports = MedicationReport.newBuilder();
        String stored = preferences.getString("medication_status", "");
        if (!TextUtils.isEmpty(stored)) {
            try {
                reports.mergeFrom(Base64.decode(stored, Base64.DEFAULT));
            } catch (InvalidProtocolBufferException e) {
                HLog.logException(e, "stored medication reports");
            }
        }
        reports.addReports(MedicationReport.Report.newBuilder().setEpochMs(epochMs).setStatus(status));
        byte[] bytes = reports.build().toByteArray();
        preferences.edit().putString("medication_status", Base64.encodeToString(bytes, Base64.DEFAULT)).commit();
        PutDataMapRequest request = PutDataMapRequest.create("/medication_report");
        request.getDataMap().putByteArray("medication_report", bytes);
        WearableSync.sendDataItem(client, request);
    }

    /**
     * Keeps the most recent heart rate measurement ("heart_rate", "heart_rate_ms") and sends it to
     * the phone on /heart_rate.
     */
    public static void recordHeartRate(Context context, long epochMs, int heartRateBpm, GoogleApiClient client) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("heart_rate", heartRateBpm).putLong("heart_rate_ms", epochMs).commit();
        PutDataMapRequest request = PutDataMapRequest.create("/heart_rate");
        request.getDataMap().putInt("heart_rate", heartRateBpm);
        request.getDataMap().putLong("timestamp", epochMs);
        WearableSync.sendDataItem(client, request);
    }

    /** Vibrates the watch for the given time. */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Removes a watch-face photo by its id: its file, its path from the "photos" set and its
     * "photo" + id entry.
     */
    public static void removePhoto(SharedPreferences preferences, String id) {
        String key = "photo" + id;
        String path = preferences.getString(key, null);
        SharedPreferences.Editor editor = preferences.edit().remove(key);
        if (path != null) {
            Set<String> photos = preferences.getStringSet("photos", null);
            if (photos != null && photos.contains(path)) {
                Set<String> remaining = new TreeSet<>(photos);
                remaining.remove(path);
                editor.putStringSet("photos", remaining);
            }
            new File(path).delete();
        }
        editor.apply();
    }
}
