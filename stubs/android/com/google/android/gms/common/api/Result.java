// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.common.api.Result.
package com.google.android.gms.common.api;

/** The outcome of a Play Services call. */
public interface Result {
    Status getStatus();
}
