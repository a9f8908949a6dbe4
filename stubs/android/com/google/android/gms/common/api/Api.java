// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.common.api.Api.
package com.google.android.gms.common.api;

/** One Play Services API a client is built for (Wearable.API, Fitness.HISTORY_API). */
public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }
}
