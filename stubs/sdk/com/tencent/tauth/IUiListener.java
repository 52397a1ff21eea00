// Stand-in for QQ connect IUiListener: the outcome of Tencent.login and UserInfo.getUserInfo.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
