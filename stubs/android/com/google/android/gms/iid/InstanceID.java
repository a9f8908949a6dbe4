// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.iid.InstanceID.
// Play Services registers the app install with Google's servers; here the instance id and the
// tokens are made on this device (random) and kept per app install, in the app's private
// preferences "com.google.android.gms.appid", so the same sender and scope get the same token.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.SecureRandom;

/** The app install's identity and its registration tokens. */
public class InstanceID {
    private static final String PREFERENCES = "com.google.android.gms.appid";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /** The install's id, made once. */
    public synchronized String getId() {
        String id = preferences.getString("|S||P|", null);
        if (id == null) {
            id = random(8);
            preferences.edit().putString("|S||P|", id).commit();
        }
        return id;
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        return getToken(authorizedEntity, scope, null);
    }

    /** The token for the sender (authorizedEntity) and scope, made once (kept per app install). */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = "|T|" + authorizedEntity + "|" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = getId() + ":APA91b" + random(105);
            preferences.edit().putString(key, token).commit();
        }
        return token;
    }

    private static String random(int bytes) {
        byte[] buffer = new byte[bytes];
        RANDOM.nextBytes(buffer);
        return Base64.encodeToString(buffer, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
