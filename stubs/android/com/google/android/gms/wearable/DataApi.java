// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.DataApi.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.io.InputStream;

/** The data items shared between the nodes. */
public interface DataApi {
    interface DataItemResult extends Result {
        /** The item as put, or null if the put failed. */
        DataItem getDataItem();
    }

    interface GetFdForAssetResult extends Result {
        /** The asset's bytes, or null if the asset is unknown or the call failed. */
        InputStream getInputStream();
    }

    PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

    PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, Asset asset);
}
