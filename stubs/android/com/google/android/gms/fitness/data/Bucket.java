// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.Bucket.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/** One time bucket of an aggregate read: its interval and a data set per aggregated type. */
public final class Bucket {
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final List<DataSet> dataSets;

    public Bucket(long startTimeMillis, long endTimeMillis, List<DataSet> dataSets) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    @Override
    public String toString() {
        return "Bucket{" + startTimeMillis + "-" + endTimeMillis + " " + dataSets + "}";
    }
}
