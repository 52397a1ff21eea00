/*
 * Shows the verify-code layout under a title bar, with a back icon on the left, a fixed title and
 * a right-hand "完成" label.
 */
package com.quavozo.freshmall.ui;

import android.os.Bundle;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

/**
 * 发送验证码
 */
public class VerifyCodeActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code);

        TitleBar titleBar = getTitleBar();
        // The title and right label are literal strings, while the back icon comes from resources.
        titleBar.setTitleText("发送验证码");
        titleBar.setRightText("完成");
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
    }
}
