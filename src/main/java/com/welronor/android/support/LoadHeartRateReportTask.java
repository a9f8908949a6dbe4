/*
 * Loads a client's heart-rate measurements from the backend and lists them one per row.
 * ReportLoadTask calls load off the main thread with the loaded settings' phone number, then
 * passes the result to show. Each row shows the measurement's date and time and its beats per
 * minute.
 */
package com.welronor.android.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welronor.android.R;
import com.welronor.android.activities.ReportsActivity;
import com.welronor.heartrate.model.HeartRate;

import java.io.IOException;
import java.util.List;

/**
 * A caregiver's heart-rate report: the client's heart rates from the backend, with date, time and
 * BPM.
 */
public class LoadHeartRateReportTask extends ReportLoadTask<HeartRate> {

    public LoadHeartRateReportTask(Context context, View rootView) {
        super(context, rootView, R.id.reload_heart_rate);
    }

    @Override
    List<HeartRate> load(String phoneNumber) throws IOException {
        // getItems may return null; ReportLoadTask turns that into an empty list. An IOException
        // makes it show the reload_heart_rate button given in the constructor.
        return BackendClients.heartRate(context).find(phoneNumber).execute().getItems();
    }

    @Override
    void show(ListView listView, List<HeartRate> rates) {
        listView.setAdapter(new ArrayAdapter<HeartRate>(context, R.layout.medication_report_layout, rates) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // rowView reuses a recycled row or inflates medication_report_layout, so both text
                // views are set again on every call.
                View row = rowView(convertView, parent);
                HeartRate rate = getItem(position);
                ReportsActivity.setDateTimeText(row.findViewById(R.id.textView), rate.getTimestampMs());
                ReportsActivity.setHeartRateText(row.findViewById(R.id.textView2), rate.getHeartRate());
                return row;
            }
        });
    }
}
