// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.MessageEvent.
package com.google.android.gms.wearable;

/** A message received from a node; nothing sends one here. */
public interface MessageEvent {
}
