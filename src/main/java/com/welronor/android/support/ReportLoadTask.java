package com.welronor.android.support;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welronor.android.R;
import com.welronor.android.sms.HLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads one report section of a caregiver's client from the backend. The root view is the
 * section's layout (fragment_step_report): on success its list shows the records, on failure
 * connection_failed and the section's reload button show.
 */
abstract class ReportLoadTask<T> extends AsyncTask<Void, Void, List<T>> {
    protected final Context context;
    protected final View rootView;
    private final int reloadButtonId;

    ReportLoadTask(Context context, View rootView, int reloadButtonId) {
        this.context = context;
        this.rootView = rootView;
        this.reloadButtonId = reloadButtonId;
    }

    /**
     * Reads the records of the given phone number from the backend.
     */
    abstract List<T> load(String phoneNumber) throws IOException;

    /**
     * Shows the loaded records, newest first, in the section's list.
     */
    abstract void show(ListView listView, List<T> records);

    /**
     * A report row (medication_report_layout): its textView and textView2 take one record.
     */
    View rowView(View convertView, ViewGroup parent) {
        if (convertView != null) {
            return convertView;
        }
        return LayoutInflater.from(context).inflate(R.layout.medication_report_layout, parent, false);
    }

    @Override
    protected List<T> doInBackground(Void... params) {
        try {
            // A caregiver's loaded settings are the client's, so their number names the client.
            List<T> records = load(LoadSettingsTask.settings.getPhoneNumber());
            return records == null ? new ArrayList<T>() : records;
        } catch (IOException e) {
            HLog.logException(e, "cannot load report");
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<T> records) {
        rootView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        if (records == null) {
            rootView.findViewById(R.id.connection_failed).setVisibility(View.VISIBLE);
            rootView.findViewById(reloadButtonId).setVisibility(View.VISIBLE);
            return;
        }
        rootView.findViewById(R.id.connection_failed).setVisibility(View.GONE);
        ListView listView = (ListView) rootView.findViewById(R.id.steps_list_view);
        listView.setVisibility(View.VISIBLE);
        show(listView, records);
    }
}
