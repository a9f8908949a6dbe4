// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.DataMapItem.
package com.google.android.gms.wearable;

/** A data item read as a DataMap. */
public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataItem item) {
        dataMap = DataMap.fromByteArray(item.getData());
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
