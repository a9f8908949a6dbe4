package com.welronor.android.sms;

import com.google.android.gms.wearable.l;

public class MessageEventFormatter {
  /**
   * Null-safe text for logging.
   */
  public static String describeMessageEvent(l messageEvent) {
    if (messageEvent == null) {
      return "null messageEvent";
    }
    return messageEvent.toString();
  }
}
