/*
 * Keeps favourites in one SQLite table through SQLiteOpenHelper, which creates the table on the
 * first getReadableDatabase or getWritableDatabase call rather than in the constructor. Each
 * method opens the database on demand and works by uid. A version bump drops and recreates the
 * table, so every stored favourite is lost.
 */
package com.lorvalin.vpubgwallppr.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Local store of the favourites: one row a wallpaper uid, with its URL and the date it was added.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE = "favorite";
    private static final String KEY_UID = "uid";
    private static final String KEY_URL = "url";
    private static final String KEY_DATE_ADDED = "date_added";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uid is the primary key, so a second insert of the same uid is rejected and the first row
        // stays.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (" + KEY_UID + " TEXT PRIMARY KEY, "
                + KEY_URL + " TEXT, " + KEY_DATE_ADDED + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    public boolean CheckIsDataAlreadyInDBorNot(String uid) {
        // The uid is bound as an argument, so one holding a quote, such as it's, needs no
        // escaping. Any count above zero means the uid is stored.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_FAVORITE,
                KEY_UID + " = ?", new String[]{uid}) > 0;
    }

    public void addFavorite(Favrite favrite) {
        ContentValues values = new ContentValues();
        values.put(KEY_UID, favrite.getUid());
        values.put(KEY_URL, favrite.getUrl());
        // The date is text in the device locale's format, not a sortable timestamp.
        values.put(KEY_DATE_ADDED, DateFormat.getDateTimeInstance().format(new Date()));
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public void removeFavorite(String uid) {
        getWritableDatabase().delete(TABLE_FAVORITE, KEY_UID + " = ?", new String[]{uid});
    }

    public int getFavoritesCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_FAVORITE);
    }

    public List<Favrite> getAllFavorites() {
        List<Favrite> favrites = new ArrayList<>();
        // Without ORDER BY the row order is not guaranteed. Try-with-resources closes the cursor
        // even if a column is missing and getColumnIndexOrThrow throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVORITE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                Favrite favrite = new Favrite();
                favrite.setUid(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UID)));
                favrite.setUrl(cursor.getString(cursor.getColumnIndexOrThrow(KEY_URL)));
                favrite.setDateItemAdded(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE_ADDED)));
                favrites.add(favrite);
            }
        }
        return favrites;
    }
}
