/*
 * Defines the daily_streaks content URI under authority com.valmerix.ugcnet_streak_data, which
 * StreakProvider matches as code 100.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class StreakContract {

    public static final Uri baseUri = Uri.parse("content://com.valmerix.ugcnet_streak_data");

    public static final class DailyStreaksContract implements BaseColumns {

        public static final Uri dailyStreaksUri = Uri.withAppendedPath(baseUri, "daily_streaks");
    }
}
