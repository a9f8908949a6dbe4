/*
 * Loads a client's medication intake records from the backend and lists them one per row.
 * ReportLoadTask fetches them off the main thread under the phone number of the loaded settings.
 * On success it passes them to show, which sets an adapter whose rows show the record's date and
 * time in textView. textView2 gets a taken or skipped style chosen by the record's status. If the
 * call fails, ReportLoadTask shows reload_medication instead.
 */
package com.welronor.android.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.activities.ReportsActivity;
import com.welronor.android.protos.MedicationReport;
import com.welronor.history.IntakeRecord;

import java.io.IOException;
import java.util.List;

/**
 * A caregiver's medication report: the client's intake records from the backend, newest first,
 * taken in black and skipped in red.
 */
public class LoadMedicationReportTask extends ReportLoadTask<IntakeRecord> {

    public LoadMedicationReportTask(Context context, View rootView) {
        super(context, rootView, R.id.reload_medication);
    }

    @Override
    List<IntakeRecord> load(String phoneNumber) throws IOException {
        // A null item list becomes an empty list in ReportLoadTask; an IOException leads to the
        // reload button.
        return BackendClients.medicationRecord(context).find(phoneNumber).execute().getItems();
    }

    @Override
    void show(ListView listView, List<IntakeRecord> records) {
        listView.setAdapter(new ArrayAdapter<IntakeRecord>(context, R.layout.medication_report_layout, records) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows may be recycled, so each call sets the date text and runs exactly one of
                // the two style calls.
                View row = rowView(convertView, parent);
                IntakeRecord record = getItem(position);
                ReportsActivity.setDateTimeText(row.findViewById(R.id.textView), record.getTimestampMs());
                // Status 0 is taken and 1 skipped, as in the phone's own medication reports.
                if (record.getStatus() == MedicationReport.Report.Status.TAKEN_VALUE) {
                    // Only TAKEN_VALUE gets the taken style; any other status, including values
                    // outside the enum, falls to the skipped style.
                    ReportsActivity.setTakenStyle(context, (TextView) row.findViewById(R.id.textView2));
                } else {
                    ReportsActivity.setSkippedStyle(context, (TextView) row.findViewById(R.id.textView2));
                }
                return row;
            }
        });
    }
}
