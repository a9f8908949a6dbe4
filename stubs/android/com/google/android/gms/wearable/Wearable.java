// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.Wearable.
// Play Services is a host service; here the data layer works inside this one process (DataLayer).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/** The wearable data layer's entry points. */
public class Wearable {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>();
    public static final DataApi DataApi = DataLayer.DATA_API;
    public static final NodeApi NodeApi = DataLayer.NODE_API;

    private Wearable() {
    }
}
