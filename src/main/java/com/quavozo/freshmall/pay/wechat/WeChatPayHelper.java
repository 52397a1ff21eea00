/*
 * Starts a WeChat Pay request from payment data prepared by the server. The constructor creates
 * and registers an IWXAPI client. pay first checks that the WeChat app is installed, then that its
 * supported API level is at least the value compared in isWxPaySupported, and only then copies the
 * WXPayInfo fields into a PayReq and sends it. Either failed check shows a hint toast instead, and
 * nothing here receives the payment result.
 */
package com.quavozo.freshmall.pay.wechat;

import android.content.Context;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.entity.WXPayInfo;
import com.quavozo.freshmall.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayHelper {

    private Context context;
    private IWXAPI api;

    public WeChatPayHelper(Context context) {
        this.context = context;
        api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
    }

    public void pay(WXPayInfo wxPayInfo) {
        if (isWxInstalled(context)) {
            if (isWxPaySupported(context)) {
                // Fields are copied one to one, with packages filling packageValue, and every
                // value, sign included, is used exactly as received.
                PayReq request = new PayReq();
                request.appId = wxPayInfo.appid;
                request.partnerId = wxPayInfo.partnerid;
                request.prepayId = wxPayInfo.prepay_id;
                request.nonceStr = wxPayInfo.noncestr;
                request.timeStamp = wxPayInfo.timestamp;
                request.packageValue = wxPayInfo.packages;
                request.sign= wxPayInfo.sign;
                api.sendReq(request);

            } else {
                ToastUtils.show(context, R.string.supported_pay_hint);
            }

        } else {
            ToastUtils.show(context, R.string.wx_instanlled_hint);
        }
    }

    private boolean isWxInstalled(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        return api.isWXAppInstalled();
    }

    private boolean isWxPaySupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        return api.getWXAppSupportAPI() >= 0x22000001;
    }
}
