/*
 * Sends messages to Android's log at error level, gated by the public enabled flag, and uses TAG
 * when no tag is given.
 */
package com.quavozo.freshmall.util;

import android.util.Log;

public class LogUtils {
    public static String TAG = LogUtils.class.getSimpleName();
    public static boolean enabled = true;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.e(tag, msg);
    }
}
