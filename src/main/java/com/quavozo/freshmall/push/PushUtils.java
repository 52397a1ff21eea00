/*
 * Static wrappers around Baidu's PushManager that respect the user's notify_setting preference,
 * which defaults to on. startPush, setUserTag and deleteUserTag do nothing when it is off, while
 * stopPush, listTags and deleteTags always run. User tags come from PushTags for the stored user's
 * id. deleteUserTag must therefore run while that user is still stored, so that it removes the
 * same tags setUserTag added.
 */
package com.quavozo.freshmall.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.util.PrefsUtils;
import com.quavozo.freshmall.receiver.PushTags;

import java.util.List;

public class PushUtils {

    public static void startPush(Context context) {
        boolean isNotified = PrefsUtils.getBoolean(context, "notify_setting", true);
        if (isNotified) {
            PushManager.startWork(context.getApplicationContext(), 0,
                    PushTags.getMetaValue(context, "api_key"));
        }
    }

    public static void setUserTag(Context context) {
        boolean isNotified = PrefsUtils.getBoolean(context, "notify_setting", true);
        if (isNotified) {
            User user = UserStore.getInstance().loadUser();
            // A missing user or an id of 0 skips tagging.
            if (user != null && user.user_id != 0) {
                PushManager.setTags(context, PushTags.getUserTags(user.user_id));
            }
        }
    }

    public static void stopPush(Context context) {
        // Runs regardless of the preference, so turning notifications off can still stop the
        // service.
        PushManager.stopWork(context.getApplicationContext());
    }

    public static void deleteUserTag(Context context) {
        boolean isNotified = PrefsUtils.getBoolean(context, "notify_setting", true);
        if (isNotified) {
            User user = UserStore.getInstance().loadUser();
            if (user != null && user.user_id != 0) {
                PushManager.delTags(context, PushTags.getUserTags(user.user_id));
            }
        }
    }

    public static void listTags(Context context) {
        // Only issues the request; nothing in this class reads its result.
        PushManager.listTags(context);
    }

    public static void deleteTags(Context context, List<String> tags) {
        PushManager.delTags(context, tags);
    }
}
