/*
 * Edits one of four contact slots held in the shared LoadSettingsTask.settings object. onCreate
 * maps the "position" intent extra to a slot with findContactSlot, then populateFields fills the
 * name, phone and switch fields and hooks listeners that set the changed flag. onSave writes the
 * fields back into that slot, and onDelete clears the slot's phone number, name and caller id.
 * Both go through syncSettings and then FitnessHelper.saveAndSendSettings. googleApiClient is
 * built in onCreate only for non-caregiver users and is disconnected in onDestroy.
 */
package com.welronor.android.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.welronor.android.R;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.HLog;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.android.support.PhotoSyncTask;
import com.welronor.settings.model.WatchSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows the user view and edit a contact
 */
public class EditContactActivity extends BaseActivity {

    /**
     * Slot index chosen once in onCreate. findContactSlot only returns 0 to 3, and onSave and
     * onDelete switch on this value to pick which settings fields to write.
     */
    private int contactSlot;

    /**
     * Stays null for caregiver users; it is only used inside the same non-caregiver check in
     * syncSettings.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Set by any text or switch edit, and in onCreate when a picked phone number arrives.
     * hasUnsavedChanges reports it, and onSave finishes without writing while it is false.
     */
    private boolean changed = false;

    /**
     * Set in onCreate to whether the settings already had emergency numbers. onSave uploads photos
     * only while this is false and the saved settings now have emergency numbers, then sets it so
     * a second save on the same screen does not upload again.
     */
    private boolean photoUploaded;

    /**
     * Populates the fields of the edit contact activity
     *
     * @param contactName   The name of this contact
     * @param contactNumber The contact's phone number
     * @param isCaregiver   True if this contact is also a caregiver
     * @param emergencySms  True if the contact is an emergency SMS contact
     * @param emergencyCall True if the contact is a emergency call contact
     * @param gpsLocation   True if the contact can see the gps location
     */
    private void populateFields(String contactName, String contactNumber, boolean isCaregiver, Boolean emergencySms, Boolean emergencyCall,
                                Boolean gpsLocation) {
        EditText nameInput = (EditText) findViewById(R.id.nameInput);
        // The stored text is applied before the watcher is attached at the addTextChangedListener
        // call below. That way, prefilling does not mark the screen as changed; moving the
        // listener above this would make every opened contact look edited.
        if (contactName != null && !contactName.isEmpty()) {
            nameInput.setText(contactName);
        }
        // A single watcher serves both text fields; only afterTextChanged acts, by setting the
        // changed flag.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changed = true;
            }
        };
        nameInput.addTextChangedListener(textWatcher);

        EditText phoneInput = (EditText) findViewById(R.id.phoneInput);
        if (contactNumber != null && !contactNumber.isEmpty()) {
            phoneInput.setText(contactNumber);

        }
        phoneInput.addTextChangedListener(textWatcher);

        CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                changed = true;
            }
        };

        Switch caregiverSwitch = (Switch) findViewById(R.id.caregiver);
        // As with the text fields, each switch is set before its listener is attached, so the
        // initial state does not count as an edit.
        caregiverSwitch.setChecked(isCaregiver);
        caregiverSwitch.setOnCheckedChangeListener(changeListener);

        Switch emergencySmsSwitch = (Switch) findViewById(R.id.emergency_sms_switch);
        // The flags are boxed Booleans: null or false leaves the switch in its layout default, and
        // only true turns it on.
        if (emergencySms != null && emergencySms) {
            emergencySmsSwitch.setChecked(true);
        }
        emergencySmsSwitch.setOnCheckedChangeListener(changeListener);

        Switch emergencyCallSwitch = (Switch) findViewById(R.id.emergency_call_switch);
        if (emergencyCall != null && emergencyCall) {
            emergencyCallSwitch.setChecked(true);
        }
        emergencyCallSwitch.setOnCheckedChangeListener(changeListener);

        Switch gpsTrackingSwitch = (Switch) findViewById(R.id.gps_tracking);
        if (gpsLocation != null && gpsLocation) {
            gpsTrackingSwitch.setChecked(true);
        }
        gpsTrackingSwitch.setOnCheckedChangeListener(changeListener);
    }

    /**
     * Finds the contact slot for the position extra; a position of -1 picks the first empty slot
     *
     * @return The index of the contact slot associated with the Intent extras
     */
    private int findContactSlot() {
        // A missing extra gives 0, the first filled slot; -1 is the add-mode marker that
        // ContactsActivity sends with a picked contact.
        int position = getIntent().getIntExtra("position", 0);
        List<String> array = new ArrayList<>();
        array.add(LoadSettingsTask.settings.getContact1PhoneNumber());
        array.add(LoadSettingsTask.settings.getContact2PhoneNumber());
        array.add(LoadSettingsTask.settings.getContact3PhoneNumber());
        array.add(LoadSettingsTask.settings.getContact4PhoneNumber());

        // idx counts every slot, while nonNullIdx counts only slots with a phone number, matching
        // ContactsActivity, which lists only those. Example: slots [A, null, C, D] with position
        // 1. A has nonNullIdx 0, which does not match, so nonNullIdx becomes 1. The null slot is
        // skipped. C then matches and slot 2 is returned. With position -1, the null slot returns
        // 1.
        int idx = 0;
        int nonNullIdx = 0;
        for (String contact : array) {
            if (contact == null) {
                if (position == -1) {
                    return idx;
                }
            } else {
                if (nonNullIdx == position) {
                    return idx;
                }
                ++nonNullIdx;
            }
            ++idx;
        }
        // Reached when nothing matches, for example position -1 with all four slots filled, or a
        // position past the number of filled slots. The screen then shows and saves slot 0.
        return 0;
    }

    /**
     * Sync the settings with all the applicable devices.
     */
    private void syncSettings() {
        // onCreate builds googleApiClient under this same check, so it is non-null whenever it is
        // passed here.
        if (!ContactHelper.isCaregiver(this)) {
            ContactHelper.syncEmergencyStatus(googleApiClient, PreferenceManager.getDefaultSharedPreferences(this), null);
        }
    }

    @Override
    protected boolean hasUnsavedChanges() {
        return changed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);
        FitnessHelper.setActionBarIcon(this, R.drawable.ic_contacts);

        // findContactSlot and the switch below read LoadSettingsTask.settings directly, so the
        // settings must already be loaded when this screen opens.
        contactSlot = findContactSlot();

        String phoneNumber = null;
        String name = null;

        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        boolean isAddMode = false;
        if (position == -1) {
            setTitle(getString(R.string.add_contact));
            findViewById(R.id.deleteButton).setVisibility(View.GONE);
            isAddMode = true;

            // A picked number counts as an unsaved change, so pressing save without editing still
            // stores it instead of just finishing. The name is only read when a number came with
            // it.
            if (intent.hasExtra("phone_number")) {
                phoneNumber = intent.getStringExtra("phone_number");
                changed = true;
                if (intent.hasExtra("name")) {
                    name = intent.getStringExtra("name");
                }
            }
        }
        WatchSettings settings = LoadSettingsTask.settings;

        // In add mode, the picked name and number replace the slot's stored ones, and the
        // caregiver switch starts on. The emergency and location switches always come from the
        // slot's stored flags.
        switch (contactSlot) {
            case 0:
                populateFields(
                        name == null ? settings.getContact1Name() : name,
                        phoneNumber == null ? settings.getContact1PhoneNumber() : phoneNumber,
                        isAddMode || settings.getContact1CallerId() != null,
                        settings.getContact1EmergencySms(),
                        settings.getContact1EmergencyCall(),
                        settings.getContact1AllowLocationTracking()
                );
                break;
            case 1:
                populateFields(
                        name == null ? settings.getContact2Name() : name,
                        phoneNumber == null ? settings.getContact2PhoneNumber() : phoneNumber,
                        isAddMode || settings.getContact2CallerId() != null,
                        settings.getContact2EmergencySms(),
                        settings.getContact2EmergencyCall(),
                        settings.getContact2AllowLocationTracking()
                );
                break;
            case 2:
                populateFields(
                        name == null ? settings.getContact3Name() : name,
                        phoneNumber == null ? settings.getContact3PhoneNumber() : phoneNumber,
                        isAddMode || settings.getContact3CallerId() != null,
                        settings.getContact3EmergencySms(),
                        settings.getContact3EmergencyCall(),
                        settings.getContact3AllowLocationTracking()
                );
                break;
            case 3:
                populateFields(
                        name == null ? settings.getContact4Name() : name,
                        phoneNumber == null ? settings.getContact4PhoneNumber() : phoneNumber,
                        isAddMode || settings.getContact4CallerId() != null,
                        settings.getContact4EmergencySms(),
                        settings.getContact4EmergencyCall(),
                        settings.getContact4AllowLocationTracking()
                );
                break;
        }
        if (!ContactHelper.isCaregiver(this)) {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
            // Snapshot taken before any edits. onSave compares it against the settings after
            // saving to detect the first time emergency numbers appear.
            photoUploaded = ContactHelper.hasEmergencyNumbers(LoadSettingsTask.settings);
        }
    }

    public void onDelete(View view) {
        // The slot is only cleared after the user confirms. The negative button does nothing
        // beyond dismissing the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.delete_contact))
                .setMessage(getString(R.string.are_you_sure_delete_contact))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (contactSlot) {
                            case 0:
                                // Only the phone number, name and caller id are reset. With no
                                // phone number, ContactsActivity no longer lists the slot, and
                                // findContactSlot treats it as empty. The slot's emergency and
                                // location flags stay as stored.
                                LoadSettingsTask.settings.setContact1PhoneNumber(null)
                                        .setContact1Name(null).setContact1CallerId(null);
                                break;
                            case 1:
                                LoadSettingsTask.settings.setContact2PhoneNumber(null)
                                        .setContact2Name(null).setContact2CallerId(null);
                                break;
                            case 2:
                                LoadSettingsTask.settings.setContact3PhoneNumber(null)
                                        .setContact3Name(null).setContact3CallerId(null);
                                break;
                            case 3:
                                LoadSettingsTask.settings.setContact4PhoneNumber(null)
                                        .setContact4Name(null).setContact4CallerId(null);
                                break;
                        }
                        // The emergency status is synced first, then the settings are saved and
                        // sent with the "deleted" message.
                        syncSettings();
                        FitnessHelper.saveAndSendSettings(EditContactActivity.this, EditContactActivity.this, R.string.contact_deleted);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    public void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onSave(MenuItem item) {
        if (LoadSettingsTask.settings == null) {
            HLog.logError("settings shouldn't be null");
        } else {
            if (!changed) {
                finish();
                return;
            }
            // When ContactHelper.readPhoneInput gives null, nothing is written or saved and the
            // screen stays open.
            String phoneNumber = ContactHelper.readPhoneInput(this);
            if (phoneNumber != null) {
                String name = ((EditText) findViewById(R.id.nameInput)).getText().toString();
                boolean emergencySms = ((Switch) findViewById(R.id.emergency_sms_switch)).isChecked();
                boolean emergencyCall = ((Switch) findViewById(R.id.emergency_call_switch)).isChecked();
                boolean gpsLocation = ((Switch) findViewById(R.id.gps_tracking)).isChecked();
                String callerId = null;
                // A caller id is stored only when the caregiver switch is on, in PhoneNumberUtils'
                // minimal-match form of the number. Otherwise it is null, and ContactsActivity
                // treats a null caller id as "not a caregiver".
                if (((Switch) findViewById(R.id.caregiver)).isChecked()) {
                    callerId = PhoneNumberUtils.toCallerIDMinMatch(phoneNumber);
                }
                // All six fields of the slot are overwritten, so turning the caregiver switch off
                // clears a previously stored caller id.
                switch (contactSlot) {
                    case 0:
                        LoadSettingsTask.settings.setContact1Name(name).setContact1PhoneNumber(phoneNumber)
                                .setContact1EmergencySms(emergencySms)
                                .setContact1EmergencyCall(emergencyCall).setContact1AllowLocationTracking(gpsLocation)
                                .setContact1CallerId(callerId);
                        break;
                    case 1:
                        LoadSettingsTask.settings.setContact2Name(name).setContact2PhoneNumber(phoneNumber)
                                .setContact2EmergencySms(emergencySms)
                                .setContact2EmergencyCall(emergencyCall).setContact2AllowLocationTracking(gpsLocation)
                                .setContact2CallerId(callerId);
                        break;
                    case 2:
                        LoadSettingsTask.settings.setContact3Name(name).setContact3PhoneNumber(phoneNumber)
                                .setContact3EmergencySms(emergencySms)
                                .setContact3EmergencyCall(emergencyCall).setContact3AllowLocationTracking(gpsLocation)
                                .setContact3CallerId(callerId);
                        break;
                    case 3:
                        LoadSettingsTask.settings.setContact4Name(name).setContact4PhoneNumber(phoneNumber)
                                .setContact4EmergencySms(emergencySms)
                                .setContact4EmergencyCall(emergencyCall).setContact4AllowLocationTracking(gpsLocation)
                                .setContact4CallerId(callerId);
                        break;
                }
                syncSettings();
                if (!ContactHelper.isCaregiver(this)) {
                    ContactHelper.resendTokenIfNeeded(PreferenceManager.getDefaultSharedPreferences(this), this);

                    // Upload photos the first time an emergency number is set
                    if (!photoUploaded && ContactHelper.hasEmergencyNumbers(LoadSettingsTask.settings)) {
                        // Photos are uploaded under the user's own phone number from the settings,
                        // using the photos saved by PhotoActivityFragment.
                        PhotoSyncTask task = new PhotoSyncTask(this, LoadSettingsTask.settings.getPhoneNumber(), PhotoActivityFragment.loadSavedPhotos(this));
                        task.execute();
                        photoUploaded = true;
                    }
                }
                // Saving and sending happen last, after the sync, the token check and the optional
                // photo upload have run against the updated settings.
                FitnessHelper.saveAndSendSettings(this, this, R.string.contact_saved);
            }
        }
    }
}
