// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.PutDataRequest.
package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A data item to put: its path, bytes and assets. */
public class PutDataRequest {
    private final Uri uri;
    private byte[] data;
    private final Map<String, Asset> assets = new HashMap<>();

    private PutDataRequest(Uri uri) {
        this.uri = uri;
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(new Uri.Builder().scheme("wear").path(path).build());
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getData() {
        return data;
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public PutDataRequest putAsset(String key, Asset value) {
        assets.put(key, value);
        return this;
    }

    public Map<String, Asset> getAssets() {
        return Collections.unmodifiableMap(assets);
    }
}
