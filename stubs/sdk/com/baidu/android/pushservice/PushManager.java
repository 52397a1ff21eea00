// Stand-in for Baidu push PushManager: keeps the started state and the tags in memory and answers through the broadcasts the app listens for ("start_work", "list_tags" with extra "tags", "del_tags"); no network.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {

    private static boolean started;
    private static final Set<String> tags = new LinkedHashSet<String>();

    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        started = true;
        send(context, new Intent("start_work"));
    }

    public static synchronized void stopWork(Context context) {
        started = false;
    }

    public static synchronized void setTags(Context context, List<String> list) {
        tags.addAll(list);
    }

    public static synchronized void delTags(Context context, List<String> list) {
        tags.removeAll(list);
        send(context, new Intent("del_tags"));
    }

    /** Answers with the kept tags, comma separated. */
    public static synchronized void listTags(Context context) {
        send(context, new Intent("list_tags").putExtra("tags", TextUtils.join(",", tags)));
    }

    /** For tests: whether startWork was called and no stopWork since. */
    public static synchronized boolean isStarted() {
        return started;
    }

    /** For tests: the tags kept, in the order they were set. */
    public static synchronized List<String> getTags() {
        return new ArrayList<String>(tags);
    }

    /** For tests: forget the started state and the tags. */
    public static synchronized void reset() {
        started = false;
        tags.clear();
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
