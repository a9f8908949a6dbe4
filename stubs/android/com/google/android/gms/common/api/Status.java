// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.common.api.Status.
package com.google.android.gms.common.api;

/** Whether a call succeeded. */
public final class Status implements Result {
    public static final Status SUCCESS = new Status(true);
    public static final Status FAILED = new Status(false);

    private final boolean success;

    private Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return success ? "success" : "failed";
    }
}
