package com.welronor.android.sms;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wearable.o;
import com.google.android.gms.wearable.p;

/**
 * Sends data items through the wearable data layer.
 */
public class WearableSync {
    /**
     * Every failure is logged rather than thrown, and nothing is returned to the caller.
     */
    public static void sendDataItem(com.google.android.gms.common.api.c googleApiClient, o request) {

        // The result is read before the check so it can be logged if the client is not connected.
        ConnectionResult connectionResult = googleApiClient.c();
        if (googleApiClient.e()) {
            HLog.logInfo("Sending data: " + request.a());
            com.google.android.gms.wearable.d.a dataItemResult =p.a.a(googleApiClient, request.b()).a();
            com.google.android.gms.wearable.g dataItem=dataItemResult.b();
            // A missing data item is only logged.
            if (dataItem == null) {
                HLog.logError("No data item");
            } else {
                HLog.logInfo("Data item data " + dataItem.c());
                HLog.logInfo("Data item uri " + dataItem.b());
            } 
        } else {
            HLog.logError("Failed to connect google api client. Result:" + connectionResult.toString());
        }
    }
}
