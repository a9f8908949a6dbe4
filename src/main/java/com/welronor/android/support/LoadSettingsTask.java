package com.welronor.android.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welronor.android.activities.MedicationReminderActivity;
import com.welronor.android.protos.Medication;
import com.welronor.android.protos.MedicationReport;
import com.welronor.android.services.MedicationReminderService;
import com.welronor.android.sms.HLog;
import com.welronor.android.sms.WearableSync;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/**
 * Loads and keeps the settings the screens act on.
 */
public class LoadSettingsTask {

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
