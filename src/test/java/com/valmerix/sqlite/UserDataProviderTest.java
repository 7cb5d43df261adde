/*
 * Checks a read-only provider that exposes one stored preference string as a single-row cursor.
 * Tests write the preference directly and read it back through the resolver. Every write call is
 * expected to leave it untouched.
 */
package com.valmerix.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

    /**
     * Uses its own authority, separate from the streak provider's.
     */
    private static final Uri USER_DATA = Uri.parse("content://com.valmerix.ugcnet.userdata/user_data");

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Writes straight into the preferences file the provider reads. commit is synchronous, so the
     * next query already sees the value.
     */
    private void save(String value) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.valmerix.ugcnetuser_data", Context.MODE_PRIVATE)
                .edit().putString("prefs_user_data", value).commit();
    }

    /**
     * Asserts that exactly one row comes back and returns its data_saved column.
     */
    private String savedData(String[] projection, String selection) {
        Cursor cursor = resolver.query(USER_DATA, projection, selection, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        String data = cursor.getString(cursor.getColumnIndexOrThrow("data_saved"));
        cursor.close();
        return data;
    }

    @Test
    public void queryReturnsSavedDataOrEmpty() {
        // With nothing saved, the single row still exists and holds an empty string.
        assertEquals("", savedData(null, null));
        save("{\"user\":\"asha\"}");
        // Asking for an unrelated column with a selection still returns data_saved, so projection
        // and selection are ignored.
        assertEquals("{\"user\":\"asha\"}", savedData(new String[]{"other"}, "x=1"));
    }

    @Test
    public void getTypeOfUserData() {
        assertEquals("vnd.android.cursor.item/com.valmerix.ugcnet.userdata/user_data", resolver.getType(USER_DATA));
    }

    @Test
    public void writesChangeNothing() {
        save("kept");
        ContentValues values = new ContentValues();
        values.put("data_saved", "changed");
        // Insert returns null, and update and delete report zero rows. The final read shows the
        // saved value unchanged.
        assertNull(resolver.insert(USER_DATA, values));
        assertEquals(0, resolver.update(USER_DATA, values, null, null));
        assertEquals(0, resolver.delete(USER_DATA, null, null));
        assertEquals("kept", savedData(null, null));
    }

    @Test
    public void unknownUriIsRejected() {
        // A path other than user_data under the same authority is rejected on query.
        Uri unknown = Uri.parse("content://com.valmerix.ugcnet.userdata/other");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
    }
}
