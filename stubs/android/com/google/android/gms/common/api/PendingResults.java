// Stand-in for Google Play Services (not served as a jar):
// com.google.android.gms.common.api.PendingResults.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/** Pending results that are already complete. */
public final class PendingResults {
    private PendingResults() {
    }

    public static <R extends Result> PendingResult<R> immediatePendingResult(final R result) {
        return new PendingResult<R>() {
            @Override
            public R await() {
                return result;
            }

            @Override
            public R await(long time, TimeUnit unit) {
                return result;
            }
        };
    }
}
