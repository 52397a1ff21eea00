/*
 * Message hub screen. After inflating its layout and setting the title bar, it wires three rows so
 * that each tap starts a different list screen: CouponListActivity, HuoDongListActivity or
 * NotifyListActivity, each started with this activity's context. No state is kept beyond the bound
 * row views.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

public class MessageActivity extends TitleBarActivity {

    @Bind(R.id.coupon_layout) public ViewGroup mCouponLayout;
    @Bind(R.id.activity_layout) public ViewGroup mActivityLayout;
    @Bind(R.id.notify_layout) public ViewGroup mNotifyLayout;

    /**
     * Starts the screen with an explicit intent and no extras, so onCreate needs nothing from the
     * caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // The three row fields are used right after setContentView, so they must already be bound
        // to this layout by then, or the setOnClickListener calls below fail on null.
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.my_message);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        mCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                CouponListActivity.start(getContext());
            }
        });

        mActivityLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                HuoDongListActivity.start(getContext());
            }
        });

        mNotifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                NotifyListActivity.start(getContext());
            }
        });
    }

}
