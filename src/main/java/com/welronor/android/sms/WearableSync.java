package com.welronor.android.sms;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Sends data items through the wearable data layer.
 */
public class WearableSync {
    /**
     * Every failure is logged rather than thrown, and nothing is returned to the caller.
     */
    public static void sendDataItem(GoogleApiClient googleApiClient, PutDataMapRequest request) {

        // The result is read before the check so it can be logged if the client is not connected.
        ConnectionResult connectionResult = googleApiClient.blockingConnect();
        if (googleApiClient.isConnected()) {
            HLog.logInfo("Sending data: " + request.getDataMap());
            com.google.android.gms.wearable.DataApi.DataItemResult dataItemResult =Wearable.DataApi.putDataItem(googleApiClient, request.asPutDataRequest()).await();
            com.google.android.gms.wearable.DataItem dataItem=dataItemResult.getDataItem();
            // A missing data item is only logged.
            if (dataItem == null) {
                HLog.logError("No data item");
            } else {
                HLog.logInfo("Data item data " + dataItem.getData());
                HLog.logInfo("Data item uri " + dataItem.getUri());
            } 
        } else {
            HLog.logError("Failed to connect google api client. Result:" + connectionResult.toString());
        }
    }

    /**
     * A request to the other side: an item at path whose random "entropy" value makes it differ
     * from the last one, so the same request is delivered again.
     */
    public static void sendRequest(GoogleApiClient googleApiClient, String path, Random random) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        if (random != null) {
            request.getDataMap().putInt("entropy", random.nextInt());
        }
        sendDataItem(googleApiClient, request);
    }

    /**
     * The emergency request to the phone: "/emergency", sent as a new request each time.
     */
    public static void sendEmergency(GoogleApiClient googleApiClient) {
        sendRequest(googleApiClient, "/emergency", new Random());
    }

    /**
     * The connected nodes, or null if the client cannot connect.
     */
    public static List<Node> getConnectedNodes(GoogleApiClient googleApiClient) {
        ConnectionResult connectionResult = googleApiClient.blockingConnect(30, TimeUnit.SECONDS);
        if (!connectionResult.isSuccess()) {
            HLog.logError("Failed to connect google api client. Result:" + connectionResult.toString());
            return null;
        }
        return Wearable.NodeApi.getConnectedNodes(googleApiClient).await().getNodes();
    }
}
