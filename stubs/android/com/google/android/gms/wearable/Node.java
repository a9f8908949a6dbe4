// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.wearable.Node.
package com.google.android.gms.wearable;

/** A device of the wearable network. */
public interface Node {
    String getId();
}
