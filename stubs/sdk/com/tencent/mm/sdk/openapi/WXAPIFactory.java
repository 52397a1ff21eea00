// Stand-in for the WeChat SDK WXAPIFactory: a WeChat that pays nothing and signs no one in unless a test says otherwise (setNextPayResult, setTestAuthCode).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static Integer nextPayResult;
    private static String testAuthCode;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * For tests only: the err_code the next PayReq reports through the app's "wechat_pay"
     * broadcast (0 = paid). Without it a PayReq reports nothing.
     */
    public static synchronized void setNextPayResult(int errCode) {
        nextPayResult = errCode;
    }

    /**
     * For tests only: the code a SendAuth.Req is answered with; null makes it answer a cancel again.
     */
    public static synchronized void setTestAuthCode(String code) {
        testAuthCode = code;
    }

    private static synchronized Integer takePayResult() {
        Integer result = nextPayResult;
        nextPayResult = null;
        return result;
    }

    private static class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true in this stub, unlike the real SDK, which reports whether WeChat is
            // actually installed on the device.
            return true;
        }

        @Override
        public int getWXAppSupportAPI() {
            // A fixed value in this stub, whereas the real SDK reads the supported API level from
            // the installed WeChat.
            return 0x22000001;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req instanceof PayReq) {
                Integer result = takePayResult();
                if (result != null) {
                    // The pay result arrives as an in-app broadcast here, whereas real WeChat
                    // answers a payment by opening the app's wxapi.WXPayEntryActivity.
                    answer(new Intent("wechat_pay").putExtra("err_code", result.intValue()), false);
                }
                return true;
            }
            if (req instanceof SendAuth.Req) {
                String code;
                synchronized (WXAPIFactory.class) {
                    code = testAuthCode;
                }
                // WeChat answers sign-in by opening the app's wxapi.WXEntryActivity, which passes its
                // intent to handleIntent.
                Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("wx_err_code", code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra("wx_code", code)
                        .putExtra("wx_state", ((SendAuth.Req) req).state);
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    answer(intent, true);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only intents built by this stub's sendReq are recognised, and every one becomes a
            // SendAuth.Resp; the real SDK reads WeChat's own answers of any type.
            if (intent == null || !intent.hasExtra("wx_err_code")) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.code = intent.getStringExtra("wx_code");
            resp.state = intent.getStringExtra("wx_state");
            handler.onResp(resp);
            return true;
        }

        private void answer(final Intent intent, final boolean activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (activity) {
                        context.startActivity(intent);
                    } else {
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));
                    }
                }
            });
        }
    }
}
