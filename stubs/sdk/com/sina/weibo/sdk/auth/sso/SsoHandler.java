// Stand-in for the Weibo SDK SsoHandler: authorize reports a cancel unless a test gave it an account (setTestAccount).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoHandler {

    private static String testUid;
    private static String testToken;
    private static String testNickname;
    private static String testAvatar;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values;
        synchronized (SsoHandler.class) {
            if (testUid == null) {
                values = null;
            } else {
                values = new Bundle();
                values.putString("uid", testUid);
                values.putString("access_token", testToken);
                // Every test token lasts 86400 s, one day from parsing.
                values.putString("expires_in", "86400");
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (values == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(values);
                }
            }
        });
    }

    /**
     * Empty here; in the Weibo SDK this completes SSO from the activity result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    /**
     * For tests only: the Weibo account the next authorisations return (uid numeric); a null uid
     * makes them report a cancel again.
     */
    public static synchronized void setTestAccount(String uid, String token, String nickname, String avatarUrl) {
        testUid = uid;
        testToken = token;
        testNickname = nickname;
        testAvatar = avatarUrl;
    }

    /**
     * The users/show answer for the test account whose token this is, or null.
     */
    public static synchronized String userJson(String token) {
        if (testUid == null || token == null || !token.equals(testToken)) {
            return null;
        }
        try {
            JSONObject user = new JSONObject();
            user.put("id", Long.parseLong(testUid));
            user.put("idstr", testUid);
            user.put("screen_name", testNickname);
            user.put("name", testNickname);
            user.put("profile_image_url", testAvatar);
            user.put("avatar_large", testAvatar);
            return user.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
