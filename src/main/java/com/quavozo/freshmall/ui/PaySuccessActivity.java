/*
 * Confirms a completed payment. start passes an OrderPay as a serializable extra, and onCreate
 * reads it back to show the final sum and to make select_order open that order's detail. Each
 * onCreate also posts an OrderPaidEvent on EventBus so subscribers learn the order was paid, so a
 * recreated activity posts it again.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.holder.OrderPaidEvent;
import com.quavozo.freshmall.entity.OrderPay;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

import de.greenrobot.event.EventBus;

public class PaySuccessActivity extends TitleBarActivity {

    public static void start(Context context, OrderPay order) {
        Intent intent = new Intent();
        intent.setClass(context, PaySuccessActivity.class);
        intent.putExtra("order", order);
        context.startActivity(intent);
    }

    @Bind(R.id.order_price)
    public TextView mOrderPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.pay_result);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        final OrderPay orderPay = getSerializableExtra("order");
        mOrderPrice.setText(getString(R.string.jine, orderPay.final_sum));

        // 跳转到订单详情
        findViewById(R.id.select_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(getContext(), orderPay.order_id);
                // Finishing removes this confirmation, so going back from the order detail does
                // not return here.
                finish();
            }
        });

        EventBus.getDefault().post(new OrderPaidEvent());
    }
}
