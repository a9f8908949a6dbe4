/*
 * Each changed data item from the watch is routed by its path. Request paths make the phone push
 * data back over the Wearable API. Report paths store the values in the local database and forward
 * them to the backend, while /emergency opens the call screen. A static main-thread Handler and
 * Runnable keep a repeating step sender alive across service instances until the watch stops it.
 * Settings are loaded lazily because several branches read LoadSettingsTask.settings.
 */
package com.welronor.android.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welronor.android.EmergencyStatus;
import com.welronor.android.activities.EmergencyCallActivity;
import com.welronor.android.activities.ReportsActivity;
import com.welronor.android.database.HeartRateDao;
import com.welronor.android.database.MedicationReportDao;
import com.welronor.android.protos.MedicationReport;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.sms.MedicationSync;
import com.welronor.android.sms.PhotoSync;
import com.welronor.android.sms.WearableSync;
import com.welronor.android.support.BackendClients;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.heartrate.model.HeartRate;
import com.welronor.history.IntakeRecord;
import com.welronor.settings.model.WatchSettings;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The phone's end of the data layer: answers the watch's requests from the phone's settings,
 * database and fitness history, and takes the watch's heart rates, medication reports and
 * emergency request.
 */
public class PhoneWearableDataListenerService extends WearableListenerService {

    /**
     * Today's steps go to the watch this often between /request_fit_data and /stop_fit_data.
     */
    static final long FIT_DATA_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Static, so a sender posted while one service instance handled /request_fit_data can still be
     * removed by a later instance handling /stop_fit_data.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The repeating step sender; null while the watch has not asked for fit data.
     */
    private static Runnable fitDataSender;

    private GoogleApiClient apiClient;
    private Random random;

    @Override
    public void onCreate() {
        super.onCreate();
        // Handed to the sync calls below and disconnected in onDestroy, so it lives exactly as
        // long as this service instance.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        // Supplies the entropy values that make a repeated data item differ, since the data layer
        // reports only items whose content changed.
        random = new Random();
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The answers read the settings, which nothing may have loaded yet in this process.
        if (LoadSettingsTask.settings == null) {
            LoadSettingsTask.loadSettings(preferences, this);
        }
        for (DataEvent event : dataEvents) {
            // Deletions are skipped; only new or updated items carry a request or a report.
            if (event.getType() != DataEvent.TYPE_CHANGED) {
                continue;
            }
            DataItem item = event.getDataItem();
            DataMap map = DataMapItem.fromDataItem(item).getDataMap();
            HLog.logInfo("onDataChanged() event: " + item.getUri().getPath());
            switch (item.getUri().getPath()) {
                case "/request_medication_info": {
                    // The sync sends only a changed schedule; an unchanged one is sent again with
                    // entropy, so the watch sees it even though it was sent before.
                    String before = preferences.getString("medications_proto", "");
                    MedicationSync.syncMedications(apiClient, preferences);
                    if (before.equals(preferences.getString("medications_proto", ""))) {
                        // The preference holds the proto Base64-encoded, so it is decoded back to
                        // bytes before the resend.
                        MedicationSync.sendMedicationProto(apiClient,
                                Base64.decode(before, Base64.DEFAULT), random);
                    }
                    break;
                }
                case "/request_emergency_status": {
                    // Same pattern as the medication branch: the stored int is an EmergencyStatus
                    // ordinal, and the status is resent with fresh entropy when syncing left it
                    // unchanged.
                    int before = preferences.getInt("emergency_status", -1);
                    ContactHelper.syncEmergencyStatus(apiClient, preferences, random);
                    if (before == preferences.getInt("emergency_status", -1)) {
                        ContactHelper.sendEmergencyStatus(apiClient,
                                EmergencyStatus.values()[before], random);
                    }
                    break;
                }
                case "/request_photos":
                    PhotoSync.sendPhotoIds(this, random, apiClient, false);
                    break;
                case "/request_single_photo":
                    // The watch names the photo it wants by the int under "id".
                    PhotoSync.sendPhotoById(this, map.getInt("id"), apiClient);
                    break;
                case "/request_fit_data":
                    // The application context is captured because the repeating sender outlives
                    // this service instance.
                    startFitData(getApplicationContext());
                    break;
                case "/stop_fit_data":
                    // Only the pending repeat is removed; a step read already running in its
                    // AsyncTask still finishes and sends.
                    stopFitData();
                    break;
                case "/watch_shape": {
                    // This shared settings object itself is modified below, so the change is
                    // visible to every other reader of LoadSettingsTask.settings.
                    WatchSettings settings = LoadSettingsTask.settings;
                    boolean isRound = map.getBoolean("is_round");
                    boolean hasHeartRate = map.getBoolean("has_heart_rate");
                    // Saved, and sent on to the backend, only when the watch differs from what
                    // the settings hold.
                    if (!Boolean.valueOf(isRound).equals(settings.getIsRoundWatch())
                            || !Boolean.valueOf(hasHeartRate).equals(settings.getHasStandardHeartRate())) {
                        settings.setIsRoundWatch(isRound).setHasStandardHeartRate(hasHeartRate);
                        FitnessHelper.saveAndSendSettings(this, null, 0);
                    }
                    break;
                }
                case "/heart_rate":
                    // Readings arrive one per data item, each with its own timestamp in
                    // milliseconds.
                    recordHeartRate(map.getInt("heart_rate"), map.getLong("timestamp"));
                    break;
                case "/medication_report":
                    recordMedicationReport(map.getByteArray("medication_report"));
                    break;
                case "/emergency":
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                    // context, which has no task of its own.
                    startActivity(new Intent(this, EmergencyCallActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                default:
                    break;
            }
        }
        // The buffer holds data-layer resources and must be released once all events are read.
        dataEvents.release();
    }

    /**
     * Stores the reading in the phone's database and sends it to the backend.
     */
    private void recordHeartRate(int heartRate, long timestampMs) {
        // Stored before the backend call, so the reading is kept locally even when sending fails.
        new HeartRateDao(this).insertHeartRate(heartRate, timestampMs);
        try {
            // The request runs synchronously on this thread; a failure is only logged and the
            // reading is not sent again from here.
            BackendClients.heartRate(this).insert(new HeartRate()
                    .setHeartRate(heartRate)
                    .setTimestampMs(timestampMs)
                    .setPhoneNumber(LoadSettingsTask.settings.getPhoneNumber())).execute();
        } catch (IOException e) {
            HLog.logException(e, "heart rate not sent");
        }
    }

    /**
     * Stores each report in the phone's database and sends it to the backend, then echoes the
     * last report's time so the watch drops the reports it kept for the phone.
     */
    private void recordMedicationReport(byte[] bytes) {
        MedicationReport reports;
        try {
            // A malformed payload is logged and dropped without touching the database or answering
            // the watch.
            reports = MedicationReport.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            HLog.logException(e, "invalid medication report");
            return;
        }
        // An empty batch sends no /last_timestamp, which also keeps getReports(count - 1) below
        // from indexing -1.
        if (reports.getReportsCount() == 0) {
            return;
        }
        MedicationReportDao dao = new MedicationReportDao(this);
        for (MedicationReport.Report report : reports.getReportsList()) {
            // The watch sends every report it still holds; one already stored is not stored or
            // sent again.
            if (dao.insertMedicationReport(report.getStatus().getNumber(), report.getEpochMs()) == -1) {
                continue;
            }
            try {
                BackendClients.medicationRecord(this).insert(new IntakeRecord()
                        .setTimestampMs(report.getEpochMs())
                        .setStatus(report.getStatus().getNumber())
                        .setPhoneNumber(LoadSettingsTask.settings.getPhoneNumber())).execute();
            } catch (IOException e) {
                HLog.logException(e, "medication report not sent");
            }
        }
        // The echoed time is that of the batch's last report in list order, whether it was new or
        // a duplicate; for example, reports at 100, 200 and 300 ms echo 300.
        PutDataMapRequest request = PutDataMapRequest.create("/last_timestamp");
        request.getDataMap().putLong("last_timestamp",
                reports.getReports(reports.getReportsCount() - 1).getEpochMs());
        // Entropy makes the item differ even when the same last timestamp is echoed twice, so the
        // watch is notified again.
        request.getDataMap().putInt("entropy", random.nextInt());
        WearableSync.sendDataItem(apiClient, request);
    }

    /**
     * Sends today's steps now and every FIT_DATA_INTERVAL_MS until stopFitData.
     */
    private static void startFitData(final Context context) {
        // Cancelling first keeps a repeated /request_fit_data from starting a second repeating
        // chain.
        stopFitData();
        fitDataSender = new Runnable() {
            @Override
            public void run() {
                // fetchBuckets returns its result synchronously, so the read is moved off the main
                // thread on which this handler fires.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        sendFitData(context);
                        return null;
                    }
                }.execute();
                // Rescheduled right away, not after the read, so the sends keep a steady
                // FIT_DATA_INTERVAL_MS rhythm; the same Runnable is reposted, which is what
                // stopFitData removes.
                handler.postDelayed(this, FIT_DATA_INTERVAL_MS);
            }
        };
        // The first send happens at once rather than after one interval.
        handler.post(fitDataSender);
    }

    private static void stopFitData() {
        if (fitDataSender != null) {
            handler.removeCallbacks(fitDataSender);
            fitDataSender = null;
        }
    }

    /**
     * Reads the steps since local midnight from the fitness history and puts them under
     * /fit_data with the day of the year they count.
     */
    private static void sendFitData(Context context) {
        // A fresh client with the history and Wearable APIs is built for each send, since this
        // static method has no service instance; it is disconnected at the end.
        GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi(Fitness.HISTORY_API)
                .addApi(Wearable.API)
                .build();
        // Local midnight in the default time zone starts the range; for example, a send at 14:30
        // starts it at 00:00 of the same day.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        List<Bucket> buckets = ReportsActivity.fetchBuckets(client, midnight.getTimeInMillis());
        // A null result sends no item.
        if (buckets != null) {
            int steps = 0;
            for (Bucket bucket : buckets) {
                for (DataSet dataSet : bucket.getDataSets()) {
                    for (DataPoint dataPoint : dataSet.getDataPoints()) {
                        // Each point's first field is added as an int, so the steps of all buckets
                        // and data sets add up to the day's total.
                        steps += dataPoint.getValue(dataPoint.getDataType().getFields().get(0)).asInt();
                    }
                }
            }
            PutDataMapRequest request = PutDataMapRequest.create("/fit_data");
            // The day of the year, 1 to 366, tells the watch which day the count belongs to.
            request.getDataMap().putInt("timestamp_day", midnight.get(Calendar.DAY_OF_YEAR));
            request.getDataMap().putInt("steps", steps);
            WearableSync.sendDataItem(client, request);
        }
        // Disconnected whether or not an item was sent.
        client.disconnect();
    }
}
