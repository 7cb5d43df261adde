/*
 * Exposes one string from a private SharedPreferences file as a read-only, one-row cursor under
 * authority com.valmerix.ugcnet.userdata. onCreate must open the preferences before query can read
 * them. Only the path user_data, matched as code 101, is served, and any other URI throws. Insert,
 * update and delete never touch the stored data.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class UserDataProvider extends ContentProvider {

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI("com.valmerix.ugcnet.userdata", "user_data", 101);
    }

    public SharedPreferences prefs;

    @Override
    public final boolean onCreate() {
        // Without a context the preferences cannot be opened, so creation reports failure and
        // prefs stays null.
        if (getContext() == null) {
            return false;
        }

        // The two strings are joined without a separator, giving the file name
        // "com.valmerix.ugcnetuser_data".
        prefs = getContext().getSharedPreferences("com.valmerix.ugcnet" + "user_data", Context.MODE_PRIVATE);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uriMatcher.match(uri) == 101) {
            String[] columns = new String[] { "data_saved" };
            MatrixCursor matrixCursor = new MatrixCursor(columns);
            // A missing key falls back to an empty string, so the cursor always holds exactly one
            // row.
            String data = prefs.getString("prefs_user_data", "");
            matrixCursor.addRow(new String[]{data});
            return matrixCursor;
        }
            throw new IllegalArgumentException("Cannot query unknown URI " + uri);
    }

    @Override
    public final String getType(Uri uri) {
        int matched = uriMatcher.match(uri);

        if (matched == 101) {
            // Uses the item MIME type because the URI names a single record rather than a
            // collection.
            return "vnd.android.cursor.item/com.valmerix.ugcnet.userdata/user_data";
        }
        // An unmatched URI reaches this point with matched equal to UriMatcher.NO_MATCH, which is
        // -1.
        throw new IllegalStateException("Unknown URI " + uri + " with match " + matched);
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Returns null without writing, so callers get no URI for the new data.
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Reports zero rows and leaves the preferences unchanged.
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports zero rows and leaves the preferences unchanged.
        return 0;
    }
}
