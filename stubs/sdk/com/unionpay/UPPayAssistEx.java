// Stand-in for the UnionPay UPPayAssistEx: startPay hands the calling Activity the result "cancel" unless a test set the next result (setNextResult).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static String nextPayResult;
    private static String nextResultData;

    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        synchronized (UPPayAssistEx.class) {
            data.putExtra("pay_result", nextPayResult != null ? nextPayResult : "cancel");
            if (nextPayResult != null && nextResultData != null) {
                data.putExtra("result_data", nextResultData);
            }
            nextPayResult = null;
            nextResultData = null;
        }
        if (!(context instanceof Activity)) {
            return -1;
        }
        final Activity activity = (Activity) context;
        // The payment screen answers through the caller's onActivityResult (request code 10).
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    // No payment screen opens, unlike UnionPay: the result reaches
                    // onActivityResult directly, on a later turn of the main loop.
                    onResult.invoke(activity, 10, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }

    /**
     * For tests only: the "pay_result" ("success", "fail" or "cancel") and, when not null, the
     * "result_data" of the next startPay.
     */
    public static synchronized void setNextResult(String payResult, String resultData) {
        nextPayResult = payResult;
        nextResultData = resultData;
    }
}
