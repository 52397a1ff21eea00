package com.quavozo.freshmall;

import android.app.Activity;
import android.widget.TextView;

import com.quavozo.freshmall.util.Md5Utils;

import org.robolectric.shadows.ShadowToast;

/** Account area: drives screens as a person does (type, tap, read) and follows what they start. */
public abstract class AccountTestBase extends ServerTestBase {

    /**
     * setText also fires any TextWatcher, as typing would.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The SMS code the server sent to mobile, once the screen says it was sent. */
    static String sms(String mobile) {
        // The code only exists once the request was answered, which the toast shows.
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later call waits for its own toast rather than this one.
        ShadowToast.reset();
        return server.smsCode(mobile);
    }

    /** Logs in through app/login as the login screen does; the answer's failure or null. */
    static String login(String mobile, String password) {
        // The password is hashed with Md5Utils first so the request matches the one the screen
        // sends.
        return post("https://www.shop.example/app/login", "username", mobile, "password", Md5Utils.md5(password)).failure;
    }
}
