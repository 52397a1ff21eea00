package com.quavozo.freshmall.app;

import android.app.Activity;
import android.os.Process;

import java.util.Stack;

/**
 * The live activities, pushed on create and removed on destroy.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private final Stack<Activity> activities = new Stack<Activity>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    /**
     * Called from onDestroy, so the activity is already finishing; it only leaves the stack.
     */
    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity and ends the process.
     */
    public void exitApp() {
        // Finishes the newest activity first. A later remove() from onDestroy finds nothing and
        // does nothing.
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
        // Ends the process even if some finish is still pending.
        Process.killProcess(Process.myPid());
    }
}
