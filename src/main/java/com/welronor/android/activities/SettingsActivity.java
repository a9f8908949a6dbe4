/*
 * Runs the settings screen, where the user switches caregiver mode, edits and re-verifies their
 * own phone number, and picks a client from a search result. State is shared through the default
 * SharedPreferences keys "care_giver", "client", "own_phone_number" and "phone_verification_code",
 * and through the static LoadSettingsTask.settings. Changing the mode, the client or the number
 * clears those settings before they are reloaded or updated. A client search passes the own number
 * to LoadClientsTask, which gets clientNames and the list view; a row tap then stores the name at
 * that row. The Wearable client built in onCreate goes to the emergency status sync when the
 * switch changes, and is disconnected in onDestroy.
 */
package com.welronor.android.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.welronor.android.R;
import com.welronor.android.services.GcmRegistrationService;
import com.welronor.android.sms.ContactHelper;
import com.welronor.android.sms.FitnessHelper;
import com.welronor.android.sms.MedicationSync;
import com.welronor.android.sms.SmsUtils;
import com.welronor.android.support.LoadClientsTask;
import com.welronor.android.support.LoadSettingsTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsActivity extends AppCompatActivity {
    /**
     * List that the client search fills. It is hidden when caregiver mode is turned off or a
     * caregiver changes their number.
     */
    private ListView clientsListView;
    /**
     * Built with only the Wearable API at the end of onCreate, so onDestroy checks it for null.
     */
    private GoogleApiClient apiClient;
    /**
     * Handed to LoadClientsTask and read by row position in the click listener, so its order has
     * to match the list rows.
     */
    private List<String> clientNames;

    /**
     * Gives the calling code for a region as digits, for example region "DE" gives "49". For a
     * region that libphonenumber does not know it gives "0".
     */
    private String countryCallingCode(PhoneNumberUtil phoneUtil, String regionCode) {
        return Integer.toString(phoneUtil.getCountryCodeForRegion(regionCode));
    }

    /**
     * The stored state is applied before the listener is attached, so setting up the screen does
     * not trigger a save or a search.
     */
    private void setupCaregiverSwitch(final SharedPreferences prefs) {
        final Switch careGiverSwitch = (Switch) findViewById(R.id.caregiver_mode_switch);
        careGiverSwitch.setChecked(prefs.getBoolean("care_giver", false));
        careGiverSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Below KitKat only caregiver mode is allowed. setChecked(true) fires this
                // listener again with isChecked true, and that second call stores true and runs
                // the caregiver branch.
                if (!isChecked && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    MedicationSync.showAlert(SettingsActivity.this, R.string.only_care_giver);
                    careGiverSwitch.setChecked(true);
                    return;
                }
                prefs.edit().putBoolean("care_giver", isChecked).apply();
                // Drops the settings loaded for the old mode, so they are not reused after the
                // switch.
                LoadSettingsTask.clearSettings();
                if (isChecked) {
                    // While a "phone_verification_code" entry is stored, neither the search nor
                    // the auto-load runs. onCreate uses the same condition.
                    if (!prefs.contains("phone_verification_code")) {
                        searchForClients();
                        LoadSettingsTask.autoLoadClient(SettingsActivity.this);
                    }
                } else {
                    // Leaving caregiver mode hides both the client list and the Search Again
                    // button.
                    ContactHelper.refreshWearState(prefs, SettingsActivity.this);
                    clientsListView.setVisibility(View.GONE);
                    findViewById(R.id.SearchAgain).setVisibility(View.GONE);
                }
                // Runs for both directions of the switch. It passes null where DoneActivity passes
                // a new Random.
                ContactHelper.syncEmergencyStatus(apiClient, prefs, null);
            }
        });
    }

    /**
     * Does nothing when no own number is known. The other LoadClientsTask views are null here,
     * unlike in SelectClientActivity, so only the list and the Search Again button are driven.
     */
    private void searchForClients() {
        String ownNumber = ContactHelper.getOwnPhoneNumber(this);
        if (!TextUtils.isEmpty(ownNumber)) {
            new LoadClientsTask(this, clientsListView, PhoneNumberUtils.toCallerIDMinMatch(ownNumber), clientNames,
                    null, null, null, null, null, findViewById(R.id.SearchAgain)).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener reads clientsListView and apiClient, which are assigned further down. It
        // only runs on a user toggle, which comes after onCreate has returned.
        setupCaregiverSwitch(prefs);
        String phoneNumber = ContactHelper.getOwnPhoneNumber(this);
        // With no number known, the label keeps its layout text.
        if (phoneNumber != null) {
            TextView num = (TextView) findViewById(R.id.phoneNumber);
            num.setText(phoneNumber);
        }
        clientNames = new ArrayList<>();
        clientsListView = (ListView) findViewById(R.id.clients_list_view);
        clientsListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        clientsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the clicked name as "client", then clears the old settings and loads them
                // for that client.
                prefs.edit().putString("client", clientNames.get(position)).apply();
                LoadSettingsTask.clearSettings();
                LoadSettingsTask.autoLoadClient(SettingsActivity.this);
            }
        });
        // Same condition as the switch listener: search on opening only in caregiver mode with no
        // verification code stored.
        if (prefs.getBoolean("care_giver", false) && !prefs.contains("phone_verification_code")) {
            searchForClients();
        }
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.wearable.Wearable.API)
                .build();
    }

    @Override
    public void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Prefills the dialog from the stored number. "+4915123456789" becomes country "49" and
     * national "15123456789"; a leading zero that the number needs, as in Italy, is kept. If
     * parsing fails, the country code comes from the locale and the raw number is shown. With no
     * stored number, only the country code is filled in.
     */
    public void onMyPhoneNumberClicked(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View promptsView = inflater.inflate(R.layout.phone_input, null);
        String initialNumber = ContactHelper.getOwnPhoneNumber(this);
        final EditText phoneInput = (EditText) promptsView.findViewById(R.id.phoneInput);
        final EditText countryInput = (EditText) promptsView.findViewById(R.id.countryInput);
        // Region code such as "DE". It is used as the default region when the stored number has no
        // leading "+".
        String defaultCountryCode = Locale.getDefault().getCountry();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        if (initialNumber != null) {
            Phonenumber.PhoneNumber parsedPhoneNumber;
            try {
                parsedPhoneNumber = phoneUtil.parse(initialNumber, defaultCountryCode);
                countryInput.setText(Integer.toString(parsedPhoneNumber.getCountryCode()));
                phoneInput.setText(phoneUtil.getNationalSignificantNumber(parsedPhoneNumber));
            } catch (NumberParseException e) {
                countryInput.setText(countryCallingCode(phoneUtil, defaultCountryCode));
                phoneInput.setText(initialNumber);
            }
        }
        else {
            countryInput.setText(countryCallingCode(phoneUtil, defaultCountryCode));
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        AlertDialog dialog = alertDialogBuilder
                .setView(promptsView)
                .setTitle(getString(R.string.my_own_number))
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int id) {
                                // Joins the country and national fields into one number.
                                String ownPhoneNumber = SmsUtils.getFullPhoneNumber(SettingsActivity.this, countryInput, phoneInput);
                                // Entering an empty number or the number already stored does
                                // nothing, and no code is sent.
                                if (!TextUtils.isEmpty(ownPhoneNumber) &&
                                        !ownPhoneNumber.equals((prefs.getString("own_phone_number", "")))) {
                                    TextView number = (TextView) findViewById(R.id.phoneNumber);
                                    number.setText(ownPhoneNumber);
                                    prefs.edit().putString("own_phone_number", ownPhoneNumber).apply();
                                    // A new number gets a fresh verification code. onResume shows
                                    // the verify button again while a code is stored.
                                    SmsUtils.sendVerificationCode(ownPhoneNumber, SettingsActivity.this);
                                    findViewById(R.id.verify_button).setVisibility(View.GONE);
                                    // A caregiver loses the stored "client" and the list is
                                    // hidden, with no new search here. Otherwise the number goes
                                    // into the loaded settings, which are saved and sent again.
                                    if (ContactHelper.isCaregiver(SettingsActivity.this)) {
                                        LoadSettingsTask.clearSettings();
                                        prefs.edit().remove("client").apply();
                                        clientsListView.setVisibility(View.GONE);
                                    }
                                    else {
                                        LoadSettingsTask.settings.setPhoneNumber(ownPhoneNumber);
                                        FitnessHelper.saveAndSendSettings(SettingsActivity.this, null, 0);
                                    }
                                    // Runs after every accepted number change, in the caregiver
                                    // branch and the other branch alike.
                                    GcmRegistrationService.start(SettingsActivity.this);
                                }
                            }
                        }).setNegativeButton(android.R.string.no,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                }).create();
        // Opens the keyboard together with the dialog, so the number can be typed at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The verify button is hidden when a code is sent and reappears here, while
        // "phone_verification_code" exists.
        if (prefs.contains("phone_verification_code")) {
            findViewById(R.id.verify_button).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the button before searching. The button is handed to LoadClientsTask again.
     */
    public void onSearchAgain(View view) {
        findViewById(R.id.SearchAgain).setVisibility(View.GONE);
        searchForClients();
    }

    /**
     * Asks before resending the code to the stored own number.
     */
    public void onVerifyClicked(View view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.phone_verification).
                setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String ownPhoneNumber = ContactHelper.getOwnPhoneNumber(SettingsActivity.this);
                        SmsUtils.sendVerificationCode(ownPhoneNumber, SettingsActivity.this);
                        findViewById(R.id.verify_button).setVisibility(View.GONE);
                    }
                }).show();
        // Hides the button as soon as the dialog shows, whatever the answer. After "no" it stays
        // hidden until the next onResume finds a stored code.
        findViewById(R.id.verify_button).setVisibility(View.GONE);
    }
}
