// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.DataPoint.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/** One reading over a time interval: a value for each field of its data type. */
public final class DataPoint {
    private final DataSource dataSource;
    private final Value[] values;
    private long startTimeNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        values = new Value[dataSource.getDataType().getFields().size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value();
        }
    }

    static DataPoint create(DataSource dataSource) {
        return new DataPoint(dataSource);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    /**
     * The end time is ignored in this stub; the Play Services DataPoint keeps it and returns it
     * from getEndTime.
     */
    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startTimeNanos = timeUnit.toNanos(startTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startTimeNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        return values[getDataType().indexOf(field)];
    }

    public DataPoint setIntValues(int... values) {
        for (int i = 0; i < values.length; i++) {
            this.values[i].setInt(values[i]);
        }
        return this;
    }
}
