/*
 * A caregiver wizard step that picks the client. LoadClientsTask searches with the own number and
 * fills clientNumbers and the list. It is handed the progress bar, header, single-client views,
 * Search Again button and NoClientActivity as a screen to go to. With one client, "yes" stores it;
 * with several, a row tap stores the chosen one. Both store it as "client" and finish the wizard,
 * and "no" opens NoClientActivity.
 */
package com.welronor.android.activities.setupwizard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadClientsTask;

import java.util.ArrayList;
import java.util.List;

public class SelectClientActivity extends AppCompatActivity {
    /**
     * Filled by LoadClientsTask. It stays null if onCreate stopped because no own number was
     * known.
     */
    private List<String> clientNumbers;

    /**
     * Each call starts a new search into the same clientNumbers list, with the own number reduced
     * to its min-match form.
     */
    private void loadClients() {
        ListView listView = (ListView) findViewById(R.id.clients_list_view);
        String ownPhoneNumber = ContactHelper.getOwnPhoneNumber(this);
        View progressBar = findViewById(R.id.progress_bar);
        List<View> headerViews = new ArrayList<>();
        headerViews.add(findViewById(R.id.clients));
        List<View> oneClientViews = new ArrayList<>();
        oneClientViews.add(findViewById(R.id.single_client_layout));
        new LoadClientsTask(this, listView, PhoneNumberUtils.toCallerIDMinMatch(ownPhoneNumber),
                clientNumbers, progressBar, headerViews, NoClientActivity.class, oneClientViews,
                (TextView) findViewById(R.id.single_client), findViewById(R.id.SearchAgain)).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_client);

        String ownPhoneNumber = ContactHelper.getOwnPhoneNumber(this);
        // Without an own number, an error is logged and setup stops before the list, the click
        // handler or the search exist.
        if (TextUtils.isEmpty(ownPhoneNumber)) {
            HLog.logError("empty line 1 numbers");
            return;
        }
        TextView questionInfo = (TextView) findViewById(R.id.multiple_clients_text);
        questionInfo.setText(Html.fromHtml(getString(R.string.multiple_client)));
        clientNumbers = new ArrayList<>();
        ListView listView = (ListView) findViewById(R.id.clients_list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the lookup by position. The wizard still finishes, with no client stored.
                if (clientNumbers.isEmpty()) {
                    HLog.logError("empty client numbers");
                }
                else {
                    prefs.edit().putString("client", clientNumbers.get(position)).apply();
                }
                FitnessHelper.finishSetupWizard(SelectClientActivity.this);
            }
        });
        loadClients();
    }

    public void onNoClicked(View view) {
        startActivity(new Intent(this, NoClientActivity.class));
    }

    /**
     * Hides Search Again and shows the progress bar before searching again.
     */
    public void onSearchAgain(View view) {
        findViewById(R.id.SearchAgain).setVisibility(View.GONE);
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        loadClients();
    }

    /**
     * Takes the first entry, so the list must hold at least one client, as in the single-client
     * case.
     */
    public void onYesClicked(View view) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().
                putString("client", clientNumbers.get(0)).apply();
        FitnessHelper.finishSetupWizard(this);
    }
}
