// Stand-in for Google Play Services (not served as a jar):
// com.google.android.gms.common.api.PendingResult.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** The result of a call; the stand-in's calls finish when made, so await returns at once. */
public abstract class PendingResult<R extends Result> {
    public abstract R await();

    public abstract R await(long time, TimeUnit unit);
}
