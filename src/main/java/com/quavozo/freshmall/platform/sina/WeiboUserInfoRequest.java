/*
 * Weibo request for one user's profile, sent as a GET with the app key and the user id through the
 * base request.
 */
package com.quavozo.freshmall.platform.sina;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 获取微博用户信息 (users/show)
 */
class WeiboUserInfoRequest extends WeiboBaseRequest {

    public WeiboUserInfoRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void fetchUser(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(appKey);
        // The uid is a long and is the only parameter added besides the app key.
        params.put("uid", uid);
        executeRequest("https://api.weibo.com/2/users/show.json", params, "GET", listener);
    }
}
