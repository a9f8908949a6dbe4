// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.request.DataReadRequest.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A read of the fitness history: a time range, time buckets and the types to aggregate. */
public class DataReadRequest {

    public static class Builder {
        private long startTimeMillis;
        private long endTimeMillis;
        private long bucketDurationMillis;
        private final List<DataType> aggregatedDataTypes = new ArrayList<>();
        private final List<DataType> aggregatedOutputTypes = new ArrayList<>();

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startTimeMillis = timeUnit.toMillis(start);
            endTimeMillis = timeUnit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            bucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            aggregatedDataTypes.add(inputDataType);
            aggregatedOutputTypes.add(outputDataType);
            return this;
        }

        /**
         * This build does no checks; the Play Services builder throws when no valid time range was
         * set, with the end after the start, or when nothing to read was named.
         */
        public DataReadRequest build() {
            return new DataReadRequest(this);
        }
    }

    private final long startTimeMillis;
    private final long endTimeMillis;
    private final long bucketDurationMillis;
    private final List<DataType> aggregatedDataTypes;
    private final List<DataType> aggregatedOutputTypes;

    private DataReadRequest(Builder builder) {
        startTimeMillis = builder.startTimeMillis;
        endTimeMillis = builder.endTimeMillis;
        bucketDurationMillis = builder.bucketDurationMillis;
        aggregatedDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedDataTypes));
        aggregatedOutputTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedOutputTypes));
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    /** The output type of each aggregated type, in the same order. */
    public List<DataType> getAggregatedOutputTypes() {
        return aggregatedOutputTypes;
    }
}
