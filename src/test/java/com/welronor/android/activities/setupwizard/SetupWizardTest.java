/*
 * Steps through the setup wizard one screen at a time: next() hands the test each activity started
 * from the one before, and answer() presses a button on the latest dialog. The senior path
 * confirms the SIM number, picks the senior role, adds two reminders and a typed emergency contact
 * with its intro SMS. It then checks prefs, the proto and emergency status put to the watch, and
 * the settings stored on the backend. The caregiver tests seed a senior naming a given number and
 * search from the role screen, and the remaining tests cover a typed number's code SMS and numbers
 * the wizard cannot format.
 */
package com.welronor.android.activities.setupwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welronor.android.EmergencyStatus;
import com.welronor.android.R;
import com.welronor.android.activities.MainActivity;
import com.welronor.android.activities.PhoneTestSupport;
import com.welronor.android.protos.Medication;
import com.welronor.android.support.BackendClients;
import com.welronor.settings.model.WatchSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest extends PhoneTestSupport {
    private static final String SENIOR = "+4917612345678";

    private TelephonyManager telephony;

    @Before
    public void phone() {
        shadowOf((Application) context).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        telephony = context.getSystemService(TelephonyManager.class);
        // Clearing the last SMS makes lastSms() null until the test sends one, which the last test
        // relies on.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    private static ShadowSmsManager.TextSmsParams lastSms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void seniorSetsUpRemindersAndAnEmergencyContact() throws Exception {
        // The SIM reports OWN, so the verify screen asks about that number.
        shadowOf(telephony).setLine1Number(OWN);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onOKClicked(null);
        VerifyPhoneNumberActivity verify = next(welcome, VerifyPhoneNumberActivity.class);
        assertTrue(((TextView) verify.findViewById(R.id.question)).getText().toString().contains(OWN));
        verify.onYesClicked(null);
        SelectClientOrCaregiverActivity role = next(verify, SelectClientOrCaregiverActivity.class);
        role.onNoClicked(null);
        // The default of true means this check fails unless choosing no stored false.
        assertFalse(prefs.getBoolean("care_giver", true));
        EnableMedicationRemindersActivity medication = next(role, EnableMedicationRemindersActivity.class);
        medication.onYesClicked(null);

        AddReminderActivity first = next(medication, AddReminderActivity.class);
        // The first reminder keeps the offered 08:00; answering yes to the dialog that follows
        // opens a second reminder screen.
        first.onOKClicked(null); // 08:00 as offered
        answer(DialogInterface.BUTTON_POSITIVE);
        AddReminderActivity second = next(first, AddReminderActivity.class);
        TimePicker picker = (TimePicker) second.findViewById(R.id.timepicker);
        picker.setHour(20);
        picker.setMinute(30);
        second.onOKClicked(null);
        // Answering no after 20:30 ends the reminders, leaving 08:00 and 20:30.
        answer(DialogInterface.BUTTON_NEGATIVE);

        EnableEmergencyAlertActivity emergency = next(second, EnableEmergencyAlertActivity.class);
        emergency.onYesClicked(null);
        // The neutral button chooses to type the contact in, which leads to ManualContactActivity.
        answer(DialogInterface.BUTTON_NEUTRAL); // type it in
        ManualContactActivity manual = next(emergency, ManualContactActivity.class);
        ((EditText) manual.findViewById(R.id.nameInput)).setText("Anna");
        ((EditText) manual.findViewById(R.id.phoneInput)).setText(SENIOR);
        manual.onOKClicked(null);
        // Agreeing sends an intro SMS to the typed number that names the contact.
        answer(DialogInterface.BUTTON_POSITIVE); // intro SMS
        assertEquals(SENIOR, lastSms().getDestinationAddress());
        assertTrue(lastSms().getText().contains("Anna"));
        answer(DialogInterface.BUTTON_NEGATIVE); // no further contact

        WatchFacePhotoActivity photos = next(manual, WatchFacePhotoActivity.class);
        // Declining a watch face photo leaves WatchFacePhotoEnabled false in the proto.
        photos.onNoClicked(null);
        SetWatchFaceActivity watchFace = next(photos, SetWatchFaceActivity.class);
        watchFace.onOKClicked(null);
        DoneActivity done = next(watchFace, DoneActivity.class);
        done.onOKClicked(null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // The settings are kept in prefs as a string that includes the contact's number.
        assertTrue(prefs.getBoolean("setup_wizard_finished", false));
        assertTrue(prefs.getString("settings", "").contains(SENIOR));
        await("the medication schedule and emergency status on the watch",
                () -> PUT.containsKey("/medication_proto") && PUT.containsKey("/emergency_status"));
        Medication schedule = Medication.parseFrom(PUT.get("/medication_proto").getByteArray("medication_proto"));
        assertTrue(schedule.getEnabled());
        assertFalse(schedule.getWatchFacePhotoEnabled());
        assertEquals(2, schedule.getSchedulesCount());
        assertEquals(8, schedule.getSchedules(0).getHour());
        assertEquals(20, schedule.getSchedules(1).getHour());
        assertEquals(30, schedule.getSchedules(1).getMinute());
        assertEquals(EmergencyStatus.ALL_OK.ordinal(), PUT.get("/emergency_status").getInt("status"));
        // A one-element array lets the lambda hand the fetched settings out.
        WatchSettings[] onBackend = new WatchSettings[1];
        // Any exception while fetching counts as not there yet, so the wait goes on until the
        // settings can be read.
        await("the settings on the backend", () -> {
            try {
                onBackend[0] = BackendClients.settings(context).getSettings(OWN).execute();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(SENIOR, onBackend[0].getContact1PhoneNumber());
        // The contact is stored with its caller-id min-match, and the 20:30 reminder lands in slot
        // 2.
        assertEquals(PhoneNumberUtils.toCallerIDMinMatch(SENIOR), onBackend[0].getContact1CallerId());
        assertTrue(onBackend[0].getEnableEmergencyAlerts());
        assertEquals(Integer.valueOf(20), onBackend[0].getTime2Hour());
    }

    /** Settings on the backend naming the caregiver's number as an emergency contact's. */
    private void seniorNaming(String caregiver) throws Exception {
        // Contact 1 of the senior is the given number, with its caller-id min-match.
        BackendClients.settings(context).insertSettings(new WatchSettings().setPhoneNumber(SENIOR)
                .setContact1PhoneNumber(caregiver)
                .setContact1CallerId(PhoneNumberUtils.toCallerIDMinMatch(caregiver))).execute();
    }

    private SelectClientActivity caregiverSearches() {
        // OWN is stored before the role screen is shown, and choosing yes makes this a caregiver.
        prefs.edit().putString("own_phone_number", OWN).commit();
        SelectClientOrCaregiverActivity role =
                Robolectric.buildActivity(SelectClientOrCaregiverActivity.class).setup().get();
        role.onYesClicked(null);
        assertTrue(prefs.getBoolean("care_giver", false));
        return next(role, SelectClientActivity.class);
    }

    @Test
    public void caregiverTakesTheOneClientFound() throws Exception {
        // The senior names OWN, so the search finds exactly one client and shows the single-client
        // layout.
        seniorNaming(OWN);
        SelectClientActivity select = caregiverSearches();
        View single = select.findViewById(R.id.single_client_layout);
        await("the client found", () -> single.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) select.findViewById(R.id.single_client)).getText().toString().contains(SENIOR));
        select.onYesClicked(null);
        assertEquals(SENIOR, prefs.getString("client", null));
        assertTrue(prefs.getBoolean("setup_wizard_finished", false));
    }

    @Test
    public void caregiverFoundByNobodyIsTold() throws Exception {
        // The senior names a different number, so the search finds nobody and leads to
        // NoClientActivity.
        seniorNaming("+4930123456");
        SelectClientActivity select = caregiverSearches();
        await("the search", () -> select.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        NoClientActivity none = next(select, NoClientActivity.class);
        none.onOKClicked(null);
        // Without a client the wizard still ends, with no client stored.
        assertNull(prefs.getString("client", null));
        assertTrue(prefs.getBoolean("setup_wizard_finished", false));
    }

    @Test
    public void typedNumberIsVerifiedByItsCodeSms() {
        // A German SIM prefills the country code "49".
        shadowOf(telephony).setSimCountryIso("de");
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class).setup().get();
        EnterPhoneActivity enter = next(verify, EnterPhoneActivity.class);
        assertEquals("49", ((EditText) enter.findViewById(R.id.countryInput)).getText().toString());
        ((EditText) enter.findViewById(R.id.phoneInput)).setText("0151 23456789");
        enter.onOKClicked(null);
        assertEquals(OWN, prefs.getString("own_phone_number", null));
        String code = prefs.getString("phone_verification_code", null);
        assertEquals(OWN, lastSms().getDestinationAddress());
        assertTrue(lastSms().getText().contains(code));

        SelectClientOrCaregiverActivity role = next(enter, SelectClientOrCaregiverActivity.class);
        // The right code from another sender leaves the number unverified, so the stored code
        // remains.
        receiveSms("+4915199999999", lastSms().getText()); // another number's SMS: not verified
        assertEquals(code, prefs.getString("phone_verification_code", null));
        receiveSms(OWN, lastSms().getText());
        assertNull(prefs.getString("phone_verification_code", null));
        // Verified, a caregiver goes on to the client search.
        role.onYesClicked(null);
        next(role, SelectClientActivity.class);
    }

    @Test
    public void simNumberThatCannotBeFormattedIsTypedByHand() {
        // "12" cannot be formatted, so the verify screen moves to manual entry and finishes
        // itself.
        shadowOf(telephony).setLine1Number("12");
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class).setup().get();
        next(verify, EnterPhoneActivity.class);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void badlyFormedNumberIsRefused() {
        EnterPhoneActivity enter = Robolectric.buildActivity(EnterPhoneActivity.class).setup().get();
        ((EditText) enter.findViewById(R.id.countryInput)).setText("49");
        ((EditText) enter.findViewById(R.id.phoneInput)).setText("12");
        // "12" with country 49 is refused with a toast: no next screen, no stored number and no
        // SMS.
        enter.onOKClicked(null);
        assertEquals(context.getString(R.string.phone_error_toast), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertNull(prefs.getString("own_phone_number", null));
        assertNull(lastSms());
    }
}
