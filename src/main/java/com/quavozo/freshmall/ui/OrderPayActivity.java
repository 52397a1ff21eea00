/*
 * Screen where the user pays for one order, identified by the order number that start passes in.
 * onCreate fetches the order's pay record into orderPay and wires three payment layouts. Each
 * layout posts the order number to its own endpoint, and the reply goes to the Alipay helper, the
 * WeChat helper or the UnionPay plugin. Success arrives by three routes: the Alipay callback, a
 * "wechat_pay" broadcast, or onActivityResult followed by server verification. Each route opens
 * PaySuccessActivity with orderPay and closes this screen. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.quavozo.freshmall.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.AlipayInfo;
import com.quavozo.freshmall.entity.AlipayInfoResult;
import com.quavozo.freshmall.entity.OrderPay;
import com.quavozo.freshmall.entity.OrderPayResult;
import com.quavozo.freshmall.entity.UnionInfo;
import com.quavozo.freshmall.entity.UnionInfoResult;
import com.quavozo.freshmall.entity.WXPayInfo;
import com.quavozo.freshmall.entity.WXPayInfoResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.pay.alipay.AlipayHelper;
import com.quavozo.freshmall.pay.wechat.WeChatPayHelper;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.unionpay.UPPayAssistEx;

public class OrderPayActivity extends TitleBarActivity {
    /**
     * The order number travels under the "order_no" extra, the same key onCreate reads back.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent();
        intent.setClass(context, OrderPayActivity.class);
        intent.putExtra("order_no", orderNo);
        context.startActivity(intent);
    }

    /**
     * Written and cleared by OrderPayActivity$$ViewBinder through the field names it quotes;
     * onCreate sets their click listeners.
     */
    @Bind(R.id.wxpay_layout) public ViewGroup mWXpayLayout;
    @Bind(R.id.alipay_layout) public ViewGroup mAlipayLayout;
    @Bind(R.id.unionpay_layout) public ViewGroup mUnionPayLayout;

    private String orderNo;
    /**
     * Set only when the payInfo request succeeds; every success path forwards it to
     * PaySuccessActivity.
     */
    private OrderPay orderPay;
    private AlipayHelper alipayHelper;
    private WeChatPayHelper wxPayHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.order_pay);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        orderNo = getSerializableExtra("order_no");
        alipayHelper = new AlipayHelper(this);
        // Only the Alipay helper gets a callback; WeChat results come back through
        // payResultReceiver instead.
        alipayHelper.setPayCallback(payCallback);
        wxPayHelper = new WeChatPayHelper(this);

        mWXpayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a fresh request carrying the order number; the reply goes to
                // wxPayInfoCallback, which hands its data to the WeChat helper.
                new ApiRequest.Builder(getContext())
                        .url("https://www.shop.example/app/wechatPay_app")
                        .param("order_no", orderNo)
                        .showLoading(true)
                        .callback(wxPayInfoCallback)
                        .post();
            }
        });

        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ApiRequest.Builder(getContext())
                        .url("https://www.shop.example/app/alipay_app")
                        .param("order_no", orderNo)
                        .showLoading(true)
                        .callback(alipayInfoCallback)
                        .post();
            }
        });

        mUnionPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the other two options, differing only in endpoint and callback.
                new ApiRequest.Builder(getContext())
                        .url("https://www.shop.example/app/yinglian_app")
                        .param("order_no", orderNo)
                        .showLoading(true)
                        .callback(unionPayInfoCallback)
                        .post();
            }
        });

        // 获取支付单信息，以便使用
        new ApiRequest.Builder(getContext())
                .url("https://www.shop.example/app/payInfo")
                .param("order_no", orderNo)
                .showLoading(true)
                .callback(orderPayCallback)
                .post();

        // WeChat results arrive as a broadcast with action "wechat_pay", which payResultReceiver
        // turns into the success screen.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("wechat_pay");
        registerReceiver(payResultReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the register in onCreate; without it the receiver would stay registered after
        // the activity is destroyed.
        unregisterReceiver(payResultReceiver);
    }

    private final ResultCallback<OrderPayResult> orderPayCallback = new ResultCallback<OrderPayResult>() {
        @Override
        public void onSuccess(OrderPayResult result) {
            // Only stores the pay record for later success screens; nothing is shown here.
            orderPay = result.data;
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(getContext(), error);
            // Without the pay record the screen closes instead of letting the user pay.
            finish();
        }
    };

    private final ResultCallback<AlipayInfoResult> alipayInfoCallback = new ResultCallback<AlipayInfoResult>() {
        @Override
        public void onSuccess(AlipayInfoResult result) {
            AlipayInfo info = result.data;
            // A null data block ends quietly, with no toast and no payment; otherwise only the
            // ali_final string goes to the helper.
            if (info != null) {
                alipayHelper.pay(info.ali_final);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.show(getContext(), s);
        }
    };

    private final ResultCallback<WXPayInfoResult> wxPayInfoCallback = new ResultCallback<WXPayInfoResult>() {
        @Override
        public void onSuccess(WXPayInfoResult result) {
            WXPayInfo info = result.data;
            if (info != null) {
                wxPayHelper.pay(info);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.show(getContext(), s);
        }
    };

    private final ResultCallback<UnionInfoResult> unionPayInfoCallback = new ResultCallback<UnionInfoResult>() {
        @Override
        public void onSuccess(UnionInfoResult result) {
            UnionInfo info = result.data;
            // Both a data block and a non-empty tn are required; the tn is trimmed before it is
            // passed to the plugin. The plugin's outcome comes back through onActivityResult as a
            // "pay_result" extra.
            if (info != null && !TextUtils.isEmpty(info.tn)) {
                final String unionPayMode = "00";
                UPPayAssistEx.startPay(getContext(), null, null, info.tn.trim(), unionPayMode);
            }
        }

        @Override
        public void onFailure(String s) {
            ToastUtils.show(getContext(), s);
        }
    };


    private final AlipayHelper.PayCallback payCallback = new AlipayHelper.PayCallback() {
        @Override
        public void onPaySuccess() {
            PaySuccessActivity.start(getContext(), orderPay);
            finish();
        }

        @Override
        public void onPayFailure() {
        }
    };

    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // err_code 0 means the WeChat payment succeeded
                int errCode = intent.getIntExtra("err_code", -1);
                // Any other code, including the -1 default used when the extra is missing, leaves
                // the screen open.
                if (errCode == 0) {
                    PaySuccessActivity.start(getContext(), orderPay);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // No request code is checked, so any returned result that carries data is read here as
            // a payment outcome; the comparison ignores case.
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                // With no "result_data" extra the payment counts as succeeded without server
                // verification, so verifyCallback is called directly.
                if (!data.hasExtra("result_data")) {
                    verifyCallback.onSuccess(null);
                    return;
                }
                String resultData = data.getExtras().getString("result_data");
                // The result data is sent as the "signature" parameter; only a successful reply
                // reaches verifyCallback.onSuccess.
                new ApiRequest.Builder(getContext())
                        .url("https://www.shop.example/app/toPay_VerifyAppData")
                        .param("signature", resultData)
                        .showLoading(true)
                        .callback(verifyCallback)
                        .post();
            }
        }
    }

    /**
     * Shared by both paths in onActivityResult; onSuccess ignores its argument, which is why
     * passing null works.
     */
    private final ResultCallback<BaseResult> verifyCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult t) {
            PaySuccessActivity.start(getContext(), orderPay);
            finish();
        }

        @Override
        public void onFailure(String s) {
            // A failed verification only shows a toast, and the screen stays open.
            ToastUtils.show(getContext(), s);
        }
    };
}
