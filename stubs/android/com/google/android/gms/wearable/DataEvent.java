// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.DataEvent.
package com.google.android.gms.wearable;

/** A change of a data item. */
public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
