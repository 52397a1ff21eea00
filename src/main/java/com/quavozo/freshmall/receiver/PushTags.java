package com.quavozo.freshmall.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Push helpers: the api key from the manifest and the tags of a user.
 */
public class PushTags {

    /**
     * The value of the application's meta-data entry, or null when it is missing.
     */
    public static String getMetaValue(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString also returns null when the key exists with a non-string value.
            return info.metaData == null ? null : info.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A user's messages are pushed to the tag of the user id.
     */
    public static List<String> getUserTags(int userId) {
        // User 42 gets the single tag "42". The list is immutable.
        return Collections.singletonList(String.valueOf(userId));
    }

    /**
     * The comma separated tags of a "list_tags" answer as a list; none for an empty text.
     */
    public static List<String> splitTags(String tags) {
        // Always a new, mutable list. split drops trailing empty items, so "a,b," gives [a, b].
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(tags)) {
            Collections.addAll(list, tags.split(","));
        }
        return list;
    }
}
