/*
 * Returns true when a session is stored; otherwise it starts LoginActivity for a result and
 * returns false, so the caller can stop.
 */
package com.quavozo.freshmall.helper;

import android.content.Context;

import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.LoginActivity;

public class LoginChecker {
    public static boolean checkLoggedIn(Context context) {
        boolean loggedOut = SessionStore.getInstance().isSessionEmpty();
        if (loggedOut) {
            LoginActivity.startForResult(context);
        }
        return !loggedOut;
    }
}
