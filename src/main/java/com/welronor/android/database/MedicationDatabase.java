/*
 * Opens the single "medications" SQLite database at schema version 6. It creates or upgrades the
 * medication report, heart rate and photo tables, and every DAO gets its writable database through
 * getInstance.
 */
package com.welronor.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MedicationDatabase extends SQLiteOpenHelper {
  private static MedicationDatabase instance;

  private MedicationDatabase(Context context) {
    super(context, "medications", null, 6);
  }

  public static MedicationDatabase getInstance(Context context) {
    if (instance == null) {
      synchronized (MedicationDatabase.class) {
        if (instance == null) {
          // Double-checked locking builds one helper per process. The application context is
          // stored so the static field holds no activity.
          instance = new MedicationDatabase(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    MedicationReportDao.createTable(db);
    HeartRateDao.createTable(db);
    PhotoDao.createTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (oldVersion < 2) {
      // version 2 adds the heart rate table
      HeartRateDao.createTable(db);
    }
    if (oldVersion < 3) {
      // version 3 adds the photos table
      PhotoDao.createTable(db);
    }
    // Only versions 3 to 5 already had a photos table, so only they drop and rebuild it. Upgrading
    // from 4 loses the stored photos. Upgrading from 2 just created it above.
    if (oldVersion >= 3 && oldVersion <= 5) {
      // photos tables from versions 3 to 5 are recreated
      PhotoDao.recreateTable(db);
    }
  }
}
