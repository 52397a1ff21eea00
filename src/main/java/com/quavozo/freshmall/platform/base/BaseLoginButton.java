/*
 * Platform login button base that inflates a shared layout with a title and an icon, and lazily
 * owns one loading dialog that subclasses show when a login starts and hide when it fails or is
 * cancelled.
 */
package com.quavozo.freshmall.platform.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.LoadingDialog;

/**
 * 平台登录基础按钮
 */
public class BaseLoginButton extends FrameLayout {

    protected TextView titleText;

    protected ImageView iconImage;

    private LoadingDialog loadingDialog;

    public BaseLoginButton(Context context) {
        super(context);
    }

    public BaseLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, which lets the two lookups below find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_platform_login, this);
        titleText = (TextView) findViewById(R.id.textview);
        iconImage = (ImageView) findViewById(R.id.imageview);
    }

    public void showLoading() {
        // Created on first use and reused afterwards, so repeated clicks share one dialog.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was ever created or it is already hidden, so every failure
        // path can call it.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
