// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.DataType.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/** A kind of fitness data and its fields. */
public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType(Field.FIELD_STEPS);
    /** The step aggregate is the step delta type itself. */
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;

    private final List<Field> fields;

    private DataType(Field... fields) {
        this.fields = Collections.unmodifiableList(java.util.Arrays.asList(fields));
    }

    public List<Field> getFields() {
        return fields;
    }

    public int indexOf(Field field) {
        return fields.indexOf(field);
    }
}
