/*
 * Receives WeChat's callback intent and lets the WeChat SDK parse it into a response. The response
 * becomes a broadcast inside the app that carries the error code and, for a sign-in, the auth
 * code.
 */
package com.quavozo.freshmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavozo.freshmall.platform.weixin.WechatLoginButton;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a sign-in; it passes the answer on to
 * WechatLoginButton as a broadcast and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent hands the parsed request or response to this activity's onReq or onResp.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this);
        // The screen has no UI of its own, so it closes at once.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // err_code is sent for every response; code is added only for sign-in responses.
        Intent intent = new Intent(WechatLoginButton.ACTION_LOGIN).putExtra("err_code", resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        }
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }
}
