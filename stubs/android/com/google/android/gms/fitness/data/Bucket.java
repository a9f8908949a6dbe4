// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.Bucket.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/** One time bucket of an aggregate read: a data set per aggregated type. */
public final class Bucket {
    private final List<DataSet> dataSets;

    public Bucket(List<DataSet> dataSets) {
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
