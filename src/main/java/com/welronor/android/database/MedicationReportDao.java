/*
 * Keeps medication status reports with their timestamps in the medication_report table. BaseDao's
 * cursor queries use the table name and columns given here. MedicationDatabase creates the table
 * when the database is first built.
 */
package com.welronor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MedicationReportDao extends BaseDao {
  public static final String[] columns = {"timestamp_ms", "status", _ID};

  public MedicationReportDao(Context context) {
    super(context);
  }

  @Override
  String getTableName() {
    return "medication_report";
  }

  @Override
  String[] getColumns() {
    return columns;
  }

  public static void createTable(SQLiteDatabase db) {
    db.execSQL("create table medication_report"
        + "(_id integer primary key autoincrement,"
        + "status integer not null,"
        + "timestamp_ms integer unique not null)");
  }

  public long insertMedicationReport(int status, long timeStampMillis) {
    ContentValues values = new ContentValues();
    values.put("status", status);
    values.put("timestamp_ms", timeStampMillis);
    // Reports sharing a timestamp_ms collide on the unique column. CONFLICT_IGNORE keeps the first
    // one, and -1 is returned for the ignored insert.
    return database.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_IGNORE);
  }
}
