// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.Value.
package com.google.android.gms.fitness.data;

/** One field's value in a data point. */
public final class Value {
    private final int format;
    private boolean set;
    private int value;

    Value(int format) {
        this.format = format;
    }

    public boolean isSet() {
        return set;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return value;
    }

    public void setInt(int value) {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Attempting to set an int value to a field that is not in INT32 format.");
        }
        set = true;
        this.value = value;
    }

    @Override
    public String toString() {
        return set ? Integer.toString(value) : "unset";
    }
}
