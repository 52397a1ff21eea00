// Stand-in for QQ connect UiError: the error passed to IUiListener.onError.
package com.tencent.tauth;

public class UiError {

    public UiError(int errorCode, String errorMessage, String errorDetail) {
    }
}
