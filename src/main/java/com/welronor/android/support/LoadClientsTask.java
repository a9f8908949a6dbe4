package com.welronor.android.support;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.HLog;
import com.welronor.settings.model.SettingsPage;
import com.welronor.settings.model.WatchSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds on the backend the seniors whose settings name this phone as a caregiver (by the caller-ID
 * form of its number) and fills clientNumbers with their numbers, in the order shown. One found,
 * with oneClientViews given: those views are shown and singleClient asks about it. None found:
 * noClientActivity starts, or without one the search-again button shows. Otherwise the list shows
 * them, after the header views. A failed search shows the search-again button. The optional views
 * may be null.
 */
public class LoadClientsTask extends AsyncTask<Void, Void, List<WatchSettings>> {
    private final Activity activity;
    private final ListView listView;
    private final String callerId;
    private final List<String> clientNumbers;
    private final View progressBar;
    private final List<View> headerViews;
    private final Class<?> noClientActivity;
    private final List<View> oneClientViews;
    private final TextView singleClient;
    private final View searchAgain;

    public LoadClientsTask(Activity activity, ListView listView, String callerId,
            List<String> clientNumbers, View progressBar, List<View> headerViews,
            Class<?> noClientActivity, List<View> oneClientViews, TextView singleClient,
            View searchAgain) {
        this.activity = activity;
        this.listView = listView;
        this.callerId = callerId;
        this.clientNumbers = clientNumbers;
        this.progressBar = progressBar;
        this.headerViews = headerViews;
        this.noClientActivity = noClientActivity;
        this.oneClientViews = oneClientViews;
        this.singleClient = singleClient;
        this.searchAgain = searchAgain;
    }

    @Override
    protected List<WatchSettings> doInBackground(Void... params) {
        try {
            SettingsPage page = BackendClients.settings(activity).findSettings(callerId).execute();
            return page.getItems() == null ? new ArrayList<WatchSettings>() : page.getItems();
        } catch (IOException e) {
            HLog.logException(e, "client search failed");
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<WatchSettings> found) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (found == null) {
            Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_LONG).show();
            searchAgain.setVisibility(View.VISIBLE);
            return;
        }
        clientNumbers.clear();
        List<String> names = new ArrayList<>();
        for (WatchSettings client : found) {
            clientNumbers.add(client.getPhoneNumber());
            names.add(ContactHelper.lookupDisplayName(activity, client.getPhoneNumber()));
        }
        if (clientNumbers.isEmpty()) {
            if (noClientActivity != null) {
                activity.startActivity(new Intent(activity, noClientActivity));
            } else {
                listView.setVisibility(View.GONE);
                searchAgain.setVisibility(View.VISIBLE);
            }
        } else if (clientNumbers.size() == 1 && oneClientViews != null) {
            for (View view : oneClientViews) {
                view.setVisibility(View.VISIBLE);
            }
            singleClient.setText(Html.fromHtml(activity.getString(R.string.single_client, names.get(0))));
        } else {
            if (headerViews != null) {
                for (View view : headerViews) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            listView.setAdapter(new ArrayAdapter<>(activity,
                    android.R.layout.simple_list_item_single_choice, names));
            listView.setVisibility(View.VISIBLE);
            // The client chosen before, if found again, shows as chosen.
            int chosen = clientNumbers.indexOf(
                    PreferenceManager.getDefaultSharedPreferences(activity).getString("client", null));
            if (chosen >= 0) {
                listView.setItemChecked(chosen, true);
            }
        }
    }
}
