/*
 * Stores heart rate readings in the heart_rate table. BaseDao's cursor queries read it through the
 * table name and columns supplied here. MedicationDatabase calls createTable when the table must
 * exist.
 */
package com.welronor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class HeartRateDao extends BaseDao {
  public static final String[] columns = {"timestamp_ms", "heart_rate", _ID};

  public HeartRateDao(Context context) {
    super(context);
  }

  @Override
  String getTableName() {
    return "heart_rate";
  }

  @Override
  String[] getColumns() {
    return columns;
  }

  public static void createTable(SQLiteDatabase db) {
    db.execSQL("create table heart_rate"
        + "(_id integer primary key autoincrement,"
        + "heart_rate integer not null,"
        + "timestamp_ms integer unique not null)");
  }

  public long insertHeartRate(int rateBPM, long timeStampMillis) {
    ContentValues values = new ContentValues();
    values.put("heart_rate", rateBPM);
    values.put("timestamp_ms", timeStampMillis);
    // timestamp_ms is unique, so a second reading at the same millisecond is dropped by
    // CONFLICT_IGNORE. The call then returns -1 instead of a row id.
    return database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_IGNORE);
  }
}
