package com.welronor.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * Subclasses only name their table and columns. All of them share the MedicationDatabase writable
 * connection.
 */
public abstract class BaseDao implements BaseColumns {
  SQLiteDatabase database;

  public BaseDao(Context context) {
    database = MedicationDatabase.getInstance(context).getWritableDatabase();
  }

  abstract String getTableName();

  abstract String[] getColumns();

  private Cursor queryWithOrder(int limit, String sortOrder, String filter) {
    return database.query(
        getTableName(), getColumns(), filter, null, null, null, sortOrder, Integer.toString(limit));
  }

  /**
   * Returns a cursor for reading at most {@code limit} rows; {@code newestFirst} sorts them by
   * descending id.
   */
  public Cursor queryRecords(int limit, boolean newestFirst) {
    // When newestFirst is false, there is no ORDER BY, so row order is left to SQLite.
    String sortOrder = newestFirst ? (_ID + " DESC") : null;
    return queryWithOrder(limit, sortOrder, null);
  }

  public Cursor queryRecordsAfter(int limit, boolean newestFirst, int id) {
    String sortOrder = newestFirst ? (_ID + " DESC") : null;
    // Only ids strictly greater than id are kept, and limit applies after sorting. For example,
    // ids 5–9 with id 4, limit 2 and newestFirst true return 9, 8.
    return queryWithOrder(limit, sortOrder, _ID + " > " + id);
  }
}
