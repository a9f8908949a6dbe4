package com.welronor.android.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
  @Test
  public void oneRowPerTimestamp() {
    HeartRateDao dao = new HeartRateDao(RuntimeEnvironment.getApplication());
    dao.insertHeartRate(70, 1000L);
    assertEquals(-1, dao.insertHeartRate(80, 1000L));
    Cursor cursor = dao.queryRecords(20, true);
    assertEquals(1, cursor.getCount());
  }
}
