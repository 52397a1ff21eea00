/*
 * Puts a WeChat login on a BaseLoginButton. A click shows the loading state and sends a SendAuth
 * request through the WeChat SDK. The answer comes back only through the "wechat_login" broadcast,
 * so registerLoginReceiver must run before WeChat answers, and unregisterLoginReceiver must be
 * paired with it. An authorized code is traded on a background thread for a token, then for the
 * profile, and the profile goes to the listener set with setOnPlatFormLoginListener on the main
 * thread. Only the cancel and failure paths hide the loading state here.
 */
package com.quavozo.freshmall.platform.weixin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.network.HttpClientManager;
import com.quavozo.freshmall.platform.PlatformLoginListener;
import com.quavozo.freshmall.platform.base.BaseLoginButton;
import com.quavozo.freshmall.util.LogUtils;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 微信登录: WeChat answers through wxapi.WXEntryActivity, which passes the code on in the
 * "wechat_login" broadcast; the code is then traded for the user's profile.
 */
public class WechatLoginButton extends BaseLoginButton implements OnClickListener {

    public static final String ACTION_LOGIN = "wechat_login";
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * Read on the main thread when the profile arrives, so a listener set any time before then
     * still gets the result; while it is null, the result is dropped.
     */
    private PlatformLoginListener loginListener;

    public WechatLoginButton(Context context) {
        this(context, null);
    }

    public WechatLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // iconImage and titleText come from BaseLoginButton; the button registers itself as its
        // own click listener.
        iconImage.setImageResource(R.mipmap.login_weixin);
        titleText.setText(R.string.weixin);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click listener is this button, so only a view whose id equals this button's id
        // starts a login.
        if (v.getId() == getId()) {
            showLoading();
            // A fresh IWXAPI is created and registered on every click before the request is sent.
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
            api.registerApp(APP_ID);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is the scope that lets the later sns/userinfo call return nickname
            // and headimgurl.
            req.scope = "snsapi_userinfo";
            // The receiver below never checks the state it gets back.
            req.state = "login";
            api.sendReq(req);
        }
    }

    public void setOnPlatFormLoginListener(PlatformLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void registerLoginReceiver() {
        // The filter matches only ACTION_LOGIN, the action WXEntryActivity broadcasts with.
        getContext().registerReceiver(loginReceiver, new IntentFilter(ACTION_LOGIN));
    }

    public void unregisterLoginReceiver() {
        // Android throws IllegalArgumentException here if the receiver was not registered first.
        getContext().unregisterReceiver(loginReceiver);
    }

    /**
     * err_code 0 with a code is an authorization; anything else (a cancel) ends the flow.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String code = intent.getStringExtra("code");
            // A missing err_code reads as -2 and so counts as a cancel; err_code 0 with an empty
            // code also takes the cancel branch.
            if (intent.getIntExtra("err_code", -2) == 0 && !TextUtils.isEmpty(code)) {
                fetchUser(code);
            } else {
                LogUtils.log("weixin auth cancel");
                hideLoading();
            }
        }
    };

    /**
     * Trades the code for an access token and openid, then reads the profile; the listener gets
     * ("weixin", nickname, headimgurl, openid) on the main thread.
     */
    private void fetchUser(final String code) {
        // getJson blocks on the network, so both requests run on their own thread and never on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // A WeChat error answer without access_token or openid makes getString throw
                    // JSONException, which ends in the failure branch below.
                    JSONObject token = getJson("https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + APP_ID
                            + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code");
                    final JSONObject user = getJson("https://api.weixin.qq.com/sns/userinfo?access_token="
                            + token.getString("access_token") + "&openid=" + token.getString("openid"));
                    // View.post moves the listener call onto the main thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (loginListener != null) {
                                // optString gives "" for any field the profile lacks, so the
                                // listener never receives null.
                                loginListener.onPlatformLogin("weixin", user.optString("nickname", ""),
                                        user.optString("headimgurl", ""), user.optString("openid", ""));
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    LogUtils.log("weixin auth failed");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }
        }.start();
    }

    private static JSONObject getJson(String url) throws IOException, JSONException {
        Request request = new Request.Builder().url(url).build();
        // The call is synchronous; a body that is not a JSON object throws JSONException to the
        // caller.
        return new JSONObject(HttpClientManager.getInstance().getHttpClient().newCall(request).execute().body().string());
    }
}
