/*
 * Builds a Medication protobuf from LoadSettingsTask.settings: the photo flag, the reminder flag,
 * and, when reminders are enabled, interval, repeat count and up to four daily times. The last
 * built copy is kept Base64-encoded in preferences under "medications_proto". syncMedications
 * compares the new proto with that copy. Only on a difference does it overwrite the copy and send
 * the bytes to the watch at "/medication_proto" in the background. setScheduleTime writes the
 * times that addSchedules later reads.
 */
package com.welronor.android.sms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welronor.android.protos.Medication;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import java.util.Random;

public class MedicationSync {
  /**
   * Slot 0 to 3 maps to schedule slots 1 to 4. Any other slot changes nothing.
   */
  public static void setScheduleTime(int slot, int hour, int minute) {
    // Hour and minute are stored as given, with no range check here.
    switch (slot) {
      case 0:
        LoadSettingsTask.settings.setTime1Hour(hour);
        LoadSettingsTask.settings.setTime1Minute(minute);
        break;
      case 1:
        LoadSettingsTask.settings.setTime2Hour(hour);
        LoadSettingsTask.settings.setTime2Minute(minute);
        break;
      case 2:
        LoadSettingsTask.settings.setTime3Hour(hour);
        LoadSettingsTask.settings.setTime3Minute(minute);
        break;
      case 3:
        LoadSettingsTask.settings.setTime4Hour(hour);
        LoadSettingsTask.settings.setTime4Minute(minute);
        break;
      default:
        break;
    }
  }

  public static void showAlert(Context context, int resource) {
    // The OK button has a null listener, so it only dismisses the dialog.
    new AlertDialog.Builder(context)
        .setTitle(android.R.string.dialog_alert_title)
        .setMessage(context.getString(resource))
        .setNeutralButton(android.R.string.ok, null)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
  }

  /**
   * Times are taken in slot order and stop at the first slot whose hour is null or negative, so
   * later slots are skipped even if set. For example, 08:00 in slot 1, nothing in slot 2 and 20:00
   * in slot 3 yields one schedule. Minutes are not checked.
   */
  private static void addSchedules(SharedPreferences sharedPreferences, Medication.Builder builder) {
    WatchSettings settings = LoadSettingsTask.settings;
    if (settings.getTime1Hour() == null || settings.getTime1Hour() < 0) {
      // Empty list.
      return;
    }

    builder.addSchedulesBuilder()
        .setHour(settings.getTime1Hour()).setMinute(settings.getTime1Minute());
    if (settings.getTime2Hour() == null || settings.getTime2Hour() < 0) {
      // List of one.
      return;
    }

    builder.addSchedulesBuilder()
        .setHour(settings.getTime2Hour()).setMinute(settings.getTime2Minute());
    if (settings.getTime3Hour() == null || settings.getTime3Hour() < 0) {
      // List of two.
      return;
    }

    builder.addSchedulesBuilder()
        .setHour(settings.getTime3Hour()).setMinute(settings.getTime3Minute());
    if (settings.getTime4Hour() == null || settings.getTime4Hour() < 0) {
      // List of three.
      return;
    }

    // List of four.
    builder.addSchedulesBuilder()
        .setHour(settings.getTime4Hour()).setMinute(settings.getTime4Minute());
  }

  public static void syncMedications(
      final GoogleApiClient client, SharedPreferences sharedPreferences) {
    // An empty default means no previous copy exists.
    String currentString =
        sharedPreferences.getString("medications_proto", "");
    Medication currentProto = null;
    if (!TextUtils.isEmpty(currentString)) {
      byte[] data = Base64.decode(currentString, Base64.DEFAULT);
      try {
        // A stored value that fails to parse is logged and treated as absent, so the new proto
        // counts as changed and overwrites it.
        currentProto = Medication.parseFrom(data);
      } catch (InvalidProtocolBufferException e) {
        HLog.logException(e, "invalid proto buf " + currentString);
      }
    }

    final Medication newProto;
    final Medication.Builder builder = Medication.newBuilder();

    builder.setWatchFacePhotoEnabled(LoadSettingsTask.settings.getEnableWatchFacePhotos());
    builder.setEnabled(LoadSettingsTask.settings.getEnableMedicationReminders());

    // When reminders are disabled, interval, repeats and schedules stay unset, so the proto
    // carries only the two flags.
    if (builder.getEnabled()) {
      builder.setAlarmInterval(LoadSettingsTask.settings.getReminderIntervalMinute());
      builder.setAlarmRepeats(LoadSettingsTask.settings.getNumberOfReminders());
      addSchedules(sharedPreferences, builder);
    }

    newProto = builder.build();

    // A null currentProto never equals the built proto, so the first sync always stores and sends.
    if (!newProto.equals(currentProto)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // The same byte array is both stored and sent, so the stored copy matches what the watch
      // received.
      final byte[] bytes = newProto.toByteArray();
      editor.putString(
          "medications_proto",
          Base64.encodeToString(bytes, Base64.DEFAULT));
      editor.apply();

      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          // A null random leaves out the entropy field; a send happens only on changed content
          // anyway.
          sendMedicationProto(client, bytes, null);
          return null;
        }
      }.execute();
    }

  }

  /**
   * Puts the raw proto bytes under "medication_proto". When a random is given, an "entropy" int
   * makes repeated identical content still count as a new data item.
   */
  public static void sendMedicationProto(
      GoogleApiClient client, byte[] bytes, Random random) {
    PutDataMapRequest req =
        PutDataMapRequest.create("/medication_proto");
    req.getDataMap().putByteArray("medication_proto", bytes);
    if (random != null) {
      req.getDataMap().putInt("entropy", random.nextInt());
    }
    WearableSync.sendDataItem(client, req);
  }
}
