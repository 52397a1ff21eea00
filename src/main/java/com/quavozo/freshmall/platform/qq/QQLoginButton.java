/*
 * Runs a QQ login from a click: the click shows loading, creates a Tencent client, logs out any
 * valid session and starts login with the shared auth listener. The hosting Activity must forward
 * its results through onActivityResult so the SDK can deliver the auth response to that same
 * listener. On success the listener stores the token and openid on the client, fetches the user
 * profile and passes nickname, avatar URL and openid to the registered PlatformLoginListener;
 * failures and cancels log and hide the loading dialog.
 */
package com.quavozo.freshmall.platform.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.platform.PlatformLoginListener;
import com.quavozo.freshmall.platform.base.BaseLoginButton;
import com.quavozo.freshmall.util.LogUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录
 */
public class QQLoginButton extends BaseLoginButton implements OnClickListener{

    private Tencent tencent;

    /**
     * One instance serves both the login call and the activity-result path, so both feed the same
     * callbacks.
     */
    private QQAuthListener authListener = new QQAuthListener();

    private PlatformLoginListener loginListener;

    public QQLoginButton(Context context) {
        this(context, null);
    }

    public QQLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // iconImage and titleText are assigned by the superclass constructor, so they exist by
        // this point.
        iconImage.setImageResource(R.mipmap.login_qq);
        titleText.setText(R.string.qq);
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click listener is this view itself, so this check passes for its own clicks.
        if(v.getId() == getId()) {
            showLoading();
            // A fresh client per click; the auth listener later reads this field, so it must be
            // set before login starts.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
            // Logging out a valid session first makes the SDK ask for a new authorization instead
            // of reusing the old token.
            if(tencent.isSessionValid()) {
                tencent.logout(getContext());
            }
            // The context is cast to Activity, so the button must be placed in an Activity.
            tencent.login((Activity) getContext(), "all", authListener);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ登录请求码
        if(requestCode == 11101) {
            // Results with other request codes are left to the host.
            Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        }
    }

    public void setOnPlatFormLoginListener(PlatformLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     *  QQ授权回调
     */
    private class QQAuthListener implements IUiListener {

        @Override
        public void onComplete(Object object) {
            if(object == null) {
                LogUtils.log("qq auth failed");
                hideLoading();
            } else {
                JSONObject response = (JSONObject) object;
                // An empty JSON object is treated as failure, just like a null result.
                if (response != null && response.length() == 0) {
                    LogUtils.log("qq auth failed");
                    hideLoading();
                } else {
                    try {
                        // Reparsing from text gives a separate object that the profile callback
                        // below keeps using.
                        final JSONObject authJson = new JSONObject(object.toString());
                        // getString throws JSONException when a key is missing, which lands in the
                        // outer catch and hides loading.
                        String token = authJson.getString("access_token");
                        String expires = authJson.getString("expires_in");
                        String openId = authJson.getString("openid");
                        // If any of the three values is empty, loading is hidden and the flow ends.
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                            tencent.setAccessToken(token, expires);
                            tencent.setOpenId(openId);
                        }else {
                            hideLoading();
                            return;
                        }
                        // The profile request uses the token and openid just set on the client.
                        UserInfo info = new UserInfo(getContext(), tencent.getQQToken());
                        info.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(final Object o) {
                                JSONObject userJson = null;
                                try {
                                    userJson = new JSONObject(o.toString());
                                    LogUtils.log(userJson.toString());
                                    userJson.put("openid", authJson.optString("openid",""));
                                    if(loginListener != null) {
                                        // The avatar comes from figureurl_qq_2 and missing fields
                                        // become empty strings; with no listener registered,
                                        // nothing is reported.
                                        loginListener.onPlatformLogin("qq", userJson.optString("nickname", ""), userJson.optString("figureurl_qq_2", ""), authJson.optString("openid",""));
                                    }
                                } catch (JSONException e) {
                                    // A profile response that cannot be parsed hides loading and
                                    // does not notify the listener.
                                    hideLoading();
                                }
                            }
                            @Override
                            public void onError(UiError uiError) {
                                LogUtils.log("qq auth failed");
                                hideLoading();
                            }

                            @Override
                            public void onCancel() {
                                LogUtils.log("qq auth failed");
                                hideLoading();
                            }
                        });
                    } catch (JSONException e) {
                        LogUtils.log("qq auth failed");
                        hideLoading();
                    }
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.log("qq auth failed");
            hideLoading();
        }

        @Override
        public void onCancel() {
            LogUtils.log("qq auth cancel");
            hideLoading();
        }
    }

}
