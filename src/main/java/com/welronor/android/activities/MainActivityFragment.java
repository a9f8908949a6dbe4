package com.welronor.android.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.support.LoadSettingsTask;

/**
 * The main screen's buttons. A senior's settings are loaded by MainActivity; a caregiver's screens
 * act on the chosen client's settings, which this fragment loads from the backend while they are
 * not loaded, showing the buttons once they are in and a reload button if loading failed.
 */
public class MainActivityFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoadSettingsTask.settings == null || !ContactHelper.isCaregiver(getActivity())) {
            onReload();
        }
    }

    /**
     * For a caregiver, (re)loads the chosen client's settings; with no client chosen yet, says so
     * and hides the buttons.
     */
    public void onReload() {
        View root = getView();
        if (!ContactHelper.isCaregiver(getActivity())) {
            root.findViewById(R.id.main_buttons).setVisibility(View.VISIBLE);
            return;
        }
        String client = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("client", null);
        TextView clientText = (TextView) root.findViewById(R.id.client);
        clientText.setVisibility(View.VISIBLE);
        root.findViewById(R.id.reload).setVisibility(View.GONE);
        if (TextUtils.isEmpty(client)) {
            clientText.setText(R.string.no_client_chosen);
            root.findViewById(R.id.main_buttons).setVisibility(View.GONE);
            return;
        }
        clientText.setText(getString(R.string.client_of, ContactHelper.lookupDisplayName(getActivity(), client)));
        if (LoadSettingsTask.settings != null) {
            root.findViewById(R.id.main_buttons).setVisibility(View.VISIBLE);
            return;
        }
        root.findViewById(R.id.main_buttons).setVisibility(View.GONE);
        root.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        new LoadSettingsTask(getActivity(), client, root).execute();
    }
}
