/*
 * Runs an Alipay payment for an order string and reports the outcome. pay hands the string to the
 * SDK's PayTask on a new worker thread, and the raw result comes back as a message to the handler.
 * The handler parses the status and either calls the registered PayCallback or shows a toast. The
 * no-argument Handler binds to the thread that builds this helper, so the helper must be built on
 * a thread with a Looper, normally the UI thread, and the callbacks then run there.
 */
package com.quavozo.freshmall.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class AlipayHelper {

    public interface PayCallback {
        void onPaySuccess();
        void onPayFailure();
    }

    private PayCallback listener;

    private Context context;

    public AlipayHelper(Context context) {
        this.context = context;
    }

    /**
     * PayTask.pay blocks until the payment finishes, which is why it runs on its own thread; the
     * constructor's context must be an Activity because it is cast for PayTask.
     */
    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending the result through the handler moves it back to the constructing thread
                // before any callback or toast runs.
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void setPayCallback(PayCallback listener) {
        this.listener = listener;
    }

    private static final int SDK_PAY_FLAG = 1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // With no callback registered, success and failure are dropped silently;
                        // status 8000 never reaches the callback.
                        if (listener != null) {
                            listener.onPaySuccess();
                        }
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        // “8000”代表支付结果还在等待确认
                        Toast.makeText(context, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值判断为支付失败
                        if (listener != null) {
                            listener.onPayFailure();
                        }
                    }
                    break;
                default:
                    break;
            }
        };
    };
}
