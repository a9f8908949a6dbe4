// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.common.api.Scope.
package com.google.android.gms.common.api;

/** An OAuth scope a client asks for; sign-in is not rebuilt, so nothing reads it. */
public final class Scope {
    public Scope(String scopeUri) {
    }
}
