/*
 * Holds the content URIs for the activity-feed tables. Each of the three nested contracts appends
 * its table path to the shared base URI and inherits the _id and _count column names from
 * BaseColumns.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ActivityFeedContract {

    /**
     * Joined without a separator, the authority becomes "com.valmerix.ugcnetactivity_feed", and
     * every nested URI inherits it.
     */
    public static final Uri baseUri = Uri.parse("content://com.valmerix.ugcnet" + "activity_feed");

    public static final class TimelineDocVideoContract implements BaseColumns{

        public static final Uri timelineDocVideoUri = Uri.withAppendedPath(baseUri, "timeline_doc_video");
    }

    public static final class TimelineQuestionContract implements BaseColumns{

        public static final Uri timelineQuestionUri = Uri.withAppendedPath(baseUri, "timeline_question");
    }

    public static final class ActivityFeedOfflineContract implements BaseColumns {

        public static final Uri activityFeedOfflineUri = Uri.withAppendedPath(baseUri, "activity_feed_offline");
    }

}
