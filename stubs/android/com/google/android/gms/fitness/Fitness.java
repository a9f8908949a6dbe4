// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.Fitness.
// Play Services is a host service; here the fitness history is kept in this one process
// (FitnessHistory).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

/** The fitness APIs' entry points. */
public class Fitness {
    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API = new Api<>();
    public static final HistoryApi HistoryApi = new FitnessHistory();

    private Fitness() {
    }
}
