/*
 * Checks that the medication database upgrades to version 6 from each of versions 1 to 5 and keeps
 * the rows it already holds. Each pass builds an old file by hand with SQLiteDatabase and the
 * DAOs' createTable methods, seeds one row per table, stamps the version and closes it. It then
 * clears the database singleton through reflection, so the next DAO call opens the file again and
 * runs the upgrade. resetDatabase also runs before and after every test.
 */
package com.welronor.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
  private Application app;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    resetDatabase();
  }

  @After
  public void tearDown() throws Exception {
    resetDatabase();
  }

  /** The singleton outlives Robolectric's per-test application: close and forget it. */
  public static void resetDatabase() throws Exception {
    // Reads the private static field by reflection; get and set take null because the field
    // belongs to the class, not to an object.
    Field field = MedicationDatabase.class.getDeclaredField("instance");
    field.setAccessible(true);
    MedicationDatabase instance = (MedicationDatabase) field.get(null);
    if (instance != null) {
      // Closes the old connection before the field is cleared, so the next use opens the file
      // anew.
      instance.close();
    }
    field.set(null, null);
  }

  /**
   * Closes the cursor as soon as it is counted, so no assertion leaves one open.
   */
  private static int count(Cursor cursor) {
    int count = cursor.getCount();
    cursor.close();
    return count;
  }

  @Test
  public void upgradesFromEachOlderVersion() throws Exception {
    // Version 1 has only medication_report, version 2 adds heart_rate, and version 3 onward also
    // has photos.
    for (int version = 1; version <= 5; version++) {
      // Deleted on each pass so tables from the previous, newer pass do not carry over.
      app.deleteDatabase("medications");
      SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("medications"), null);
      MedicationReportDao.createTable(old);
      old.execSQL("insert into medication_report(status, timestamp_ms) values(1, 42)");
      if (version >= 2) {
        HeartRateDao.createTable(old);
        old.execSQL("insert into heart_rate(heart_rate, timestamp_ms) values(60, 42)");
      }
      if (version >= 3) {
        PhotoDao.createTable(old);
        old.execSQL("insert into photos(_id, cropped_uri) values(1, 'file:///old.png')");
      }
      // The stored version is what decides which upgrade steps run when the file is reopened.
      old.setVersion(version);
      old.close();
      resetDatabase();

      // Stored reports and heart rates are kept; the photos table is new or rebuilt empty.
      String at = "from version " + version;
      assertEquals(at, 1, count(new MedicationReportDao(app).queryRecords(20, true)));
      HeartRateDao heart = new HeartRateDao(app);
      // From version 1 there was no heart_rate table, so an empty one is expected; from later
      // versions the seeded row survives.
      assertEquals(at, version >= 2 ? 1 : 0, count(heart.queryRecords(20, true)));
      assertTrue(at, heart.insertHeartRate(70, 43L) > 0);
      PhotoDao photos = new PhotoDao(app);
      // Even when a photo row was seeded, none is expected: the photos table comes back empty.
      assertEquals(at, 0, photos.countPhotos());
      // insertPhoto is expected to return the id it was given, here 7.
      assertEquals(at, 7, photos.insertPhoto(Uri.parse("file:///new.png"), 7));
      assertEquals(at, 6, MedicationDatabase.getInstance(app).getReadableDatabase().getVersion());
    }
  }
}
