// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.WearableListenerService.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The base of the app's listener services (manifest action
 * com.google.android.gms.wearable.BIND_LISTENER). The data layer starts each one on its first
 * event and hands it every changed item, on the main thread; nothing sends a message here.
 */
public abstract class WearableListenerService extends Service {
    public static final String BIND_LISTENER_INTENT_ACTION = "com.google.android.gms.wearable.BIND_LISTENER";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onPeerConnected(Node peer) {
    }

    public void onPeerDisconnected(Node peer) {
    }

    /** Gives the service its context, as the system does before onCreate. */
    void attach(Context base) {
        attachBaseContext(base);
    }
}
