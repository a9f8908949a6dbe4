// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.Value.
package com.google.android.gms.fitness.data;

/** One field's value in a data point. */
public final class Value {
    private boolean set;
    private int value;

    Value() {
    }

    public boolean isSet() {
        return set;
    }

    public int asInt() {
        return value;
    }

    public void setInt(int value) {
        set = true;
        this.value = value;
    }
}
