package com.welronor.android.receivers;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.api.client.http.HttpResponseException;
import com.welronor.android.activities.ReportsActivity;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.BackendClients;
import com.welronor.api.steps.StepRecord;
import com.welronor.stepcount.StepCountApi;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Woken by MainActivity's 12-hour alarm: uploads the week's daily steps from the fitness history
 * to the backend. Days before the last uploaded one are already there; the last uploaded day is
 * updated, since its count may have grown; later days are added.
 */
public class FitUploadReceiver extends BroadcastReceiver {

    public static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, FitUploadReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context appContext = context.getApplicationContext();
        final PendingResult pendingResult = goAsync();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    uploadSteps(appContext);
                } finally {
                    pendingResult.finish();
                }
                return null;
            }
        }.execute();
    }

    private static void uploadSteps(Context context) {
        String phoneNumber = ContactHelper.getOwnPhoneNumber(context);
        GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi(Fitness.HISTORY_API)
                .build();
        try {
            // Oldest day first; null when the fitness history cannot be read.
            List<Bucket> buckets = ReportsActivity.fetchPreviousWeekBuckets(client);
            if (buckets == null) {
                return;
            }
            StepCountApi stepCount = BackendClients.stepCount(context);
            StepRecord last = getLast(stepCount, phoneNumber);
            for (Bucket bucket : buckets) {
                // As on the steps report: a day's total is the first point of its first data set.
                List<DataPoint> dataPoints = bucket.getDataSets().get(0).getDataPoints();
                if (dataPoints.isEmpty()) {
                    continue;
                }
                DataPoint dataPoint = dataPoints.get(0);
                StepRecord record = new StepRecord()
                        .setPhoneNumber(phoneNumber)
                        .setStartTimeMs(dataPoint.getStartTime(TimeUnit.MILLISECONDS))
                        .setSteps(dataPoint.getValue(dataPoint.getDataType().getFields().get(0)).asInt());
                if (last == null || record.getStartTimeMs() > last.getStartTimeMs()) {
                    stepCount.insert(record).execute();
                } else if (record.getStartTimeMs().equals(last.getStartTimeMs())) {
                    stepCount.update(last.getId(), record.setId(last.getId())).execute();
                }
            }
        } catch (IOException e) {
            HLog.logException(e, "step upload failed");
        } finally {
            client.disconnect();
        }
    }

    /**
     * The last day uploaded for this number, or null when none is.
     */
    private static StepRecord getLast(StepCountApi stepCount, String phoneNumber) throws IOException {
        try {
            StepRecord last = stepCount.getLast(phoneNumber).execute();
            return last == null || last.getId() == null ? null : last;
        } catch (HttpResponseException e) {
            if (e.getStatusCode() == 404) {
                return null;
            }
            throw e;
        }
    }
}
