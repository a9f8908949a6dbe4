// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.PutDataMapRequest.
package com.google.android.gms.wearable;

/** A data item to put, built as a DataMap. */
public class PutDataMapRequest {
    private final PutDataRequest request;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(PutDataRequest request) {
        this.request = request;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(PutDataRequest.create(path));
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** The request to put: the map's bytes, with its assets keyed by their digests. */
    public PutDataRequest asPutDataRequest() {
        request.setData(dataMap.toByteArray());
        dataMap.collectAssets(request);
        return request;
    }
}
