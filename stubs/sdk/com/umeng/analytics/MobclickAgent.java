// Stand-in for UMeng analytics MobclickAgent: page statistics calls are plain no-ops, no network.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
