/*
 * Defines the content URIs for offline page, discussion and question data. Each nested contract
 * appends its table path to the shared base URI, so all three share one authority.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ContentPageContract {

    /**
     * Joined without a separator, the authority becomes "com.valmerix.ugcnetcontent_page".
     */
    public static final Uri baseUri = Uri.parse("content://com.valmerix.ugcnet" + "content_page");

    public static final class ContentPageOfflineContract implements BaseColumns{

        public static final Uri contentPageOfflineUri = Uri.withAppendedPath(baseUri, "content_page_offline");
    }

    /**
     * Unlike its siblings, this contract does not implement BaseColumns, so it carries no _id or
     * _count constants.
     */
    public static final class DiscussOfflineContract {

        public static final Uri discussOfflineUri = Uri.withAppendedPath(baseUri, "discuss_offline");
    }

    public static final class QuestionsOfflineContract implements BaseColumns {

        public static final Uri questionsOfflineUri = Uri.withAppendedPath(baseUri, "questions_offline");
    }

}
