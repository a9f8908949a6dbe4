package com.welronor.android.support;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.welronor.android.R;
import com.welronor.android.activities.ReportsActivity;
import com.welronor.api.steps.StepRecord;

import java.io.IOException;
import java.util.List;

/**
 * A caregiver's steps report: the client's daily step records from the backend, one row a day,
 * newest first; with none, the fitness hint shows instead of the list.
 */
public class StepsLoadTask extends ReportLoadTask<StepRecord> {

    public StepsLoadTask(Context context, View rootView) {
        super(context, rootView, R.id.reload_steps);
    }

    @Override
    List<StepRecord> load(String phoneNumber) throws IOException {
        return BackendClients.stepCount(context).find(phoneNumber).execute().getItems();
    }

    @Override
    void show(ListView listView, List<StepRecord> records) {
        ReportsActivity.HistoryAdapter adapter = new ReportsActivity.HistoryAdapter(context);
        adapter.addAll(records);
        listView.setAdapter(adapter);
        if (adapter.isEmpty()) {
            rootView.findViewById(R.id.google_fit).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.google_fit).setVisibility(View.GONE);
        }
    }
}
