package com.welronor.android;

/**
 * Whether emergency alerts can be sent, as the phone works it out from its settings and sends to
 * the watch. Stored (phone and watch) as the ordinal under "emergency_status", so the order of the
 * constants must not change. UNKNOWN is the value while nothing has been stored.
 */
public enum EmergencyStatus {
    UNKNOWN,
    ALL_OK,
    DISABLED,
    NO_PRIMARY_PHONE_NUMBER
}
