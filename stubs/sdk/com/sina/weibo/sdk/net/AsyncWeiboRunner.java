// Stand-in for the Weibo SDK AsyncWeiboRunner: no network; users/show answers only for the token of a test account (SsoHandler.setTestAccount), anything else fails.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {

    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        final String response = url.contains("users/show") ? SsoHandler.userJson(params.get("access_token")) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    listener.onWeiboException(new WeiboException("no Weibo service"));
                } else {
                    listener.onComplete(response);
                }
            }
        });
    }
}
