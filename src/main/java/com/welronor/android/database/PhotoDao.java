/*
 * Keeps cropped photo URIs in the photos table. Each row's id is supplied by the caller rather
 * than by autoincrement. Unlike the other DAOs it queries the table directly instead of through
 * BaseDao. MedicationDatabase calls createTable or recreateTable, and WatchFacePhotoActivity
 * counts and inserts rows.
 */
package com.welronor.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class PhotoDao implements BaseColumns {
    public static final String[] columns = { "cropped_uri", _ID };
    private SQLiteDatabase database;
    public PhotoDao(Context context) {
        database = MedicationDatabase.getInstance(context).getWritableDatabase();
    }
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table photos"
                           + "(_id integer primary key not null,"
                           + "cropped_uri text unique not null)");
    }
    public static void recreateTable(SQLiteDatabase db) {
        // The table is dropped first because createTable fails on an existing table. Every stored
        // photo is lost.
        db.execSQL("drop table if exists photos;");
        createTable(db);
    }
    public int countPhotos() {
        // queryNumEntries returns a long, which is narrowed to int here.
        return (int)DatabaseUtils.queryNumEntries(database, "photos");
    }
    public long insertPhoto(Uri photoUri, int id) {
        ContentValues values = new ContentValues();
        values.put("cropped_uri", photoUri.toString());
        values.put(_ID, id);
        // Both id and cropped_uri are unique. A clash on either is ignored and returns -1.
        return database.insertWithOnConflict(
                "photos", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
    public Cursor queryLatest(int limit) {
        // Rows come back by ascending id and the limit keeps the lowest ones. With ids 7, 3 and 9
        // and a limit of 2, the cursor holds 3 and then 7.
        return database.query(
                "photos", columns, null, null, null, null, _ID, Integer.toString(limit));
    }
    public Cursor queryById(long id) {
        // The id is the primary key, so at most one row matches. The limit of 1 only confirms
        // that.
        return database.query(
                "photos", columns, _ID + "=" + id, null, null, null, _ID, "1");
    }
    public void deletePhoto(int id) {
        String[] arguments = { Integer.toString(id) };
        // An id with no row deletes nothing.
        database.delete("photos", _ID+"=?", arguments);
    }
}
