// Stand-in for the Alipay SDK PayTask: pay answers "cancelled" (resultStatus 6001) unless a test set the next result (setNextResult).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResult;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            if (result != null) {
                return result;
            }
        }
        // Answers at once; the Alipay SDK blocks while the user pays.
        return "resultStatus={6001};memo={\u7528\u6237\u53d6\u6d88};result={}";
    }

    /**
     * For tests only: the string the next pay call returns, e.g.
     * "resultStatus={9000};memo={};result={}" for a payment made.
     */
    public static synchronized void setNextResult(String result) {
        nextResult = result;
    }
}
