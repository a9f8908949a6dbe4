// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.DataItem.
package com.google.android.gms.wearable;

import android.net.Uri;

/** A data item kept by the data layer: its uri (wear://node/path) and its bytes. */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}
