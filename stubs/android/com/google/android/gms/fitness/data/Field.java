// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.Field.
package com.google.android.gms.fitness.data;

/** A field of a data type. */
public final class Field {
    public static final int FORMAT_INT32 = 1;

    public static final Field FIELD_STEPS = new Field("steps", FORMAT_INT32);

    private final String name;
    private final int format;

    private Field(String name, int format) {
        this.name = name;
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    @Override
    public String toString() {
        return name + "(" + (format == FORMAT_INT32 ? "i" : "?") + ")";
    }
}
