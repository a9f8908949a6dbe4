// Stand-in for Google Play Services (not served as a jar): the fitness history's work, which
// Play Services does for the signed-in account. Here the data points inserted with
// HistoryApi.insertData are kept in this process (one history per application); readData answers
// with one bucket per bucket duration from the range's start, each holding, for each aggregated
// type, the sum of the points starting in it (or no point if none does).
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

final class FitnessHistory implements HistoryApi {
    private static final Map<Context, List<DataPoint>> HISTORIES = new WeakHashMap<>();

    private static List<DataPoint> history(GoogleApiClient client) {
        Context context = client.getContext();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (HISTORIES) {
            List<DataPoint> points = HISTORIES.get(app);
            if (points == null) {
                points = new ArrayList<>();
                HISTORIES.put(app, points);
            }
            return points;
        }
    }

    @Override
    public PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        // If the client is not connected the call fails, and nothing is stored.
        Status status = client.checkCall();
        if (status.isSuccess()) {
            List<DataPoint> points = history(client);
            synchronized (points) {
                points.addAll(dataSet.getDataPoints());
            }
        }
        return PendingResults.immediatePendingResult(status);
    }

    @Override
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        Status status = client.checkCall();
        List<Bucket> buckets = new ArrayList<>();
        if (status.isSuccess()) {
            List<DataPoint> points;
            List<DataPoint> history = history(client);
            synchronized (history) {
                points = new ArrayList<>(history);
            }
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
            for (long bucketStart = start; bucketStart < end; bucketStart += duration) {
                long bucketEnd = Math.min(bucketStart + duration, end);
                List<DataSet> bucketSets = new ArrayList<>();
                for (int i = 0; i < request.getAggregatedDataTypes().size(); i++) {
                    bucketSets.add(sum(pointsIn(points, request.getAggregatedDataTypes().get(i), bucketStart, bucketEnd),
                            request.getAggregatedOutputTypes().get(i), bucketStart, bucketEnd));
                }
                buckets.add(new Bucket(bucketSets));
            }
        }
        // A failed read still returns a result, with no buckets in it.
        return PendingResults.immediatePendingResult(new DataReadResult(buckets, status));
    }

    private static List<DataPoint> pointsIn(List<DataPoint> points, DataType type, long start, long end) {
        List<DataPoint> in = new ArrayList<>();
        for (DataPoint point : points) {
            long pointStart = point.getStartTime(TimeUnit.MILLISECONDS);
            if (point.getDataType() == type && pointStart >= start && pointStart < end) {
                in.add(point);
            }
        }
        return in;
    }

    /** One data point summing each int field over the points, or an empty set if there are none. */
    private static DataSet sum(List<DataPoint> points, DataType outputType, long start, long end) {
        // Only int values are summed, and unset fields add nothing. No float values or averages
        // are produced.
        DataSet dataSet = DataSet.create(new DataSource.Builder().setDataType(outputType).build());
        if (points.isEmpty()) {
            return dataSet;
        }
        List<Field> fields = outputType.getFields();
        int[] sums = new int[fields.size()];
        for (DataPoint point : points) {
            for (int i = 0; i < sums.length; i++) {
                if (point.getValue(fields.get(i)).isSet()) {
                    sums[i] += point.getValue(fields.get(i)).asInt();
                }
            }
        }
        // The summed point spans the whole bucket, even where the points in it cover less of that
        // time.
        dataSet.add(dataSet.createDataPoint().setTimeInterval(start, end, TimeUnit.MILLISECONDS).setIntValues(sums));
        return dataSet;
    }
}
