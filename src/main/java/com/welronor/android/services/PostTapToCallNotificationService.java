/*
 * Keeps a static flag for whether a handset node is reachable, and stores the last emergency
 * status received as an ordinal under "emergency_status" in the default shared preferences.
 * Intents run one at a time on the IntentService worker thread. "start" queries the connected
 * nodes itself, while "connect" and "disconnect" arrive from the watch's data listener on peer
 * events. "update_status" carries a status pushed by the handset. With a node present at start, or
 * on connect while no status is known, it asks the handset for the status on
 * "/request_emergency_status" through WearableSync.
 */
package com.welronor.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.EmergencyStatus;
import com.welronor.android.sms.WearableSync;

import java.util.List;
import java.util.Random;

/**
 * Tracks the connection to the handset and the stored emergency status.
 */
public class PostTapToCallNotificationService extends IntentService {
    /**
     * Wearable API client built in onCreate and disconnected in onDestroy, passed to WearableSync
     * for node queries and status requests.
     */
    private GoogleApiClient apiClient;
    /**
     * Supplies the random value sent along with each status request.
     */
    private Random random;
    // whether a handset node is connected
    public static boolean connected;

    public PostTapToCallNotificationService() {
        super("PostTapToCallNotificationService");
    }

    private void requestEmergencyStatus() {
        WearableSync.sendRequest(apiClient, "/request_emergency_status", random);
    }

    /**
     * Full refresh entry point: the "start" action checks for connected nodes before deciding
     * whether to request the status.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PostTapToCallNotificationService.class);
        intent.setAction("start");
        context.startService(intent);
    }

    /**
     * The int must be an EmergencyStatus ordinal, because the handler indexes
     * EmergencyStatus.values() with it directly.
     */
    public static void sendStatusUpdate(Context context, int status) {
        Intent intent = new Intent(context, PostTapToCallNotificationService.class);
        intent.setAction("update_status");
        intent.putExtra("extra_status", status);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        random = new Random();
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing preference falls back to UNKNOWN, so before any update arrives the "connect"
        // case will request the status.
        int statusOrdinal = preferences.getInt("emergency_status", EmergencyStatus.UNKNOWN.ordinal());
        EmergencyStatus status = EmergencyStatus.values()[statusOrdinal];
        switch (intent.getAction()) {
            case "start": {
                List<Node> nodes = WearableSync.getConnectedNodes(apiClient);
                // A null list and an empty list both count as disconnected, and no request is
                // sent.
                if (nodes == null || nodes.size() == 0) {
                    connected = false;
                    break;
                }
                connected = true;
                requestEmergencyStatus();
                break;
            }
            case "connect":
                connected = true;
                // The handset is asked only while no status is stored; a known status is kept
                // until an "update_status" intent replaces it.
                if (status == EmergencyStatus.UNKNOWN) {
                    requestEmergencyStatus();
                }
                break;
            case "disconnect":
                connected = false;
                break;
            case "update_status":
                statusOrdinal = intent.getIntExtra("extra_status", EmergencyStatus.UNKNOWN.ordinal());
                // Preferences are written only when the received status differs from the stored
                // one; stored 2 and received 2 leaves them untouched.
                if (EmergencyStatus.values()[statusOrdinal] != status) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("emergency_status", statusOrdinal);
                    editor.apply();
                }
                break;
            // Unrecognised actions are ignored.
            default:
                break;
        }
    }
}
