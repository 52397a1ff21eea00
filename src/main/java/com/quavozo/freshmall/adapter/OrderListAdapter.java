/*
 * Renders one order per row: a nested goods list, the order number, item count, amount, a
 * delivery-mode icon, and a status label, action buttons and code grid chosen from pay_status,
 * status, distribution_status and wait_comment. A tap on the row opens the order detail screen.
 * Each action button gets an OrderButtonListener with an action code. Some actions open other
 * screens; cancel order, confirm receipt and cancel refund first ask for confirmation, then post
 * to the server. On success the shared callback posts OrderRefreshEvent on EventBus so a
 * subscriber can reload, and on failure it shows a toast. TakeCodeAdapter turns order numbers and
 * pickup codes into buttons that open logistics or a QR-code dialog.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.dialog2.FullScreenDialog;
import com.quavozo.freshmall.entity.OrderCommon;
import com.quavozo.freshmall.entity.OrderDetail;
import com.quavozo.freshmall.entity.OrderGoods;
import com.quavozo.freshmall.entity.OrderLogisticsDeliveryCode;
import com.quavozo.freshmall.holder.OrderRefreshEvent;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.EvaluateActivity;
import com.quavozo.freshmall.ui.LogisticsActivity;
import com.quavozo.freshmall.ui.OrderDetailActivity;
import com.quavozo.freshmall.ui.OrderPayActivity;
import com.quavozo.freshmall.ui.RefundMoneyActivity;
import com.quavozo.freshmall.ui.SalesReturnActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.QrCodeUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.HGridLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseListAdapter<OrderDetail> {

    /**
     * When false, bindItemView never writes the status view, so it keeps whatever text the layout
     * or a prior bind gave it.
     */
    private boolean showStatus = false;
    public OrderListAdapter(Context context, List<OrderDetail> data) {
        super(context, data, R.layout.order_manage_single_item);
    }

    /**
     * Takes effect on rows bound after the call; rows already shown change only when they are
     * bound again.
     */
    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public void bindItemView(ViewHolder holder, int position, final OrderDetail detail) {
        HGridLayout gridLayout = (HGridLayout) holder.findView(R.id.grid_layout);
        LinearLayout gridRoot = (LinearLayout) holder.findView(R.id.grid_root);
        DynamicLayout goodsLayout = (DynamicLayout) holder.findView(R.id.goods_layout);
        TextView orderStatus = (TextView) holder.findView(R.id.order_status);

        ViewGroup bottomLayout = (ViewGroup) holder.findView(R.id.bottom_layout);
        Button buttomOne = (Button) holder.findView(R.id.buttom_one);
        Button buttomTwo = (Button) holder.findView(R.id.buttom_two);

        ImageView model = (ImageView) holder.findView(R.id.mode_state);

        TextView orderNo = (TextView) holder.findView(R.id.order_no);
        TextView goodsNum = (TextView) holder.findView(R.id.goods_num);
        TextView orderAmount = (TextView) holder.findView(R.id.order_amount);

        // A new goods adapter is built on every bind, so a recycled row always shows the goods of
        // the order now bound to it.
        goodsLayout.setAdapter(new OrderGoodsAdapter(getContext(), detail.goodsInfo));

        orderNo.setText(getContext().getString(R.string.order_no, detail.dataAttr));

        goodsNum.setText(getContext().getString(R.string.order_goods_num, detail.num));

        orderAmount.setText(getContext().getString(R.string.goods_price, detail.order_amount));

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.start(getContext(), detail.inorderId);
            }
        });

        // Rows are recycled, so the grid is emptied and the grid and buttons are hidden first;
        // only the branches below that need them make them visible again.
        gridLayout.removeAllViews();
        gridRoot.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // Modes 1, 2 and 3 each pick an icon; any other value clears the image so a recycled row
        // does not keep the last order's icon.
        if(detail.Distribution_mode == 1){
            model.setImageResource(R.mipmap.sanhaoguiziti);
        }else if(detail.Distribution_mode == 2){
            model.setImageResource(R.mipmap.peisongdaojia);
        }else if(detail.Distribution_mode == 3){
            model.setImageResource(R.mipmap.person_ziti);
        }else{
            model.setImageDrawable(null);
        }

        // Stays -1 when no branch below matches, for example pay_status 0 with status 2, and the
        // label is then set to empty text.
        int orderStatusRes = -1;
        switch (detail.pay_status){
            // Unpaid orders: status 1 shows cancel (action 0) and pay now (action 5); status 3 is
            // cancelled and shows no buttons.
            case 0:
                switch (detail.status){
                    case 1:
                        bottomLayout.setVisibility(View.VISIBLE);
                        buttomOne.setVisibility(View.VISIBLE);
                        buttomTwo.setVisibility(View.VISIBLE);
                        buttomOne.setText(R.string.cancel_order);
                        buttomTwo.setText(R.string.immediate_pay);
                        buttomOne.setOnClickListener(new OrderButtonListener(detail, 0));
                        buttomTwo.setOnClickListener(new OrderButtonListener(detail, 5));
                        orderStatusRes = R.string.pay_no;
                        break;
                    case 3:
                        bottomLayout.setVisibility(View.GONE);
                        orderStatusRes = R.string.order_cancel;
                        break;
                }
                break;
            // Paid orders, split further by status.
            case 1:
                switch (detail.status){
                    // Paid and in delivery: buttomTwo starts hidden and distribution_status
                    // decides what is shown.
                    case 2:
                        bottomLayout.setVisibility(View.VISIBLE);
                        buttomTwo.setVisibility(View.GONE);
                        switch (detail.distribution_status){
                            // Not yet shipped: the only action is a refund request (action 1).
                            case 0:
                                buttomOne.setVisibility(View.VISIBLE);
                                buttomOne.setText(R.string.apply_refund);
                                buttomOne.setOnClickListener(new OrderButtonListener(detail, 1));
                                orderStatusRes = R.string.delivery_no_send;
                                break;
                            // Shipped. Mode 1 shows no buttons and fills the grid with pairs: a
                            // logistics entry for order_no[i], then a pickup code for passwd[i].
                            // For example, order_no {A, B} and passwd {p, q} give A, p, B, q. The
                            // loop runs over passwd.length and indexes order_no with the same i,
                            // so order_no must have at least as many entries as passwd.
                            case 1:
                                if(detail.Distribution_mode == 1){
                                    buttomOne.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    List<OrderLogisticsDeliveryCode> codes = new ArrayList<>();
                                    for(int i=0;i<detail.passwd.length;i++){
                                        OrderLogisticsDeliveryCode code = new OrderLogisticsDeliveryCode();
                                        code.setStatus(true);
                                        code.setOrderNoOrCode(detail.order_no[i]);
                                        codes.add(code);

                                        OrderLogisticsDeliveryCode code1 = new OrderLogisticsDeliveryCode();
                                        code1.setStatus(false);
                                        code1.setOrderNoOrCode(detail.passwd[i]);
                                        codes.add(code1);
                                    }
                                    TakeCodeAdapter takeCodeAdapter = new TakeCodeAdapter(getContext(), codes);
                                    gridLayout.setAdapter(takeCodeAdapter);
                                    gridRoot.setVisibility(View.VISIBLE);
                                }else{
                                    buttomOne.setVisibility(View.GONE);
                                    buttomTwo.setVisibility(View.VISIBLE);
                                    buttomTwo.setText(R.string.take_delivery);
                                    buttomTwo.setOnClickListener(new OrderButtonListener(detail, 2));
                                    List<OrderLogisticsDeliveryCode> codes = new ArrayList<>();
                                    for(int i=0;i<detail.order_no.length;i++){
                                        OrderLogisticsDeliveryCode code = new OrderLogisticsDeliveryCode();
                                        code.setStatus(true);
                                        code.setOrderNoOrCode(detail.order_no[i]);
                                        codes.add(code);
                                    }
                                    TakeCodeAdapter takeCodeAdapter = new TakeCodeAdapter(getContext(), codes);
                                    gridLayout.setAdapter(takeCodeAdapter);
                                    gridRoot.setVisibility(View.VISIBLE);
                                }
                                orderStatusRes = R.string.delivery_send;
                                break;
                            // Partly shipped: the same layout as the shipped case; only the status
                            // label differs.
                            case 2:
                                if(detail.Distribution_mode == 1){
                                    buttomOne.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    List<OrderLogisticsDeliveryCode> codes = new ArrayList<>();
                                    for(int i=0;i<detail.passwd.length;i++){
                                        OrderLogisticsDeliveryCode code = new OrderLogisticsDeliveryCode();
                                        code.setStatus(true);
                                        code.setOrderNoOrCode(detail.order_no[i]);
                                        codes.add(code);

                                        OrderLogisticsDeliveryCode code1 = new OrderLogisticsDeliveryCode();
                                        code1.setStatus(false);
                                        code1.setOrderNoOrCode(detail.passwd[i]);
                                        codes.add(code1);
                                    }
                                    TakeCodeAdapter takeCodeAdapter = new TakeCodeAdapter(getContext(), codes);
                                    gridLayout.setAdapter(takeCodeAdapter);
                                    gridRoot.setVisibility(View.VISIBLE);
                                }else{
                                    buttomOne.setVisibility(View.GONE);
                                    buttomTwo.setVisibility(View.VISIBLE);
                                    buttomTwo.setText(R.string.take_delivery);
                                    buttomTwo.setOnClickListener(new OrderButtonListener(detail, 2));
                                    List<OrderLogisticsDeliveryCode> codes = new ArrayList<>();
                                    for(int i=0;i<detail.order_no.length;i++){
                                        OrderLogisticsDeliveryCode code = new OrderLogisticsDeliveryCode();
                                        code.setStatus(true);
                                        code.setOrderNoOrCode(detail.order_no[i]);
                                        codes.add(code);
                                    }
                                    TakeCodeAdapter takeCodeAdapter = new TakeCodeAdapter(getContext(), codes);
                                    gridLayout.setAdapter(takeCodeAdapter);
                                    gridRoot.setVisibility(View.VISIBLE);
                                }
                                orderStatusRes = R.string.delivery_part_send;
                                break;
                        }
                        break;
                    // Cancelled after payment: no buttons.
                    case 3:
                        bottomLayout.setVisibility(View.GONE);
                        orderStatusRes = R.string.order_cancel;
                        break;
                    // Completed: the return button (action 4) is always set; wait_comment then
                    // picks the second button and the label.
                    case 5:
                        bottomLayout.setVisibility(View.VISIBLE);
                        buttomOne.setVisibility(View.VISIBLE);
                        buttomTwo.setVisibility(View.VISIBLE);
                        buttomOne.setText(R.string.sales_return);
                        buttomOne.setOnClickListener(new OrderButtonListener(detail, 4));
                        switch (detail.wait_comment){
                            // Not yet reviewed: buttomTwo offers a review (action 3).
                            case 0:
                                buttomTwo.setText(R.string.go_comment);
                                buttomTwo.setOnClickListener(new OrderButtonListener(detail, 3));
                                orderStatusRes = R.string.wait_comment;
                                break;
                            // Already reviewed: the whole bottom bar is hidden, which also hides
                            // the return button set above.
                            case 1:
                                bottomLayout.setVisibility(View.GONE);
                                orderStatusRes = R.string.order_complete;
                                break;
                        }
                        break;
                    // Fully refunded: no actions.
                    case 6:
                        bottomLayout.setVisibility(View.GONE);
                        orderStatusRes = R.string.order_refund;
                        break;
                    // Partial refund and refund in progress (22) both offer cancel refund (action
                    // 6) and differ only in their label.
                    case 7:
                        bottomLayout.setVisibility(View.VISIBLE);
                        buttomTwo.setVisibility(View.GONE);
                        buttomOne.setVisibility(View.VISIBLE);
                        buttomOne.setText(R.string.cancel_refund);
                        buttomOne.setOnClickListener(new OrderButtonListener(detail, 6));
                        orderStatusRes = R.string.order_part_refund;
                        break;
                    case 22:
                        bottomLayout.setVisibility(View.VISIBLE);
                        buttomTwo.setVisibility(View.GONE);
                        buttomOne.setVisibility(View.VISIBLE);
                        buttomOne.setText(R.string.cancel_refund);
                        buttomOne.setOnClickListener(new OrderButtonListener(detail, 6));
                        orderStatusRes = R.string.order_refunding;
                        break;
                }
                break;
        }
        // The label is written only when enabled; -1 falls back to empty text so a recycled row
        // does not keep an old status.
        if (showStatus) {
            if (orderStatusRes != -1) {
                orderStatus.setText(orderStatusRes);
            } else {
                orderStatus.setText("");
            }
        }
    }

    /**
     * Lists the goods of one order, reusing the hot-product item layout and restyling each row as
     * it is bound.
     */
    public class OrderGoodsAdapter extends BaseListAdapter<OrderGoods> {

        public OrderGoodsAdapter(Context context, List<OrderGoods> data) {
            super(context, data, R.layout.hot_product_listview_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, OrderGoods item) {
            final LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
            final TextView goodsTitle = (TextView) holder.findView(R.id.goods_title);
            final TextView goodsPrice = (TextView) holder.findView(R.id.goods_price);
            final TextView costPrice = (TextView) holder.findView(R.id.cost_price);
            final TextView salesNumber = (TextView) holder.findView(R.id.sales_number);

            // These style calls run on every bind, so each row gets the same look whichever
            // screen's settings the layout carries.
            holder.getRootView().setBackgroundColor(Color.parseColor("#FFFFFF"));
            salesNumber.setTextColor(Color.parseColor("#323232"));
            salesNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // setFlags replaces the whole paint flag set with strike-through only, so
            // anti-aliasing has to be switched back on after it.
            costPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            costPrice.getPaint().setAntiAlias(true);

            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageView);
            // A quantity of 3 shows as "x3".
            salesNumber.setText("x" + item.goods_nums);
            goodsTitle.setText(item.name);
            goodsPrice.setText(getContext().getString(R.string.goods_price, item.sell_price));
            costPrice.setText(getContext().getString(R.string.goods_price, item.market_price));
        }
    }

    /**
     * Each entry becomes a button. Entries with status true are order numbers that open logistics,
     * and entries with status false are pickup codes that open the QR dialog.
     */
    public class TakeCodeAdapter extends BaseListAdapter<OrderLogisticsDeliveryCode> {

        public TakeCodeAdapter(Context context, List<OrderLogisticsDeliveryCode> data) {
            super(context, data, R.layout.grid_layout_take_code_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final OrderLogisticsDeliveryCode code) {
            final Button button = (Button) holder.findView(R.id.btn_order);

            // The click is set on the row's root view, not on the button, so the listener follows
            // the code now bound to this row.
            if(code.isStatus()){
                button.setBackgroundResource(R.drawable.order_detail_cancel_selector);
                button.setText("查看物流");
                button.setTextColor(getContext().getResources().getColor(R.color.keywords_search_cancel_textcolor));
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogisticsActivity.start(getContext(), code.getOrderNoOrCode());
                    }
                });
            }else{
                button.setBackgroundResource(R.drawable.order_detail_submit_selector);
                button.setText(" 取货码 ");
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTakeCodeDialog(code.getOrderNoOrCode());
                    }
                });
            }

        }
        /**
         * Shows the code as text and as a QR bitmap built from the same string each time the
         * dialog opens; the close icon dismisses it.
         */
        private void showTakeCodeDialog(final String text){
            final FullScreenDialog dialog = new FullScreenDialog(getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);

            View viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.order_take_code_dialog, null);
            TextView textView = (TextView) viewDialog.findViewById(R.id.textview);
            ImageView imageView = (ImageView) viewDialog.findViewById(R.id.imageview);
            Bitmap qrCode = QrCodeUtils.createQrCode(text);
            imageView.setImageBitmap(qrCode);
            ImageView delIcon = (ImageView) viewDialog.findViewById(R.id.del_icon);

            textView.setText(text);
            delIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(viewDialog);
            dialog.show();
        }
    }

    /**
     * One listener is made per button on each bind and holds the order of that row.
     */
    class OrderButtonListener implements View.OnClickListener {
        private OrderDetail order;
        private int actionType;

        public OrderButtonListener(OrderDetail order, int actionType) {
            this.order = order;
            // 0 取消订单, 1 申请退款, 2 确认收货, 3 去评价, 4 退货, 5 立即付款, 6 取消退款
            this.actionType = actionType;
        }

        @Override
        public void onClick(View view) {
            // Actions 1 and 3 pass all of the order's numbers as one string joined by
            // ListUtils.join.
            String allOrderNo = "";
            OrderCommon orderCommon = null;
            // Actions 0, 2 and 6 confirm and then post to the server; actions 1, 3, 4 and 5 open
            // another screen at once.
            switch (actionType) {
                case 0:
                    cancelOrder();
                    break;
                case 1:
                    allOrderNo = ListUtils.join(order.order_no);
                    RefundMoneyActivity.start(getContext(), allOrderNo);
                    break;
                case 2:
                    confirmReceipt();
                    break;
                case 3:
                    allOrderNo = ListUtils.join(order.order_no);
                    EvaluateActivity.launch(getContext(), allOrderNo);
                    break;
                case 4:
                    // The return screen takes an OrderCommon, so the needed fields are copied into
                    // one, with the order numbers joined into a single string.
                    orderCommon = new OrderCommon();
                    orderCommon.dataAttr = order.dataAttr;
                    orderCommon.order_no = ListUtils.join(order.order_no);
                    orderCommon.goodsInfo = order.goodsInfo;
                    SalesReturnActivity.start(getContext(), orderCommon);
                    break;
                case 5:
                    OrderPayActivity.start(getContext(), ListUtils.join(order.order_no));
                    break;
                case 6:
                    cancelRefund();
                    break;
            }
        }

        /**
         * Identifies the refund by order.id, not inorderId, unlike the other two requests.
         */
        private void cancelRefund(){
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.cancel_refund_hint);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new ApiRequest.Builder(getContext())
                                    .url("https://www.shop.example/app/refundment_doc_cancel")
                                    .param("id", order.id)
                                    .callback(responseCallback)
                                    .showLoading(true)
                                    .post();
                        }
                    });
            builder.create().show();
        }

        private void cancelOrder() {
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.cancel_order_hint);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Sends the logged-in user's id as "id" next to the order's inorderId
                            // as "orderid".
                            int userId = AppController.getInstance().getUserId();
                            new ApiRequest.Builder(getContext())
                                    .url("https://www.shop.example/app/cancelOrder")
                                    .param("id", userId)
                                    .param("orderid", order.inorderId)
                                    .callback(responseCallback)
                                    .showLoading(true)
                                    .post();
                        }
                    });
            builder.create().show();
        }

        /**
         * After confirmation, posts the order's inorderId as "order_id".
         */
        private void confirmReceipt() {
            CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.take_delivery_hint);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new ApiRequest.Builder(getContext())
                                    .url("https://www.shop.example/app/receipt")
                                    .param("order_id", order.inorderId)
                                    .callback(responseCallback)
                                    .showLoading(true)
                                    .post();
                        }
                    });
            builder.create().show();
        }

        /**
         * Shared by all three requests. Success does not read the result; it only posts a refresh
         * event. Failure shows the error text as a toast.
         */
        private final ResultCallback<BaseResult> responseCallback = new ResultCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult result) {
                EventBus.getDefault().post(new OrderRefreshEvent());
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.show(getContext(), error);
            }
        };
    }
}
