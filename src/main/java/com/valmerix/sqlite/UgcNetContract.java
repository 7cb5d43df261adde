/*
 * Defines the courses content URI as a path on the bare com.valmerix.ugcnet authority, with the
 * _id and _count names from BaseColumns.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class UgcNetContract {

    public static final Uri baseUri = Uri.parse("content://com.valmerix.ugcnet");

    public static final class CoursesContract implements BaseColumns {

        public static final Uri coursesUri = Uri.withAppendedPath(baseUri, "courses");
    }
}
