/*
 * Walks one ordered path through the settings screen: a new own phone number, its verification by
 * the code SMS, then caregiver mode and choosing a client. State passes between the steps through
 * the default prefs and the static LoadSettingsTask.settings, which the screen replaces as the
 * number and the mode change. The backend is seeded with a senior whose contact 2 is the new
 * number, so the client search has someone to find only after the number change. Each step relies
 * on the prefs left by the one before.
 */
package com.welronor.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.welronor.android.R;
import com.welronor.android.services.GcmRegistrationService;
import com.welronor.android.support.BackendClients;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends PhoneTestSupport {
    private static final String NEW_OWN = "+4915198765432";
    private static final String SENIOR = "+4917612345678";

    @Test
    public void newNumberVerifiedThenCaregiverChoosesAClient() throws Exception {
        // Own number and a finished wizard are set, and the settings are loaded before the screen
        // starts.
        prefs.edit().putString("own_phone_number", OWN).putBoolean("setup_wizard_finished", true).commit();
        LoadSettingsTask.loadSettings(prefs, context);
        // Contact 2 and its caller-id min-match name NEW_OWN, which ties this senior to the number
        // set below.
        BackendClients.settings(context).insertSettings(new WatchSettings().setPhoneNumber(SENIOR)
                .setContact2PhoneNumber(NEW_OWN).setEnableEmergencyAlerts(true)
                .setContact2CallerId(PhoneNumberUtils.toCallerIDMinMatch(NEW_OWN))).execute();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        assertEquals(OWN, ((TextView) settings.findViewById(R.id.phoneNumber)).getText().toString());

        // A new own number: a new code goes to it by SMS.
        settings.onMyPhoneNumberClicked(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog is prefilled from OWN split into the country code "49" and the rest,
        // "15123456789".
        assertEquals("49", ((EditText) dialog.findViewById(R.id.countryInput)).getText().toString());
        assertEquals("15123456789", ((EditText) dialog.findViewById(R.id.phoneInput)).getText().toString());
        ((EditText) dialog.findViewById(R.id.phoneInput)).setText("15198765432");
        // Confirming stores the new number in prefs, the screen and the loaded settings, texts a
        // code to it and starts GcmRegistrationService.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(NEW_OWN, prefs.getString("own_phone_number", null));
        assertEquals(NEW_OWN, ((TextView) settings.findViewById(R.id.phoneNumber)).getText().toString());
        assertEquals(NEW_OWN, LoadSettingsTask.settings.getPhoneNumber());
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(NEW_OWN, sms.getDestinationAddress());
        // The SMS text must contain the code stored under phone_verification_code.
        assertTrue(sms.getText().contains(prefs.getString("phone_verification_code", "none")));
        assertEquals(GcmRegistrationService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());
        // After a pause and resume the unverified number shows the verify button.
        controller.pause().resume();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.verify_button).getVisibility());

        // The code SMS arrives: the number is verified.
        receiveSms(NEW_OWN, sms.getText());
        // An SMS from NEW_OWN carrying the code verifies the number and removes the stored code.
        assertNull(prefs.getString("phone_verification_code", null));

        // Caregiver mode finds the senior naming the new number; choosing them loads their settings.
        ((Switch) settings.findViewById(R.id.caregiver_mode_switch)).setChecked(true);
        // Caregiver mode is stored in prefs and the loaded settings are dropped until a client is
        // chosen.
        assertTrue(prefs.getBoolean("care_giver", false));
        assertNull(LoadSettingsTask.settings);
        ListView clients = (ListView) settings.findViewById(R.id.clients_list_view);
        // The client search runs asynchronously; the list becomes visible once results are in.
        await("the clients found", () -> clients.getVisibility() == View.VISIBLE);
        assertEquals(1, clients.getAdapter().getCount());
        // The row view is built through the adapter and passed to the click, as a real tap would.
        clients.performItemClick(clients.getAdapter().getView(0, null, clients), 0, 0);
        assertEquals(SENIOR, prefs.getString("client", null));
        // Choosing the client stores its number at once; its settings arrive later and replace the
        // null.
        await("the client's settings", () -> LoadSettingsTask.settings != null);
        assertEquals(SENIOR, LoadSettingsTask.settings.getPhoneNumber());
        assertTrue(LoadSettingsTask.settings.getEnableEmergencyAlerts());
    }
}
