// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.Field.
package com.google.android.gms.fitness.data;

/** A field of a data type. */
public final class Field {
    public static final Field FIELD_STEPS = new Field();

    private Field() {
    }
}
