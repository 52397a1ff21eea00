/*
 * Shows a single order fetched from the server and offers the actions its state allows. start
 * passes the order id in the intent; onCreate reads it and requests the detail; orderCallback then
 * fills the text views, the goods list and up to three action buttons. Each button carries an
 * OrderActionListener that opens another screen or, after a confirm dialog, posts a cancel or
 * receipt request. A successful request, or a finished payment countdown, posts OrderRefreshEvent
 * on EventBus, and this activity answers that event by loading the detail again, so registering in
 * onCreate and unregistering in onDestroy bracket the loop.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.OrderGoodsAdapter;
import com.quavozo.freshmall.app.AppController;
import android.os.CountDownTimer;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.OrderCommon;
import com.quavozo.freshmall.entity.SingleOrderDetail;
import com.quavozo.freshmall.entity.SingleOrderDetailResult;
import com.quavozo.freshmall.holder.OrderRefreshEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.PriceUtil;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.DynamicLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/***
 * 订单详情
 */
public class OrderDetailActivity extends TitleBarActivity {
    /**
     * Read from the "order" extra in onCreate and used for the detail, cancel and receipt
     * requests, rather than any id from the loaded data.
     */
    private String orderId;
    /**
     * Format string for the payment countdown, filled with minutes and then seconds on each tick.
     */
    private String payTimeFormat;
    @Bind(R.id.goods_layout)
    public DynamicLayout mGoodsLayout;
    @Bind(R.id.freight)
    public TextView mOrderFreight;//运费
    @Bind(R.id.payment)
    public TextView mOrderPayment;
    @Bind(R.id.total_price)
    public TextView mTotalPrice;
    @Bind(R.id.discount_price)
    public TextView mDiscountPrice;
    @Bind(R.id.coupon_price)
    public TextView mCouponPrice;
    @Bind(R.id.order_number)
    public TextView mOrderNumber;
    @Bind(R.id.create_time)
    public TextView mCreateTime;
    @Bind(R.id.order_status)
    public TextView mOrderStatus;
    @Bind(R.id.user_name)
    public TextView mUserName;
    @Bind(R.id.user_mobile)
    public TextView mUserMobile;
    @Bind(R.id.address_detail)
    public TextView mAddressInfo;
    @Bind(R.id.bottom_layout)
    public ViewGroup mBottomLayout;
    @Bind(R.id.order_one)
    public Button mOrderOne;
    @Bind(R.id.order_two)
    public Button mOrderTwo;
    @Bind(R.id.order_three)
    public Button order_three;
    /**
     * Holds the single running timer; startCountdown and onDestroy cancel the previous one.
     */
    private PayCountdownTimer countdownTimer;

    /**
     * Puts the id under the key "order", the same key onCreate reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent();
        intent.setClass(context, OrderDetailActivity.class);
        intent.putExtra("order", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Registered here and unregistered in onDestroy, so refresh events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.order_detail);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        orderId = getStringExtra("order");
        // The status layout already shows a loading state, so the first request below passes false
        // to avoid a second indicator. onSuccess switches the layout to its content.
        statusLayout.showLoading();
        payTimeFormat = getString(R.string.surplus_pay_time);
        loadOrderDetail(false);
    }

    /**
     * Posts the order id and hands the reply to orderCallback. showLoading is true only for
     * reloads triggered by refresh events.
     */
    private void loadOrderDetail(boolean showLoading) {
        new ApiRequest.Builder(this)
                .url("https://www.shop.example/app/order_detail")
                .param("order_id", orderId)
                .showLoading(showLoading)
                .callback(orderCallback)
                .post();
    }

    /**
     * Runs on the main thread because the reload ends in view updates. Events come from
     * refreshCallback after a cancel or receipt, and from PayCountdownTimer.onFinish, so the
     * screen shows the new order state.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshOrderList(OrderRefreshEvent event) {
        loadOrderDetail(true);
    }

    /**
     * Fills the screen from the reply, then chooses the bottom buttons by pay_status, then status,
     * then the delivery or comment fields. A code that matches no case leaves the bottom bar and
     * buttons as the layout or an earlier load left them.
     */
    private final ResultCallback<SingleOrderDetailResult> orderCallback = new ResultCallback<SingleOrderDetailResult>() {
        @Override
        public void onSuccess(SingleOrderDetailResult result) {
            statusLayout.showContent();
            SingleOrderDetail data = result.data;
            mUserName.setText(data.accept_name);
            mUserMobile.setText(data.mobile);
            // Province, city, area and street are joined with no separator.
            mAddressInfo.setText(data.province + data.city + data.area + data.address);
            // Each amount is rounded by PriceUtil and placed into a format resource. Coupon and
            // promotion amounts use the subtraction format, freight uses the addition format, and
            // both totals use the plain price format.
            mCouponPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(data.prop)));
            mTotalPrice.setText(getContext().getString(R.string.goods_price, PriceUtil.round(data.payable_amount)));
            mDiscountPrice.setText(getContext().getString(R.string.sub_price, PriceUtil.round(data.promotions)));
            mOrderFreight.setText(getContext().getString(R.string.add_price, PriceUtil.round(data.payable_freight)));
            mOrderPayment.setText(getContext().getString(R.string.goods_price, PriceUtil.round(data.real_amount)));
            mOrderNumber.setText(getString(R.string.create_number, data.dataArrt));
            mCreateTime.setText(getString(R.string.create_time, DateUtils.formatFullDateTime(data.createTime)));
            mOrderStatus.setText(data.orderStatus);
            // A new adapter is built on every load, so a reload replaces the goods list.
            mGoodsLayout.setAdapter(new OrderGoodsAdapter(OrderDetailActivity.this, result.data.goodsInfo));
            switch (data.pay_status) {
                case 0://未支付
                    switch (data.status) {
                        // Awaiting payment: the first button cancels (action 0) and the second
                        // pays (action 5).
                        case 1://待付款
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mOrderOne.setVisibility(View.VISIBLE);
                            mOrderTwo.setVisibility(View.VISIBLE);
                            mOrderOne.setText(R.string.cancel_order);
                            mOrderTwo.setText(R.string.immediate_pay);
                            mOrderOne.setOnClickListener(new OrderActionListener(data, 0));
                            mOrderTwo.setOnClickListener(new OrderActionListener(data, 5));
                            // The countdown starts only if the deadline lies after the reply's own
                            // now value, so two server values are compared rather than the device
                            // clock. While it runs, the timer overwrites the pay button's text.
                            if (data.endTime > data.now) {
                                long remainingMillis = DateUtils.diffTimestampMillis(data.endTime, data.now);
                                startCountdown(remainingMillis);
                            }
                            break;
                        case 3:
                            mBottomLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1://已支付
                    switch (data.status) {
                        // Paid with status 2: only one button is shown, chosen by
                        // distribution_status. A value of 0 offers a refund (action 1). A value of
                        // 1 or 2 offers confirm receipt (action 2), unless Distribution_mode is 1,
                        // which hides the bar.
                        case 2:
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mOrderOne.setVisibility(View.VISIBLE);
                            mOrderTwo.setVisibility(View.GONE);
                            switch (data.distribution_status) {
                                case 0://未发货
                                    mOrderOne.setText(R.string.apply_refund);
                                    mOrderOne.setOnClickListener(new OrderActionListener(data, 1));
                                    break;
                                case 1:
                                case 2:
                                    if (data.Distribution_mode == 1) {
                                        mBottomLayout.setVisibility(View.GONE);
                                    } else {
                                        mOrderOne.setText(R.string.take_delivery);//确认收货
                                        mOrderOne.setOnClickListener(new OrderActionListener(data, 2));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            mBottomLayout.setVisibility(View.GONE);
                            break;
                        // Completed: the first button requests a return (action 4). wait_comment 0
                        // swaps the second button for order_three with the comment action (3);
                        // wait_comment 1 hides the whole bar, return button included.
                        case 5://已完成
                            mBottomLayout.setVisibility(View.VISIBLE);
                            mOrderOne.setVisibility(View.VISIBLE);
                            mOrderTwo.setVisibility(View.VISIBLE);
                            mOrderOne.setText(R.string.sales_return);
                            mOrderOne.setOnClickListener(new OrderActionListener(data, 4));
                            switch (data.wait_comment) {
                                case 0:
                                    mOrderTwo.setVisibility(View.GONE);
                                    order_three.setVisibility(View.VISIBLE);
                                    order_three.setText(R.string.go_comment);
                                    order_three.setOnClickListener((new OrderActionListener(data, 3)));
                                    break;
                                case 1:
                                    mBottomLayout.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 6:
                            mBottomLayout.setVisibility(View.GONE);
                            break;
                        case 7:
                            mBottomLayout.setVisibility(View.GONE);
                            break;
                        case 22:
                            mBottomLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // Only shows the message; the status layout is left as it is.
        @Override
        public void onFailure(String msg) {
            ToastUtils.show(getContext(), msg);
        }
    };

    /**
     * Binds a button to one action code and keeps the order data it was created from: 0 cancel, 1
     * refund, 2 confirm receipt, 3 comment, 4 return, 5 pay. Every load makes new listeners, so
     * later clicks use the latest data.
     */
    class OrderActionListener implements View.OnClickListener {
        private SingleOrderDetail detail;
        private int action;

        public OrderActionListener(SingleOrderDetail detail, int action) {
            this.detail = detail;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            switch (action) {
                case 0://取消订单
                    cancelOrder();
                    break;
                case 1://申请退款
                    RefundMoneyActivity.start(getContext(), detail.order_no);
                    break;
                case 2://确认收货
                    confirmReceipt();
                    break;
                case 3://去评论
                    EvaluateActivity.launch(getContext(), detail.order_no);
                    break;
                case 4://申请退货
                    // The return screen takes an OrderCommon, so the order's attribute, number and
                    // goods are copied over. The source field is spelled dataArrt and the target
                    // field dataAttr.
                    OrderCommon orderCommon = new OrderCommon();
                    orderCommon.dataAttr = detail.dataArrt;
                    orderCommon.order_no = detail.order_no;
                    orderCommon.goodsInfo = detail.goodsInfo;
                    SalesReturnActivity.start(getContext(), orderCommon);
                    break;
                case 5://支付
                    OrderPayActivity.start(getContext(), detail.order_no);
                    break;
                default:
                    break;
            }
        }

        /**
         * The request is sent only from the positive button. It posts the user id as "id" and the
         * activity's order id as "orderid", and refreshCallback handles the reply.
         */
        private void cancelOrder() {
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.cancel_order_hint);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int id = AppController.getInstance().getUserId();
                    new ApiRequest.Builder(getContext())
                            .url("https://www.shop.example/app/cancelOrder")
                            .param("id", id)
                            .param("orderid", orderId)
                            .callback(refreshCallback)
                            .showLoading(true)
                            .post();
                }
            });
            builder.create().show();
        }

        /**
         * Same flow as cancelOrder, but the parameters are named "user_id" and "order_id".
         */
        private void confirmReceipt() {
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.take_delivery_hint);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int id = AppController.getInstance().getUserId();
                    new ApiRequest.Builder(getContext())
                            .url("https://www.shop.example/app/receipt")
                            .param("user_id", id)
                            .param("order_id", orderId)
                            .callback(refreshCallback)
                            .showLoading(true)
                            .post();
                }
            });
            builder.create().show();
        }

        /**
         * On success it posts OrderRefreshEvent instead of updating views, so the activity reloads
         * the order through refreshOrderList.
         */
        private final ResultCallback<BaseResult> refreshCallback = new ResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                EventBus.getDefault().post(new OrderRefreshEvent());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(getContext(), msg);
            }
        };
    }

    /**
     * Cancels any running timer first, because a reload in the awaiting-payment state calls this
     * again, and two timers would both write to the pay button. The new timer ticks every 1000 ms.
     */
    private void startCountdown(long time) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new PayCountdownTimer(time, 1000L);
        countdownTimer.start();
    }

    class PayCountdownTimer extends CountDownTimer {
        private int minutes;
        private int seconds;

        public PayCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole minutes and leftover seconds, with minutes not capped at an hour: 125000 ms
            // gives 2 and 5, shown as "02" and "05"; 3725000 ms gives 62 and 5.
            minutes = (int) (millisUntilFinished / 1000 / 60);
            seconds = (int) (millisUntilFinished / 1000 % 60);
            // Values below ten are passed as zero-padded Strings and larger ones as Integers, so
            // the same placeholder receives either type depending on the value.
            mOrderTwo.setText(String.format(payTimeFormat
                    , minutes < 10 ? "0" + minutes : minutes
                    , seconds < 10 ? "0" + seconds : seconds));
        }

        /**
         * When time runs out, the refresh event reloads the order so the screen shows whatever
         * state the server now reports.
         */
        @Override
        public void onFinish() {
            EventBus.getDefault().post(new OrderRefreshEvent());
        }
    }

    /**
     * Unregisters from EventBus and stops the timer, so neither a late event nor a tick touches
     * this screen's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
