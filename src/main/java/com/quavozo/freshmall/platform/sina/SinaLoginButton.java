/*
 * Runs a Weibo login from a click: it shows loading, builds auth info from the app key, redirect
 * URL and scope list, and starts SSO authorization through an SsoHandler. The host Activity must
 * forward onActivityResult so that handler can finish. With a valid token, a user-info request
 * fetches the profile by uid, and requestListener hands nickname, avatar and id to the
 * PlatformLoginListener; cancels, exceptions and empty or unparsable responses hide loading.
 */
package com.quavozo.freshmall.platform.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.platform.PlatformLoginListener;
import com.quavozo.freshmall.platform.base.BaseLoginButton;
import com.quavozo.freshmall.util.LogUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 新浪微博登录
 */
public class SinaLoginButton extends BaseLoginButton implements OnClickListener{

    private AuthInfo authInfo;

    private SsoHandler ssoHandler;

    private PlatformLoginListener loginListener;

    public SinaLoginButton(Context context) {
        this(context, null);
    }

    public SinaLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconImage.setImageResource(R.mipmap.logo_sina);
        titleText.setText(R.string.weibo);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == getId()) {
            showLoading();
            // The scope list is one comma-separated string built by concatenation.
            authInfo = new AuthInfo(getContext(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,"
                    + "statuses_to_me_read,follow_app_official_microblog,"
                    + "invitation_write");
            // Kept in a field because onActivityResult must reach this same handler to complete
            // authorization.
            ssoHandler = new SsoHandler((Activity) getContext(), authInfo);
            ssoHandler.authorize(new SinaAuthListener());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first click there is no handler, so results are ignored.
        if(ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void setOnPlatFormLoginListener(PlatformLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * 授权回调
     */
    class SinaAuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(bundle);
            LogUtils.log("sina weibo auth success");
            // Only a non-null token that reports a valid session leads to the profile request;
            // anything else just hides loading.
            if (token != null && token.isSessionValid()) {
                WeiboUserInfoRequest weiboUserInfoRequest = new WeiboUserInfoRequest(getContext(),
                        "YOUR_WEIBO_APP_KEY", token);
                // The uid string is parsed as a long, so a non-numeric uid throws
                // NumberFormatException here.
                weiboUserInfoRequest.fetchUser(Long.parseLong(token.getUid()), requestListener);
            } else {
                hideLoading();
            }
        }
        @Override
        public void onCancel() {
            LogUtils.log("sina weibo auth cancel");
            hideLoading();
        }
        @Override
        public void onWeiboException(WeiboException e) {
            hideLoading();
            LogUtils.log("sina weibo auth failed");
        }

    }

    /**
     * WeiboAPI请求回调
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onComplete(final String responseText ) {
            // An empty response hides loading without notifying anyone.
            if (!TextUtils.isEmpty(responseText)) {
                WeiboUser user = WeiboUser.parse(responseText);
                if(user != null) {
                    // loginListener is not checked for null here, so setOnPlatFormLoginListener
                    // must be called before a login completes.
                    loginListener.onPlatformLogin("sina", user.nickname, user.avatar, user.id);
                } else {
                    LogUtils.log("sina weibo auth failed");
                    hideLoading();
                }
            }
            else{
                hideLoading();
            }
        }
        @Override
        public void onWeiboException( WeiboException e ) {
            LogUtils.log("sina weibo auth failed");
            hideLoading();
        }
    };
}
