/*
 * Starts an emergency alert for up to four contacts from the shared settings. Numbers flagged for
 * SMS get one message with a %s slot and the cancel hint. Numbers flagged for calls are queued in
 * pendingNumbers in contact order. If any SMS goes out, calls wait until callNextNumber is invoked
 * elsewhere; otherwise calling starts at once. Each callNextNumber dials and removes the head of
 * the queue, and an empty queue broadcasts "alert_done".
 */
package com.welronor.android.sms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.welronor.android.R;
import com.welronor.android.support.LoadSettingsTask;
import com.welronor.settings.model.WatchSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Calls alert contacts who have elected to receive phone calls.
 *
 */
public class CallAlerts {
  /**
   * Static and shared across calls. The synchronized wrapper keeps single reads and removals from
   * different threads consistent.
   */
  public static List<String> pendingNumbers = Collections.synchronizedList(new ArrayList<String>());
  public static boolean callInProgress = false;
  public static void startAlertCalls(Context context) {
    List<String> textNumbers = new ArrayList<>();
    // Drops any calls left over from an earlier alert before refilling.
    pendingNumbers.clear();
    WatchSettings settings = LoadSettingsTask.settings;
    collectNumber(
        settings.getContact1PhoneNumber(),
        settings.getContact1EmergencySms(),
        textNumbers,
        settings.getContact1EmergencyCall(),
        pendingNumbers);
    collectNumber(
        settings.getContact2PhoneNumber(),
        settings.getContact2EmergencySms(),
        textNumbers,
        settings.getContact2EmergencyCall(),
        pendingNumbers);
    collectNumber(
        settings.getContact3PhoneNumber(),
        settings.getContact3EmergencySms(),
        textNumbers,
        settings.getContact3EmergencyCall(),
        pendingNumbers);
    collectNumber(
        settings.getContact4PhoneNumber(),
        settings.getContact4EmergencySms(),
        textNumbers,
        settings.getContact4EmergencyCall(),
        pendingNumbers);
    if (!textNumbers.isEmpty()) {
      // The %s format slot sits between the emergency message and the cancel hint, and
      // requestLocationAndSend receives it still in the text.
      String text = settings.getEmergencyMessage() + " %s " +
          context.getString(R.string.reply_to_cancel_alert);
      SmsUtils.requestLocationAndSend(context, textNumbers, text);
    } else {
      callNextNumber(context);
    }
  }
  private static void collectNumber(String phoneNumber,
      Boolean receiveSms, List<String> smsNumbers,
      Boolean receiveCall, List<String> callNumbers) {
    if (!TextUtils.isEmpty(phoneNumber)) {
      // The flags are unboxed Booleans, so a null flag throws here. An empty or null number skips
      // both lists.
      if (receiveSms) {
        smsNumbers.add(phoneNumber);
      }
      if (receiveCall) {
        callNumbers.add(phoneNumber);
      }
    }
  }
  public static void callNextNumber(Context context) {
    if (pendingNumbers.isEmpty()) {
      Intent intent = new Intent("alert_done");
      context.sendBroadcast(intent);
    } else {
      // The head is always contact 1's number if that contact is flagged for calls, then 2, 3 and
      // 4.
      String phoneNumber = pendingNumbers.get(0);
      HLog.logVerbose("Calling phone number " + phoneNumber);
      Intent intent = new Intent(Intent.ACTION_CALL);
      intent.setData(Uri.parse("tel:" + phoneNumber));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
      // The number is removed only after startActivity returns, so a throw leaves it queued.
      pendingNumbers.remove(0);
      // Set on each placed call and not cleared in this class.
      callInProgress = true;
    }
  }
}
