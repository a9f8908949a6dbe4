/*
 * Thin wrappers over android.util.Log that tag every message "Hlog", one method per severity;
 * logException also passes the throwable so its stack trace is logged.
 */
package com.welronor.android.sms;

import android.util.Log;

public class HLog {
  private static final String TAG = "Hlog";
  public static void logException(Throwable ex, String message) {
    Log.e(TAG, message, ex);
  }

  public static void logError(String msg) {
    Log.e(TAG, msg);
  }

  public static void logInfo(String msg) {
    Log.i(TAG, msg);
  }

  public static void logVerbose(String msg) {
    Log.v(TAG, msg);
  }

  public static void logDebug(String msg) {
    Log.d(TAG, msg);
  }

  public static void logWarning(String msg) {
    Log.w(TAG, msg);
  }
}
