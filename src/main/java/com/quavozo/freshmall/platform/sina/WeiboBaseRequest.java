/*
 * Base for Weibo API calls: it holds the context, app key and access token, and executeRequest
 * adds the token to the parameters and runs the request asynchronously, reporting to the given
 * listener.
 */
package com.quavozo.freshmall.platform.sina;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 微博API请求基类
 */
public abstract class WeiboBaseRequest {
    private static final String TAG = WeiboBaseRequest.class.getName() ;
    protected Context context ;
    protected String appKey ;
    protected Oauth2AccessToken accessToken;

    /**
     * 构造函数
     * @param context       上下文
     * @param appKey        AppKey
     * @param accessToken   访问令牌
     */
    public WeiboBaseRequest(Context context , String appKey , Oauth2AccessToken accessToken) {
        this.context = context ;
        this.appKey = appKey ;
        this.accessToken = accessToken ;
    }

    /**
     * 请求微博API
     * @param url             微博API的链接
     * @param params          参数
     * @param method          "GET" 或 "POST"
     * @param requestListener 回调接口
     */
    protected void executeRequest(String url, WeiboParameters params, String method, RequestListener requestListener) {
        // A null token, params or listener, or an empty url or method, logs an error and returns
        // without calling the listener, so the caller gets no callback at all.
        if(accessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(method) || requestListener == null)  {
            LogUtil.e(TAG, "Argument error!");
            return;
        }

        // The token is put into the caller's own params object, so that object is changed by this
        // call.
        params.put("access_token", accessToken.getToken());
        // A new runner per call; the result arrives later through requestListener.
        AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(context);
        weiboRunner.requestAsync(url, params, method, requestListener);

    }

}
