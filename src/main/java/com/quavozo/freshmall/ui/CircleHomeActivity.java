package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 圈子首页, opened from a circle cell. The cell passes no circle and the topic list request takes
 * none, so this is NewsTopicListActivity's topic list under the name the cell uses.
 */
public class CircleHomeActivity extends NewsTopicListActivity {

    /**
     * No extras, so the inherited topic list opens exactly as NewsTopicListActivity's does.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CircleHomeActivity.class);
        context.startActivity(intent);
    }
}
