/*
 * Manages the wearer's emergency contacts and the dialog chain used to add them. A contact comes
 * from the system picker (request code 1, read back by readPickedContact) or from manual entry.
 * setupEmergencyContact writes it into the first of four slots in the shared
 * LoadSettingsTask.settings whose name is null. It then may offer an intro SMS, then may ask about
 * another caregiver, and finally opens the watch-face photo screen. The class also derives an
 * emergency status and pushes it to the watch over the wearable data layer when it changes. When
 * emergency numbers exist, it starts token registration. Most methods dereference
 * LoadSettingsTask.settings directly, so it must already be loaded.
 */
package com.welronor.android.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.welronor.android.R;
import com.welronor.android.EmergencyStatus;
import com.welronor.android.activities.EditContactActivity;
import com.welronor.android.activities.setupwizard.ManualContactActivity;
import com.welronor.android.activities.setupwizard.WatchFacePhotoActivity;
import com.welronor.android.services.GcmRegistrationService;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class ContactHelper {
  /**
   * Returns (phone number, display name) for the row the picker chose. It returns null unless
   * requestCode is 1, which pickContact uses, and the result is RESULT_OK. It also returns null if
   * the query yields no cursor.
   */
  public static Pair<String, String> readPickedContact(
      Context context, int requestCode, int resultCode, android.content.Intent data) {
    if (requestCode != 1 || resultCode != android.app.Activity.RESULT_OK) {
      return null;
    }

    // The picker returns the URI of the chosen phone row, so data must be non-null when the
    // request succeeded.
    Uri contactData = data.getData();
    String phoneNumber = null;
    String contactName = null;
    // Try-with-resources closes the cursor on every path, including the early return inside the
    // block.
    try (Cursor c =
        context
            .getContentResolver()
            .query(
                contactData,
                new String[] {Phone.NUMBER, Phone.DISPLAY_NAME},
                null,
                null,
                null)) {
      if (c != null) {
        c.moveToFirst();
        phoneNumber = c.getString(c.getColumnIndex(Phone.NUMBER));
        contactName = c.getString(c.getColumnIndex(Phone.DISPLAY_NAME));
        return new Pair<String, String>(phoneNumber, contactName);
      }
    }
    return null;
  }

  /**
   * Reads "own_phone_number" from the default preferences and returns null when it was never
   * stored.
   */
  public static String getOwnPhoneNumber(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getString("own_phone_number", null);
  }

  /**
   * Falls back to the raw input when no cursor or no matching contact exists. For example,
   * "+15551234" with no matching contact returns "+15551234" unchanged. Otherwise it returns the
   * first match's display name.
   */
  public static String lookupDisplayName(Context context, String phoneString) {
    String displayName = phoneString;
    // The number is URI-encoded so characters such as + or # stay inside one path segment of the
    // filter URI.
    Uri uri = getPhoneLookupUri(phoneString);
    try (Cursor phoneLookupCursor =
        context
            .getContentResolver()
            .query(uri, new String[] {PhoneLookup.DISPLAY_NAME}, null, null, null)) {
      if (phoneLookupCursor == null) {
        return displayName;
      }
      if (!phoneLookupCursor.moveToNext()) {
        return displayName;
      }
      // Column 0 is DISPLAY_NAME, the only column in the projection.
      displayName = phoneLookupCursor.getString(0);
    }
    return displayName;
  }

  private static Uri getPhoneLookupUri(String phoneString) {
    return Uri.withAppendedPath(
        PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneString));
  }

  /**
   * Restricting the type to phone rows makes the picker return a phone-number row, which
   * readPickedContact can query for NUMBER and DISPLAY_NAME.
   */
  public static void pickContact(Activity activity) {
    android.content.Intent intent =
        new android.content.Intent(
            android.content.Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
    intent.setType(Phone.CONTENT_TYPE);
    // Request code 1 must stay in step with the check in readPickedContact.
    activity.startActivityForResult(intent, 1);
  }

  /**
   * Fills the first slot whose name is null, enabling emergency call, emergency SMS and location
   * tracking for it. A slot holding an empty-string name counts as taken. This method only changes
   * the in-memory settings object and does not write it to storage.
   */
  public static void setupEmergencyContact(
      final Activity activity, final String phoneNumber, String name) {
    // First, set the contact in the first free slot.
    final boolean showCaregiverDialog;
    // The reduced caller-ID matching form from PhoneNumberUtils, stored per slot. It is the same
    // form shouldShowSmsIntro uses as its key.
    String callerIdNumber = PhoneNumberUtils.toCallerIDMinMatch(phoneNumber);
    if (LoadSettingsTask.settings.getContact1Name() == null) {
      LoadSettingsTask.settings
          .setContact1Name(name)
          .setContact1PhoneNumber(phoneNumber)
          .setContact1EmergencyCall(true).setContact1EmergencySms(true).setContact1AllowLocationTracking(true)
          .setContact1CallerId(callerIdNumber);
      // After filling slot 1, 2 or 3 another caregiver is offered. Whether later slots are
      // actually free is not checked here.
      showCaregiverDialog = true;
    } else if (LoadSettingsTask.settings.getContact2Name() == null) {
      LoadSettingsTask.settings
          .setContact2Name(name)
          .setContact2PhoneNumber(phoneNumber)
          .setContact2EmergencyCall(true).setContact2EmergencySms(true).setContact2AllowLocationTracking(true)
          .setContact2CallerId(callerIdNumber);
      showCaregiverDialog = true;
    } else if (LoadSettingsTask.settings.getContact3Name() == null) {
      LoadSettingsTask.settings
          .setContact3Name(name)
          .setContact3PhoneNumber(phoneNumber)
          .setContact3EmergencyCall(true).setContact3EmergencySms(true).setContact3AllowLocationTracking(true)
          .setContact3CallerId(callerIdNumber);
      showCaregiverDialog = true;
    } else if (LoadSettingsTask.settings.getContact4Name() == null) {
      LoadSettingsTask.settings
          .setContact4Name(name)
          .setContact4PhoneNumber(phoneNumber)
          .setContact4EmergencyCall(true).setContact4EmergencySms(true).setContact4AllowLocationTracking(true)
          .setContact4CallerId(callerIdNumber);
      // The last slot is now taken.
      showCaregiverDialog = false;
    } else {
      // No slot is free, so the contact is not stored and no further caregiver is offered.
      showCaregiverDialog = false;
    }

    // Used both in the dialog text and in the intro SMS, so a contact with no name is shown by its
    // number.
    final String displayString = TextUtils.isEmpty(name) ? phoneNumber : name;

    // Now offer to send an SMS.
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    // shouldShowSmsIntro both tests and records the number, so the offer appears at most once per
    // caller-ID form, whether it is accepted or declined.
    if (ContactHelper.shouldShowSmsIntro(phoneNumber, sharedPreferences)) {
      // continueToCaregiverDialog is true here, so both answers continue to the caregiver step.
      showSmsIntroDialog(
          activity, displayString, phoneNumber, true, showCaregiverDialog, true, true);
    } else {
      // A number that was offered before skips straight to the caregiver step.
      showCaregiverDialog(showCaregiverDialog, activity);
    }
  }

  /**
   * Asks whether to send the intro SMS. Both buttons continue to showCaregiverDialog only when
   * continueToCaregiverDialog is true. Dismissing without a button runs neither listener.
   */
  public static void showSmsIntroDialog(final Activity activity,
      final String displayString,
      final String phoneNumber,
      final boolean continueToCaregiverDialog,
      final boolean showCaregiverDialog,
      final boolean locationTracking,
      final boolean caregiver) {
    // The question is HTML-formatted with displayString. Only the Yes button sends the SMS,
    // passing the location-tracking and caregiver flags through.
    new AlertDialog.Builder(activity)
      .setMessage(
          Html.fromHtml(activity.getString(R.string.send_intro_sms_question, displayString)))
      .setPositiveButton(
          R.string.yes,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The SMS is sent before the caregiver dialog is shown.
              SmsUtils.sendIntroSms(
                  phoneNumber,
                  activity,
                  displayString,
                  locationTracking,
                  caregiver);
              if (continueToCaregiverDialog) {
                showCaregiverDialog(showCaregiverDialog, activity);
              }
            }
          })
      .setNegativeButton(
          R.string.no,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              if (continueToCaregiverDialog) {
                showCaregiverDialog(showCaregiverDialog, activity);
              }
            }
          })
      .show();
  }

  private static void showCaregiverDialog(boolean showCaregiverDialog, final Activity activity) {
    // If there is room for another carer, ask if they want to add anyone else.
    // Otherwise, move on to setting the watch face.
    if (showCaregiverDialog) {
      new AlertDialog.Builder(activity)
        .setMessage(Html.fromHtml(activity.getString(R.string.more_caregiver_question)))
        .setPositiveButton(
            R.string.yes,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Manual entry is true here, so the neutral button leads to the setup-wizard
                // ManualContactActivity, not EditContactActivity.
                showAddContactDialog(activity, /*useManualEntry=*/ true);
              }
            })
        .setNegativeButton(
            R.string.no,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Declining another caregiver ends the chain at the watch-face photo screen, the
                // same place reached when no more slots were offered.
                activity.startActivity(new Intent(activity, WatchFacePhotoActivity.class));
              }
            })
        .show();
    } else {
      activity.startActivity(new Intent(activity, WatchFacePhotoActivity.class));
    }
  }

  /**
   * Yes opens the contact picker, whose result comes back through readPickedContact. No just
   * dismisses the dialog. The neutral button opens either the setup-wizard manual entry or
   * EditContactActivity, chosen by useManualEntry.
   */
  public static void showAddContactDialog(final Activity activity, final boolean useManualEntry) {
    new AlertDialog.Builder(activity)
        .setMessage(Html.fromHtml(
            activity.getString(R.string.select_from_contact_list)))
        .setPositiveButton(
            R.string.yes,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                ContactHelper.pickContact(activity);
              }
            })
        .setNegativeButton(
            android.R.string.no,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
              }
            })
        .setNeutralButton(
            R.string.manual_entry,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if (useManualEntry) {
                  activity.startActivity(new Intent(activity, ManualContactActivity.class));
                } else {
                  Intent intent = new Intent(activity, EditContactActivity.class);
                  intent.putExtra("position", -1);
                  activity.startActivity(intent);
                }
              }
            })
        .show();
  }

  /**
   * Loads the settings first, because resendTokenIfNeeded reads LoadSettingsTask.settings.
   */
  public static void refreshWearState(SharedPreferences sharedPreferences, Context context) {
    LoadSettingsTask.loadSettings(sharedPreferences, context);

    resendTokenIfNeeded(sharedPreferences, context);
  }

  /**
   * Derives the status with priority disabled, then no phone number, then OK. For example, alerts
   * enabled but all four slot numbers empty gives NO_PRIMARY_PHONE_NUMBER. The stored ordinal is
   * written and a send started only when the derived status differs.
   */
  public static void syncEmergencyStatus(
      final GoogleApiClient client, final SharedPreferences sharedPreferences, final Random random) {
    // Stored as an enum ordinal, so reordering EmergencyStatus changes what saved values mean. UNKNOWN
    // is never produced below, so the first call always sends.
    int currentStatusOrdinal =
        sharedPreferences.getInt(
            "emergency_status", EmergencyStatus.UNKNOWN.ordinal());

    EmergencyStatus newStatus;
    // Null settings count as disabled, which also keeps hasSavedPhoneNumbers from being reached
    // with null settings.
    if (LoadSettingsTask.settings == null || !LoadSettingsTask.settings.getEnableEmergencyAlerts()) {
      newStatus = EmergencyStatus.DISABLED;
    } else if (!hasSavedPhoneNumbers(sharedPreferences)) {
      newStatus = EmergencyStatus.NO_PRIMARY_PHONE_NUMBER;
    } else {
      newStatus = EmergencyStatus.ALL_OK;
    }

    if (newStatus.ordinal() != currentStatusOrdinal) {
      // The new status is stored before the send runs, so a send that fails is not retried until
      // the status changes again.
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putInt("emergency_status", newStatus.ordinal());
      editor.apply();

      // The send runs off the calling thread, and this method returns without waiting for it.
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          sendEmergencyStatus(client, newStatus, random);
          return null;
        }
      }.execute();
    }
  }

  /**
   * Puts the status ordinal at path "/emergency_status". A random "entropy" value makes each
   * payload differ, so repeating the same status still produces a changed data item. With a null
   * random that field is left out.
   */
  public static void sendEmergencyStatus(
      GoogleApiClient client, EmergencyStatus status, Random random) {
    PutDataMapRequest req =
        PutDataMapRequest.create("/emergency_status");
    req.getDataMap().putInt("status", status.ordinal());
    if (random != null) {
      req.getDataMap().putInt("entropy", random.nextInt());
    }
    WearableSync.sendDataItem(client, req);
  }

  /**
   * True when any of the four slot phone numbers is non-empty, where null and "" both count as
   * empty.
   */
  private static boolean hasSavedPhoneNumbers(SharedPreferences sharedPreferences) {
    WatchSettings settings = LoadSettingsTask.settings;
    if (!TextUtils.isEmpty(settings.getContact1PhoneNumber())
        || !TextUtils.isEmpty(settings.getContact2PhoneNumber())
        || !TextUtils.isEmpty(settings.getContact3PhoneNumber())
        || !TextUtils.isEmpty(settings.getContact4PhoneNumber())) {
      return true;
    }
    return false;
  }

  /** Return true if there are emergency numbers configured. */
  public static boolean hasEmergencyNumbers(WatchSettings settings) {
    // Checks the caller-ID fields rather than the phone numbers, so a slot counts once
    // setupEmergencyContact has stored its caller ID. Null and empty are treated alike.
    if ((settings.getContact1CallerId() != null && !settings.getContact1CallerId().isEmpty())
        || (settings.getContact2CallerId() != null && !settings.getContact2CallerId().isEmpty())
        || (settings.getContact3CallerId() != null && !settings.getContact3CallerId().isEmpty())
        || (settings.getContact4CallerId() != null && !settings.getContact4CallerId().isEmpty())) {
      return true;
    }
    return false;
  }

  /**
   * Keep track of phone numbers that have already been offered the intro SMS so we
   * don't offer it a second time. Return true if we should offer it.
   */
  public static boolean shouldShowSmsIntro(String phoneString, SharedPreferences sharedPreferences) {
    // The null default tells apart "never stored" from a stored empty set.
    Set<String> smsIntroSet = sharedPreferences.getStringSet("smsIntro", null);
    if (smsIntroSet == null) {
      smsIntroSet = new HashSet<String>();
    } else {
      // The set returned by SharedPreferences must not be modified in place.
      smsIntroSet = new HashSet<String>(smsIntroSet);
    }
    // Keying by the caller-ID matching form makes differently formatted strings of the same number
    // share one entry.
    String callerIdNumber = PhoneNumberUtils.toCallerIDMinMatch(phoneString);
    if (smsIntroSet.contains(callerIdNumber)) {
      return false;
    } else {
      // The number is recorded when the offer is made, before the user answers, so declining still
      // suppresses future offers.
      smsIntroSet.add(callerIdNumber);
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putStringSet("smsIntro", smsIntroSet);
      editor.apply();
      return true;
    }
  }

  /**
   * Extract and validate the phone number from the input field.  If the value
   * is invalid, show a message to the user and return null.
   */
  public static String readPhoneInput(Activity activity) {
    // Needs a layout containing R.id.phoneInput. Checks run in order: empty, same as the wearer's
    // own number, then not a well-formed SMS address. The first failure shows its toast and
    // returns null.
    EditText phoneInput = (EditText)activity.findViewById(R.id.phoneInput);
    String phone = phoneInput.getText().toString();
    if (phone.isEmpty()) {
      Toast.makeText(activity, R.string.phone_required, Toast.LENGTH_LONG).show();
      return null;
    }

    // PhoneNumberUtils.compare tolerates formatting differences, so "555-1234" and "5551234" count
    // as the same number. This line dereferences settings, so they must be loaded.
    if (PhoneNumberUtils.compare(phone, LoadSettingsTask.settings.getPhoneNumber())) {
      Toast.makeText(activity, R.string.contact_same_as_self, Toast.LENGTH_LONG).show();
      return null;
    }

    if (!PhoneNumberUtils.isWellFormedSmsAddress(phone)) {
      Toast.makeText(activity, R.string.phone_error_toast, Toast.LENGTH_LONG).show();
      return null;
    }
    return phone;
  }

  public static void resendTokenIfNeeded(SharedPreferences sharedPreferences, Context context) {
    // If user has any emergency numbers and we haven't pushed the device
    // token to the backend, do it.
    if (hasEmergencyNumbers(LoadSettingsTask.settings)
        && !sharedPreferences.getBoolean("sent_token_to_server", false)) {
      // Starts registration on every call while the "sent_token_to_server" flag is not true.
      GcmRegistrationService.start(context);
    }
  }

  /**
   * Reads "care_giver" from the default preferences, false when unset. PhotoSync uses it to choose
   * between a toast and a log entry.
   */
  public static boolean isCaregiver(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("care_giver", false);
  }
}
