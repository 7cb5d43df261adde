/*
 * Creates the user_streaks table on first open and, on any version change, drops and recreates it.
 * SQLiteOpenHelper picks which callback runs by comparing the stored version with the one given to
 * the constructor.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the streak database for StreakProvider and keeps the user_streaks table, one row per date.
 */
public class StreakDatabaseHelper extends SQLiteOpenHelper {

    public StreakDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Because date is UNIQUE, SQLite refuses a second row for a date already stored.
        // AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE user_streaks ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "date TEXT NOT NULL UNIQUE, "
                + "duration INTEGER NOT NULL, "
                + "streak_count INTEGER NOT NULL, "
                + "longest_streak INTEGER NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, whatever oldVersion is, discards all stored streak rows and leaves an
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS user_streaks");
        onCreate(db);
    }
}
