/*
 * Receives data-item changes, messages and peer events from the handset on the watch.
 * onDataChanged dispatches each changed item by its URI path. Status and medication payloads are
 * forwarded as intents to PostTapToCallNotificationService and MedicationReminderService, and a
 * timestamp acknowledgement clears the pending medication report. Step data updates static
 * counters in LoadSettingsTask, and photo ids and image assets keep the stored photo files in step
 * with the handset's list. Peer connect and disconnect events become "connect" and "disconnect"
 * intents for the notification service, and a connect also starts the medication reminders if none
 * are stored. One GoogleApiClient built in onCreate is shared by these handlers.
 */
package com.welronor.android.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welronor.android.protos.MedicationReport;
import com.welronor.android.sms.HLog;
import com.welronor.android.sms.WearableSync;
import com.welronor.android.sms.MessageEventFormatter;
import com.welronor.android.support.LoadSettingsTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Receives data, messages and peer events from the handset and forwards them to the services.
 */
public class WatchWearableDataListenerService extends WearableListenerService {

    /**
     * Shared Wearable API client; the "/image" case connects it with a blocking call and
     * disconnects it after getting the asset descriptor.
     */
    private GoogleApiClient apiClient;
    /**
     * Created lazily, the first time a photo request needs an entropy value.
     */
    private Random random;

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // Events are handled in buffer order, and the buffer is released only after the loop ends.
        for (DataEvent event : dataEvents) {
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                // The data map is read once per event, and each case pulls only the keys its own
                // path defines.
                DataMap map = DataMapItem.fromDataItem(item).getDataMap();
                HLog.logDebug("onDataChanged() event: " + item.getUri().getPath());
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                switch (item.getUri().getPath()) {
                    case "/emergency_status": {
                        // The notification service saves this int only if it differs from the
                        // stored ordinal.
                        PostTapToCallNotificationService.sendStatusUpdate(this,
                                map.getInt("status"));
                        break;
                    }
                    case "/medication_proto": {
                        // The raw proto bytes are passed on unparsed; MedicationReminderService
                        // parses, compares and stores them on its own worker thread.
                        MedicationReminderService.sendMedicationUpdate(this, map.getByteArray("medication_proto"));
                        break;
                    }
                    case "/last_timestamp": {
                        // "medication_status" holds a Base64 MedicationReport waiting for
                        // acknowledgement, and the handset sends back the epoch of the report it
                        // received.
                        if (preferences.contains("medication_status")) {
                            String protoString = preferences.getString("medication_status", "");
                            try {
                                MedicationReport reports = MedicationReport.parseFrom(Base64.decode(protoString, Base64.DEFAULT));
                                long timestamp = map.getLong("last_timestamp");
                                // Only the last report's epoch is compared. If both are 1000, the
                                // whole pending report is removed; otherwise it stays stored and a
                                // warning is logged.
                                if (reports.getReports(reports.getReportsCount() - 1).getEpochMs() == timestamp) {
                                    // remove
                                    preferences.edit().remove("medication_status").apply();
                                } else {
                                    HLog.logWarning("timestamps differ");
                                }
                            } catch (InvalidProtocolBufferException e) {
                                HLog.logException(e, "skipped");
                            }
                        } else {
                            HLog.logWarning("no medication status");
                        }
                        break;
                    }
                    case "/fit_data": {
                        int day = map.getInt("timestamp_day");
                        Calendar cal = Calendar.getInstance();
                        // Step counts are accepted only for the current day of the year; day 45
                        // received on day 46 is logged and ignored.
                        if (day == cal.get(Calendar.DAY_OF_YEAR)) {
                            int steps = map.getInt("steps");
                            if (steps >= 0) {
                                // stepsLeft can go negative once the goal is passed: a goal of
                                // 10000 with 12000 steps gives -2000.
                                LoadSettingsTask.stepsLeft = LoadSettingsTask.dailyGoal - steps;
                            } else {
                                HLog.logError("negative steps");
                            }
                        } else {
                            HLog.logError("different date " + day + " " + cal.get(Calendar.DAY_OF_YEAR));
                        }
                        break;
                    }
                    case "/photo_ids": {
                        ArrayList<Integer> array = map.getIntegerArrayList("ids");
                        // Ids are stored as strings. A missing preference counts as an empty set,
                        // so every received id is then requested.
                        Set<String> ids = preferences.getStringSet("photo_ids", null);
                        if (ids == null) {
                            ids = new HashSet<>();
                        }
                        // the ids currently sent by the handset
                        Set<String> current = new TreeSet<>();
                        // Set by both additions and removals, so preferences are written only when
                        // the id set actually changed.
                        boolean changed = false;
                        for (int id : array) {
                            String key = Integer.toString(id);
                            current.add(key);
                            // request every id that isn't included in the main set
                            if (!ids.contains(key)) {
                                // Created here because onCreate does not set it.
                                if (random == null) {
                                    random = new Random();
                                }
                                // Each unknown id gets its own background task that puts a
                                // "/request_single_photo" data item holding the id and a random
                                // entropy value.
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        // request this single image and rely on the main handler for it
                                        PutDataMapRequest request = PutDataMapRequest.create("/request_single_photo");
                                        DataMap map = request.getDataMap();
                                        map.putInt("entropy", random.nextInt());
                                        map.putInt("id", id);
                                        WearableSync.sendDataItem(apiClient, request);
                                        return null;
                                    }
                                }.execute();
                                // generate a request for the single image with that id
                                changed = true;
                            }
                        }
                        // remove all the images that are no longer in the main array
                        for (String id : ids) {
                            // Any stored id missing from the handset's current list has its photo
                            // removed through LoadSettingsTask.
                            if (!current.contains(id)) {
                                // remove this image
                                LoadSettingsTask.removePhoto(preferences, id);
                                changed = true;
                            }
                        }
                        // save the current set if anything has changed
                        if (changed) {
                            // The saved set is replaced by exactly the ids just received.
                            preferences.edit().putStringSet("photo_ids", current).apply();
                        }
                        break;
                    }
                    case "/image": {
                        int id = map.getInt("id");
                        Asset image = map.getAsset("image");
                        // Waits up to 10 seconds for a connection. On failure, continue moves on
                        // to the next event instead of just leaving the switch.
                        ConnectionResult connection = apiClient.blockingConnect(10000, TimeUnit.MILLISECONDS);
                        if (!connection.isSuccess()) {
                            HLog.logError(connection.toString());
                            continue;
                        }
                        // await() blocks until the descriptor arrives, and the client is
                        // disconnected straight after, before the stream is read.
                        InputStream stream = Wearable.DataApi.getFdForAsset(apiClient, image).await().getInputStream();
                        apiClient.disconnect();
                        if (stream == null) {
                            HLog.logError("null asset input stream");
                            continue;
                        }
                        // try-with-resources closes the asset stream whether the copy succeeds or
                        // throws.
                        try (InputStream input = stream) {
                            // Each image goes to a new, uniquely named temporary .jpg in the app's
                            // files directory, copied in 16000-byte chunks until read returns -1.
                            File file = File.createTempFile("test", ".jpg", this.getFilesDir());
                            FileOutputStream output = new FileOutputStream(file);
                            int len;
                            byte[] buffer = new byte[16000];
                            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                                output.write(buffer, 0, len);
                            }
                            output.flush();
                            output.close();
                            // add to the list of stored photo files
                            Set<String> set = preferences.getStringSet("photos", null);
                            if (set == null) {
                                set = new TreeSet<>();
                            }
                            String path = file.getPath();
                            set.add(path);
                            preferences.edit().putStringSet("photos", set)
                                    .putString("photo" + id, path).apply();
                        } catch (IOException e) {
                            HLog.logException(e, "temp file");
                        }
                        break;
                    }
                    default:
                        break;
                }
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                // Deletions are only logged; stored settings and photos are left unchanged.
                HLog.logDebug("DataItem deleted");
            } else {
                HLog.logDebug(event.toString());
            }
        }
        // Frees the buffer's data after every event has been handled.
        dataEvents.release();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Messages are only logged and trigger no other action.
        HLog.logDebug("Received message: " + MessageEventFormatter.describeMessageEvent(messageEvent));
    }

    @Override
    public void onPeerConnected(Node node) {
        // Each peer connection sends "connect", and the notification service then requests the
        // emergency status only if none is stored.
        startService(new Intent(this, PostTapToCallNotificationService.class).setAction("connect"));
        // start the reminders if the medication schedule hasn't been stored yet
        MedicationReminderService.ensureReminders(this);
    }

    @Override
    public void onPeerDisconnected(Node node) {
        // only report a disconnect when no nodes remain connected
        List<Node> nodes = WearableSync.getConnectedNodes(apiClient);
        // Another node may still be connected when one drops, so "disconnect" is sent only when
        // the node list is null or empty.
        if (nodes == null || nodes.size() == 0) {
            startService(new Intent(this, PostTapToCallNotificationService.class).setAction("disconnect"));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is only built here; the handlers that use it connect it themselves, as
        // "/image" does.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
    }

    @Override
    public void onDestroy() {
        // Disconnects the shared client when the listener service is destroyed.
        apiClient.disconnect();
        super.onDestroy();

    }
}
