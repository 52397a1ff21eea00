// Stand-in for QQ connect Tencent: login reports a cancel unless a test gave it an account (setTestAccount), no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static String testOpenId;
    private static String testToken;
    private static String testNickname;
    private static String testAvatar;

    private final QQToken qqToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return qqToken.getAccessToken() != null && qqToken.getOpenId() != null;
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null);
        qqToken.setOpenId(null);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject auth;
        synchronized (Tencent.class) {
            auth = testOpenId == null ? null : json("openid", testOpenId, "access_token", testToken, "expires_in", "7776000");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (auth == null) {
                    listener.onCancel();
                } else {
                    listener.onComplete(auth);
                }
            }
        });
        return 0;
    }

    /**
     * Always false in this stub because login answers through a posted callback, whereas the real
     * SDK delivers the login result through the activity result passed here.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * expiresIn is ignored here, so isSessionValid never lets a session expire; the real SDK keeps
     * the expiry and checks it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /**
     * For tests only: the QQ account the next logins return; a null openid makes them report a
     * cancel again.
     */
    public static synchronized void setTestAccount(String openId, String accessToken, String nickname, String avatarUrl) {
        testOpenId = openId;
        testToken = accessToken;
        testNickname = nickname;
        testAvatar = avatarUrl;
    }

    /**
     * The get_user_info answer for the test account this token belongs to, or null.
     */
    public static synchronized JSONObject userInfo(QQToken token) {
        if (testOpenId == null || !testOpenId.equals(token.getOpenId()) || testToken == null
                || !testToken.equals(token.getAccessToken())) {
            return null;
        }
        return json("nickname", testNickname, "figureurl_qq_1", testAvatar, "figureurl_qq_2", testAvatar);
    }

    private static JSONObject json(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            object.put("ret", 0);
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
