/*
 * Confirmation screen shown after a mobile number is set. The int extra "type" chooses between the
 * bind and the modify wording for both the status text and the title.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

public class BindSuccessActivity extends TitleBarActivity {

    @Bind(R.id.status)
    public TextView mStatus;

    /**
     * Type 0 is what BindMobileActivity passes for a new binding; any other value selects the
     * modify wording.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, BindSuccessActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        // A missing extra reads as 0, so the bind wording is the default.
        int type = getIntExtra("type", 0);
        if (type == 0) {
            mStatus.setText(R.string.bind_success);
            titleBar.setTitleText(R.string.bind_mobile);
        } else {
            mStatus.setText(R.string.modify_success);
            titleBar.setTitleText(R.string.modify_mobile);
        }
    }
}
