/*
 * Opens the diary's single SQLite file through one SQLiteOpenHelper built on first use and kept
 * for the process. Every caller obtains its database from that helper. The schema is created the
 * first time the file is opened.
 */
package com.talviren.ttzc.database.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The diary's SQLite database, opened once for the application. Timestamps are epoch milliseconds; a thought belongs
 * to an event through event_thought_ralation, a label through event_label_relation; thought_res holds a thought's
 * images (type "image", path of the copied file).
 */
public class DatabaseUtils {

    /**
     * Built from the application context and guarded by the class lock in helper, so concurrent
     * first calls still make one helper.
     */
    private static SQLiteOpenHelper sHelper;

    private static synchronized SQLiteOpenHelper helper(Context context) {
        if (sHelper == null) {
            sHelper = new Helper(context.getApplicationContext());
        }
        return sHelper;
    }

    public static SQLiteDatabase getReadableDatabase(Context context) {
        return helper(context).getReadableDatabase();
    }

    public static SQLiteDatabase getWritableDatabase(Context context) {
        return helper(context).getWritableDatabase();
    }

    /**
     * No grouping or order is given, so rows come back in whatever order SQLite returns them.
     */
    public static Cursor query(Context context, String table, String[] columns, String selection, String[] selectionArgs) {
        return getReadableDatabase(context).query(table, columns, selection, selectionArgs, null, null, null);
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // File heartbeat.db at schema version 1; no cursor factory is passed.
            super(context, "heartbeat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL, timestamp INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE thoughts (id INTEGER PRIMARY KEY AUTOINCREMENT, thought TEXT NOT NULL, timestamp INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE event_thought_ralation (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL, thought_id INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE thought_res (id INTEGER PRIMARY KEY AUTOINCREMENT, thought_id INTEGER NOT NULL, type TEXT NOT NULL, path TEXT NOT NULL)");
            // UNIQUE on label is what DataManager's labelId relies on when it looks up an existing
            // label before inserting.
            db.execSQL("CREATE TABLE labels (id INTEGER PRIMARY KEY AUTOINCREMENT, label TEXT NOT NULL UNIQUE)");
            db.execSQL("CREATE TABLE event_label_relation (id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER NOT NULL, label_id INTEGER NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
