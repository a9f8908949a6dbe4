// Stand-in for Google Play Services (not served as a jar): com.google.android.gms.fitness.data.DataSource.
package com.google.android.gms.fitness.data;

/** Where a data set's points come from. */
public final class DataSource {
    public static final class Builder {
        private DataType dataType;

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public DataSource build() {
            return new DataSource(dataType);
        }
    }

    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
