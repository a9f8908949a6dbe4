/*
 * Gives a log-friendly description of a wearable MessageEvent, returning fixed text for null
 * instead of throwing.
 */
package com.welronor.android.sms;

import com.google.android.gms.wearable.MessageEvent;

public class MessageEventFormatter {
  public static String describeMessageEvent(MessageEvent messageEvent) {
    if (messageEvent == null) {
      return "null messageEvent";
    }
    return messageEvent.toString();
  }
}
