package com.welronor.android.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the emergency contacts and lets the user edit the emergency alert settings.
 */
public class ContactsActivity extends BaseActivity {

    /**
     * The switch state decides whether SMS intro dialogs appear, and onSave writes it to the
     * settings.
     */
    private Switch emergencySwitch;

    private GoogleApiClient googleApiClient;

    /**
     * Set by toggling the switch or confirming the message dialog. Toggling back still counts as a
     * change. While false, onSave closes the screen without writing anything.
     */
    private boolean settingsChanged = false;

    /**
     * Shows the SMS introduction dialog for the given contact if emergency alerts are on
     *
     * @param phoneNumber The phone number of the contact
     * @param summaryText The name to display; the phone number is used when it is empty
     * @param gpsEnabled  True if this contact should be able to see GPS data
     * @param isCaregiver True is this contact is a caregiver
     */
    private void showSmsIntroIfEnabled(String phoneNumber, String summaryText, boolean gpsEnabled, boolean isCaregiver) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Caregiver sessions never show the intro. Otherwise it appears only while the emergency
        // switch is on and ContactHelper reports this number as due for it.
        if (!ContactHelper.isCaregiver(this)) {
            if (emergencySwitch.isChecked() && ContactHelper.shouldShowSmsIntro(phoneNumber, preferences)) {
                // TextUtils.isEmpty is true for both null and "", so either case shows the phone
                // number instead of the name.
                ContactHelper.showSmsIntroDialog(ContactsActivity.this, !TextUtils.isEmpty(summaryText) ? summaryText : phoneNumber, phoneNumber, false, false, gpsEnabled, isCaregiver);
            }
        }
    }

    /**
     * Adds a contact summary entry to the list if a phone number is present
     *
     * @param array       An array of strings. Adds an entry in this array if a phone number is present
     * @param name        The name of the contact
     * @param phoneNumber The phone number of the contact
     * @param isEnabled   Whether emergency calls or SMS are enabled for this contact
     * @param gpsEnabled  True if this contact should be able to see GPS data
     * @param isCaregiver True is this contact is a caregiver
     */
    private void addContactEntry(List<String> array, String name, String phoneNumber, boolean isEnabled, boolean gpsEnabled, boolean isCaregiver) {
        // A slot with no phone number adds no row. List positions therefore count only filled
        // slots, which is the rule EditContactActivity.findContactSlot uses to map a position back
        // to a slot.
        if (phoneNumber != null) {
            if (name != null && !name.isEmpty()) {
                array.add(name);
            } else {
                array.add(phoneNumber);
            }
            // Only contacts with emergency call or emergency SMS turned on can trigger the intro
            // dialog.
            if (isEnabled) {
                showSmsIntroIfEnabled(phoneNumber, name, gpsEnabled, isCaregiver);
            }
        }
    }

    /**
     * Fills the contact list from the loaded settings
     */
    private void populateContacts() {
        List<String> array = new ArrayList<>();
        // Reads the shared settings object filled by LoadSettingsTask; any slot edits made in
        // EditContactActivity appear here on the next resume.
        WatchSettings settings = LoadSettingsTask.settings;
        // Slots are added in fixed order 1 to 4. A contact is treated as a caregiver exactly when
        // its caller id is non-null.
        addContactEntry(array,
                settings.getContact1Name(),
                settings.getContact1PhoneNumber(),
                settings.getContact1EmergencyCall() || settings.getContact1EmergencySms(),
                settings.getContact1AllowLocationTracking(), settings.getContact1CallerId() != null);
        addContactEntry(array,
                settings.getContact2Name(),
                settings.getContact2PhoneNumber(),
                settings.getContact2EmergencyCall() || settings.getContact2EmergencySms(),
                settings.getContact2AllowLocationTracking(), settings.getContact2CallerId() != null);
        addContactEntry(array,
                settings.getContact3Name(),
                settings.getContact3PhoneNumber(),
                settings.getContact3EmergencyCall() || settings.getContact3EmergencySms(),
                settings.getContact3AllowLocationTracking(), settings.getContact3CallerId() != null);
        addContactEntry(array,
                settings.getContact4Name(),
                settings.getContact4PhoneNumber(),
                settings.getContact4EmergencyCall() || settings.getContact4EmergencySms(),
                settings.getContact4AllowLocationTracking(), settings.getContact4CallerId() != null);
        // There are four slots. For example, with four numbers stored the list has 4 rows and the
        // add button is hidden.
        if (array.size() >= 4) {
            findViewById(R.id.addContact).setVisibility(View.GONE);
        } else {
            findViewById(R.id.addContact).setVisibility(View.VISIBLE);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.contact_layout, R.id.contactName, array);

        ListView listView = (ListView) findViewById(R.id.contacts_list_view);
        listView.setAdapter(adapter);
        FitnessHelper.setListViewHeight(listView, 0);
    }

    @Override
    protected boolean hasUnsavedChanges() {
        return settingsChanged;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null result, a picked number and name, opens the editor. Any other result is
        // ignored.
        Pair<String, String> results = ContactHelper.readPickedContact(this, requestCode, resultCode, data);
        if (results != null) {
            Intent intent = new Intent(this, EditContactActivity.class);
            // Position -1 puts the editor in add mode, which fills the first empty slot. The
            // number is results.first and the name is results.second.
            intent.putExtra("position", -1);
            intent.putExtra("phone_number", results.first);
            intent.putExtra("name", results.second);
            startActivity(intent);
        }
    }

    public void onAdd(View view) {
        ContactHelper.showAddContactDialog(this, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        FitnessHelper.setActionBarIcon(this, R.drawable.ic_contacts);

        emergencySwitch = (Switch) findViewById(R.id.emergency_alert_switch);

        // With no settings the screen gets no listeners, and the switch and message keep their
        // layout defaults.
        if (LoadSettingsTask.settings == null) {
            HLog.logError("settings shouldn't be null");
        } else {
            // The stored value is set before the listener is attached, so loading it neither marks
            // a change nor shows dialogs.
            emergencySwitch.setChecked(LoadSettingsTask.settings.getEnableEmergencyAlerts());
            emergencySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    settingsChanged = true;
                    // Turning alerts on offers the intro to each enabled contact. Turning them off
                    // only marks the change.
                    if (isChecked) {
                        WatchSettings settings = LoadSettingsTask.settings;
                        // Same condition as addContactEntry: a number is present and emergency
                        // call or SMS is on.
                        if (settings.getContact1PhoneNumber() != null && (settings.getContact1EmergencyCall() || settings.getContact1EmergencySms())) {
                            showSmsIntroIfEnabled(settings.getContact1PhoneNumber(), settings.getContact1Name(), settings.getContact1AllowLocationTracking(), settings.getContact1CallerId() != null);
                        }
                        if (settings.getContact2PhoneNumber() != null && (settings.getContact2EmergencyCall() || settings.getContact2EmergencySms())) {
                            showSmsIntroIfEnabled(settings.getContact2PhoneNumber(), settings.getContact2Name(), settings.getContact2AllowLocationTracking(), settings.getContact2CallerId() != null);
                        }
                        if (settings.getContact3PhoneNumber() != null && (settings.getContact3EmergencyCall() || settings.getContact3EmergencySms())) {
                            showSmsIntroIfEnabled(settings.getContact3PhoneNumber(), settings.getContact3Name(), settings.getContact3AllowLocationTracking(), settings.getContact3CallerId() != null);
                        }
                        if (settings.getContact4PhoneNumber() != null && (settings.getContact4EmergencyCall() || settings.getContact4EmergencySms())) {
                            showSmsIntroIfEnabled(settings.getContact4PhoneNumber(), settings.getContact4Name(), settings.getContact4AllowLocationTracking(), settings.getContact4CallerId() != null);
                        }
                    }
                }
            });
            String savedMessage = LoadSettingsTask.settings.getEmergencyMessage();
            if (savedMessage != null) {
                ((TextView) findViewById(R.id.messageSummary)).setText(savedMessage);
            }
            ListView listView = (ListView) findViewById(R.id.contacts_list_view);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Intent intent = new Intent(ContactsActivity.this, EditContactActivity.class);
                    // The position counts only filled slots, in slot order, matching the rows
                    // built by populateContacts.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });

            // The client is built only for non-caregivers. It stays null otherwise, which
            // onDestroy checks for.
            if (!ContactHelper.isCaregiver(this)) {
                googleApiClient = new GoogleApiClient.Builder(this)
                        .addApi(Wearable.API)
                        .build();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Called when the user clicks on the emergency message field. Shows a dialog to set the message.
     *
     * @param view The view that triggered the call
     */
    public void onEmergencyMessageClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final TextView messageView = (TextView) findViewById(R.id.messageSummary);

        final View layout = LayoutInflater.from(this).inflate(R.layout.emergency_message, null);
        final EditText input = (EditText) layout.findViewById(R.id.editText);
        // The dialog starts from the current summary. The summary changes only on the positive
        // button, so cancelling keeps the old text.
        input.setText(messageView.getText());

        AlertDialog dialog = builder.setView(layout)
                .setTitle(getString(R.string.emergency_message))
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                messageView.setText(input.getText());
                                settingsChanged = true;
                            }
                        })
                .setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create();

        // Opens the soft keyboard together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so intro dialogs can reappear for enabled contacts while
        // ContactHelper still reports them as due. With no settings loaded the list stays empty.
        if (LoadSettingsTask.settings != null) {
            populateContacts();
        }
    }

    @Override
    public void onSave(MenuItem item) {
        WatchSettings settings = LoadSettingsTask.settings;
        if (settings == null) {
            HLog.logError("settings shouldn't be null");
        } else {
            // With nothing changed, the screen closes without touching the settings.
            if (!settingsChanged) {
                finish();
                return;
            }
            // Values go into the shared settings object before the sync, so the sync sees the new
            // switch state and message.
            settings.setEnableEmergencyAlerts(emergencySwitch.isChecked());
            settings.setEmergencyMessage(((TextView) findViewById(R.id.messageSummary)).getText().toString());
            // Caregivers skip this sync, and googleApiClient is null for them.
            if (!ContactHelper.isCaregiver(ContactsActivity.this)) {
                ContactHelper.syncEmergencyStatus(googleApiClient, PreferenceManager.getDefaultSharedPreferences(this), null);
            }
            FitnessHelper.saveAndSendSettings(this, this, R.string.contacts_saved);
        }
    }
}
