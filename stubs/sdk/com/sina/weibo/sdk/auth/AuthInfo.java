// Stand-in for the Weibo SDK AuthInfo: the app key, redirect URL and scopes of an authorisation (nothing reads them without a Weibo service).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
