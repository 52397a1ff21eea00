package com.quavozo.freshmall.pay.alipay;

import android.text.TextUtils;

/**
 * The text PayTask.pay answers, e.g. "resultStatus={9000};memo={...};result={...}".
 */
class PayResult {

    private String rawResult;
    private String resultStatus;

    PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Reads resultStatus out of the raw text; it stays null when the text has none.
     */
    void parse() {
        // A null or empty answer leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each ";" item is checked. "resultStatus={9000}" yields "9000", and a later match
        // overwrites an earlier one.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus={") && item.endsWith("}")) {
                resultStatus = item.substring("resultStatus={".length(), item.length() - 1);
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }
}
