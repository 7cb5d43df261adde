package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

/**
 * Provider over the user_streaks table under authority com.valmerix.ugcnet_streak_data. A single
 * streak is addressed by its date string, not by a row id.
 */
public class StreakProvider extends ContentProvider {

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes 100 (whole table) and 101 (one date) are reused by every switch below, so they
        // must stay in step with them.
        uriMatcher.addURI("com.valmerix.ugcnet_streak_data", "daily_streaks", 100);
        // "*" matches any single segment, so the segment is used as a date without any format
        // check.
        uriMatcher.addURI("com.valmerix.ugcnet_streak_data", "daily_streaks/*", 101);
    }

    public StreakDatabaseHelper dbHelper;


    @Override
    public final boolean onCreate() {
        dbHelper = new StreakDatabaseHelper(getContext(), "daily_streaks.db", null, 6);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        int matched = uriMatcher.match(uri);
        Cursor queryCursor;

        switch (matched) {
            case 100: // All streaks
                queryCursor = readableDatabase.query(
                        "user_streaks",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            case 101: // Single streak
                // For a single streak, the caller's selection and selectionArgs are ignored and
                // replaced by a match on the last path segment.
                queryCursor = readableDatabase.query(
                        "user_streaks",
                        projection,
                        "date=?",
                        new String[]{uri.getLastPathSegment()},
                        null,
                        null,
                        sortOrder
                );
                break;

            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Tell the cursor to update its data if the uri was modified
        queryCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return queryCursor;
    }

    @Override
    public final String getType(Uri uri) {
        int matched = uriMatcher.match(uri);

        switch (matched) {
            case 100:
                return "vnd.android.cursor.dir/com.valmerix.ugcnet_streak_data/daily_streaks";
            case 101:
                return "vnd.android.cursor.item/com.valmerix.ugcnet_streak_data/daily_streaks";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + matched);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        int matched = uriMatcher.match(uri);

        // Rows can only be inserted through the table URI. A date URI is rejected because the date
        // must come from the values.
        if (matched != 100) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        } else {
            // Let the provider inform the user if the transfer goes wrong
            if (contentValues.getAsString("date") == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }

            // All four columns are checked before the database is opened, so a missing field never
            // reaches the table.
            if (contentValues.getAsLong("duration") == null) {
                throw new IllegalArgumentException("Streaks require a duration in seconds");
            }

            if (contentValues.getAsInteger("streak_count") == null) {
                throw new IllegalArgumentException("Insert query requires a streak count");
            }

            if (contentValues.getAsInteger("longest_streak") == null) {
                throw new IllegalArgumentException("Insert query requires longest streak count as well");
            }

            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            // The returned URI ends in the new row's date, the segment that code 101 reads.
            long rowId = writableDatabase.insert("user_streaks", null, contentValues);

            // rowId == -1 is contractually equivalent to an error when inserting into SQLite
            if (rowId == -1) {
                Log.e("StreakProvider", "Failed to insert row for " + uri);
                // A failed insert returns null instead of throwing, so callers must check for
                // null.
                return null;
            }

            // Notify all listeners that the data has changed for the content URI
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, contentValues.getAsString("date"));
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        int matched = uriMatcher.match(uri);

        switch(matched) {
            case 100:
                return updateStreaks(uri, contentValues, selection, selectionArgs);
            case 101:
                // There is one streak for each date, so we only select that streak
                selection = "date=?";
                selectionArgs = new String[]{ uri.getLastPathSegment() };
                return updateStreaks(uri, contentValues, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    // Perform updating the streak records
    public final int updateStreaks (Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        // Date and duration, when present, must not be null
        if (contentValues.containsKey("date")) {
            if (contentValues.getAsString("date") == null) {
                throw new IllegalArgumentException("Streaks require a date");
            }
        }

        if (contentValues.containsKey("duration")) {
            if (contentValues.getAsLong("duration") == null) {
                throw new IllegalArgumentException("Streaks require duration in seconds");
            }
        }

        if (contentValues.size() == 0) {
            return 0;
        }

        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        // With the table URI, a null selection updates every row.
        int updated = writableDatabase.update("user_streaks", contentValues, selection, selectionArgs);

        if (updated != 0) {
            // Only do this when any rows are updated
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return updated;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        int deleted;
        int matched = uriMatcher.match(uri);

        switch (matched) {
            case 100: // Delete rows matching the selection
                // A null selection deletes every row.
                deleted = writableDatabase.delete("user_streaks", selection, selectionArgs);
                break;
            case 101: // Last segment of the uri is the date of the streak
                selection = "date=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                deleted = writableDatabase.delete("user_streaks", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }

        // Listeners are notified on the URI exactly as given, and only when at least one row was
        // removed.
        if (deleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deleted;
    }
}
