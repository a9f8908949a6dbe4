// Stand-in for Google Play Services (not served as a jar):
// com.google.android.gms.gcm.GoogleCloudMessaging.
package com.google.android.gms.gcm;

/** Google Cloud Messaging: the scope of its registration tokens. */
public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private GoogleCloudMessaging() {
    }
}
