/*
 * Drives the streak provider only through a ContentResolver under Robolectric, so each check
 * covers URI matching as well as the SQL underneath. setUp seeds two rows, and each test counts
 * against them. Rows are addressed either through the whole table with a selection or through one
 * date appended to the table URI.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreakProviderTest {

    /**
     * This is the directory URI. day() appends a date to it to address a single row.
     */
    private static final Uri TABLE = StreakContract.DailyStreaksContract.dailyStreaksUri;

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The seed rows are the first day (duration 600, streak 1) and the next day (duration 900,
        // streak 2). The counts and orderings asserted below assume only these two rows exist at
        // the start.
        insertStreak("2026-12-14", 600, 1, 1);
        insertStreak("2026-12-15", 900, 2, 2);
    }

    /**
     * Returns whatever insert returns, which is null when the provider refuses the row, as for a
     * repeated date.
     */
    private Uri insertStreak(String date, long duration, int streakCount, int longestStreak) {
        return resolver.insert(TABLE, streak(date, duration, streakCount, longestStreak));
    }

    private static ContentValues streak(String date, long duration, int streakCount, int longestStreak) {
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("duration", duration);
        values.put("streak_count", streakCount);
        values.put("longest_streak", longestStreak);
        return values;
    }

    private static Uri day(String date) {
        return Uri.withAppendedPath(TABLE, date);
    }

    /**
     * Reads the date column in cursor order and closes the cursor. The query must therefore keep
     * date in its projection.
     */
    private List<String> dates(Cursor cursor) {
        List<String> dates = new ArrayList<>();
        while (cursor.moveToNext()) {
            dates.add(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        }
        cursor.close();
        return dates;
    }

    @Test
    public void insertReturnsUriOfNewRow() {
        Uri uri = insertStreak("2026-12-16", 1200, 3, 3);
        // The returned URI names exactly the new row, so a query and a delete through it each
        // touch one row.
        assertEquals(List.of("2026-12-16"), dates(resolver.query(uri, null, null, null, null)));
        assertEquals(1, resolver.delete(uri, null, null));
    }

    @Test
    public void queryAllHonoursProjectionSelectionAndOrder() {
        insertStreak("2026-12-16", 300, 3, 3);
        // duration>500 drops the added 300 row and keeps 900 and 600. Sorting by date DESC puts
        // the later seed first. The projection leaves two columns.
        Cursor cursor = resolver.query(TABLE, new String[]{"date", "duration"}, "duration>?",
                new String[]{"500"}, "date DESC");
        assertEquals(2, cursor.getColumnCount());
        assertEquals(List.of("2026-12-15", "2026-12-14"), dates(cursor));
    }

    @Test
    public void queryOneDateIgnoresSelection() {
        // The date in the URI wins over the selection that asks for the other seeded day. The
        // single row returned is the one with duration 900 and longest_streak 2.
        Cursor cursor = resolver.query(day("2026-12-15"), null, "date=?", new String[]{"2026-12-14"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(900, cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
        assertEquals(2, cursor.getInt(cursor.getColumnIndexOrThrow("longest_streak")));
        cursor.close();
    }

    @Test
    public void updateBySelectionAndByDate() {
        ContentValues values = new ContentValues();
        values.put("longest_streak", 5);
        assertEquals(1, resolver.update(day("2026-12-14"), values, null, null));
        values.put("longest_streak", 7);
        // The same ContentValues is reused, and put replaces the earlier 5 with 7. streak_count=2
        // matches only the second seeded row.
        assertEquals(1, resolver.update(TABLE, values, "streak_count=?", new String[]{"2"}));
        assertEquals(List.of("2026-12-14"), dates(resolver.query(TABLE, null, "longest_streak=5", null, null)));
        assertEquals(List.of("2026-12-15"), dates(resolver.query(TABLE, null, "longest_streak=7", null, null)));
    }

    @Test
    public void deleteBySelectionAndByDate() {
        insertStreak("2026-12-16", 300, 3, 3);
        assertEquals(1, resolver.delete(day("2026-12-14"), null, null));
        // After the date delete, duration<500 matches only the added 300 row. Only the second seed
        // survives.
        assertEquals(1, resolver.delete(TABLE, "duration<?", new String[]{"500"}));
        assertEquals(List.of("2026-12-15"), dates(resolver.query(TABLE, null, null, null, null)));
    }

    @Test
    public void getTypeOfTableAndDate() {
        // The table URI reports a dir type and a date URI reports an item type, both under the
        // same authority and path.
        assertEquals("vnd.android.cursor.dir/com.valmerix.ugcnet_streak_data/daily_streaks", resolver.getType(TABLE));
        assertEquals("vnd.android.cursor.item/com.valmerix.ugcnet_streak_data/daily_streaks",
                resolver.getType(day("2026-12-14")));
    }

    @Test
    public void listenersAreNotifiedOfEachChange() {
        List<Uri> changed = new ArrayList<>();
        // The observer is registered with descendants true, so changes announced on per-date URIs
        // reach it too.
        resolver.registerContentObserver(TABLE, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changed.add(uri);
            }
        });
        insertStreak("2026-12-16", 300, 3, 3);
        ContentValues values = new ContentValues();
        values.put("duration", 60);
        resolver.update(day("2026-12-16"), values, null, null);
        resolver.update(day("2026-01-01"), values, null, null);
        resolver.delete(TABLE, "date=?", new String[]{"2026-12-16"});
        resolver.delete(TABLE, "date=?", new String[]{"2026-12-16"});
        // Expected sequence: the insert notifies the table, and the update of an existing date
        // notifies that date's URI. The update of a date with no row, and the second delete that
        // finds nothing, notify no one. Notifications therefore follow rows actually changed.
        assertEquals(List.of(TABLE, day("2026-12-16"), TABLE), changed);
    }

    @Test
    public void insertRejectsMissingFieldsDateUriAndRepeatedDate() {
        // Each pass drops one required field. assertThrows carries the field name, so a failure
        // says which field was accepted.
        for (String field : new String[]{"date", "duration", "streak_count", "longest_streak"}) {
            ContentValues values = streak("2026-12-16", 300, 3, 3);
            values.remove(field);
            assertThrows(field, IllegalArgumentException.class, () -> resolver.insert(TABLE, values));
        }
        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(day("2026-12-16"), streak("2026-12-16", 300, 3, 3)));
        // A repeated date yields null instead of an exception, and the table still holds only the
        // two seed rows.
        assertNull(insertStreak("2026-12-15", 300, 3, 3));
        assertEquals(2, resolver.query(TABLE, null, null, null, null).getCount());
    }

    @Test
    public void updateRejectsEmptyValuesAndNullDate() {
        // Empty values update nothing and return 0 rather than throwing.
        assertEquals(0, resolver.update(TABLE, new ContentValues(), null, null));
        ContentValues values = new ContentValues();
        // An explicit null date is rejected, unlike an absent date, which update simply leaves
        // alone.
        values.putNull("date");
        assertThrows(IllegalArgumentException.class, () -> resolver.update(TABLE, values, null, null));
    }

    @Test
    public void unknownUriIsRejected() {
        // A path the provider does not match fails differently per call: query throws
        // IllegalArgumentException and getType throws IllegalStateException.
        Uri unknown = Uri.withAppendedPath(StreakContract.baseUri, "weekly_streaks");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
    }
}
