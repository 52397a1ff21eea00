/*
 * Shows one coupon notice in full. After setting its layout, it reads a CouponMsg from the
 * launching Intent and writes the message's time, title and content into the three bound
 * TextViews.
 */
package com.quavozo.freshmall.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CouponMsg;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;

/**
 * 优惠券通知详情页
 */
public class NotifyDetailActivity extends TitleBarActivity {

    @Bind(R.id.log_time)
    public TextView mLogTime;
    @Bind(R.id.log_title)
    public TextView mLogTitle;
    @Bind(R.id.log_content)
    public TextView mLogContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound text views are filled from this layout, so it must be set before they are used
        // below.
        setContentView(R.layout.activity_notify_detail);


        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.detail);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The caller must pass a CouponMsg under the "msg" extra; without one this gives null
        // and the field reads below throw.
        CouponMsg couponMsg = getSerializableExtra("msg");
        // Here the time is shown as a full date and time, while the list screen shows a relative
        // time.
        mLogTime.setText(DateUtils.formatFullDateTime(couponMsg.add_time));
        mLogTitle.setText(couponMsg.title);
        mLogContent.setText(couponMsg.content);
    }
}
