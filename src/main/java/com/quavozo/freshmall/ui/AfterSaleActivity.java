/*
 * Lists the user's orders for after-sale handling, showing each order's refund state and letting
 * an ongoing refund be cancelled. initData registers with EventBus, adds a header, and wraps the
 * refresh layout in a state layout whose empty view holds a tappable hint that opens MainActivity;
 * onDestroy unregisters. loadData posts one request, and orderCallback either shows the empty
 * state or installs a new OrderAdapter. Each order row nests a GoodsAdapter for its goods and maps
 * refound_status to a label. Confirming a cancel posts a request whose success broadcasts
 * OrderRefreshEvent, which refreshOrderList turns into an automatic refresh.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.OrderDetail;
import com.quavozo.freshmall.entity.OrderDetailResult;
import com.quavozo.freshmall.entity.OrderGoods;
import com.quavozo.freshmall.holder.OrderRefreshEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.LayoutConfig;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.HGridLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class AfterSaleActivity extends BaseListActivity {

    /**
     * Plain launch; the activity needs no extras.
     */
    public static void start(Context context) {
        Intent i = new Intent();
        i.setClass(context, AfterSaleActivity.class);
        context.startActivity(i);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDestroy; refreshOrderList only receives events
        // while registered.
        EventBus.getDefault().register(this);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.after_sale);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        View view = inflateLayout(R.layout.common_listview_10dp_header);
        // The header is added before any adapter is set, which ListView requires on older platform
        // versions.
        mListView.addHeaderView(view);
        mListView.setDivider(null);

        LayoutConfig config = new LayoutConfig();
        config.setEmptyRes(R.layout.order_empty_layout);
        // The empty layout is registered here; orderCallback shows it when the response has no
        // orders.
        statusLayout = StateLayoutHelper.wrap(mRefreshLayout, config);
        statusLayout.bindEmptyView(new ViewHandler() {

            @Override
            public void onViewReady(View view) {
                // setSpan throws if the hint has fewer than 10 characters, since the clickable
                // range is fixed at indices 7 up to, but not including, 10.
                String hint = AfterSaleActivity.this.getString(R.string.order_null_hint);
                SpannableString ss = new SpannableString(hint);
                ss.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        MainActivity.start(AfterSaleActivity.this.getContext(), 1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                }, 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = (TextView) view.findViewById(R.id.textview);
                textView.setText(ss);
                // A transparent highlight stops the tapped range from flashing a colour, and
                // LinkMovementMethod is what routes taps to the ClickableSpan.
                textView.setHighlightColor(Color.TRANSPARENT);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });

        // Loading state stays until orderCallback shows either the list or the empty view.
        statusLayout.showLoading();
    }

    private final ListCallback<OrderDetailResult> orderCallback = new ListCallback<OrderDetailResult>() {

        @Override
        public void onSuccess(OrderDetailResult result) {
            super.onSuccess(result);
            if (ListUtils.isEmpty(result.data)) {
                statusLayout.showEmpty();
            } else {
                // Every successful load builds a new adapter and replaces the whole list instead
                // of appending to it.
                orderAdapter = new OrderAdapter(AfterSaleActivity.this.getContext(), result.data);
                mListView.setAdapter(orderAdapter);
            }
        }

    };


    OrderAdapter orderAdapter;
    @Override
    public void loadData(int page) {
        // Every load posts the same parameters, whatever page is passed in, and the request is
        // tagged with this activity.
        new ApiRequest.Builder(this)
                .url("https://www.shop.example/app/myOrder")
                .param("num", 6)
                .callback(orderCallback)
                .tag(this)
                .post();
    }

    /**
     * Any OrderRefreshEvent triggers a full refresh, including the one posted after a refund is
     * cancelled here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshOrderList(OrderRefreshEvent event) {
        // Goes through the refresh layout rather than calling loadData directly, so the refresh
        // indicator is shown too.
        mRefreshLayout.autoRefresh();
    }



    public class OrderAdapter extends BaseListAdapter<OrderDetail> {

        public OrderAdapter(Context context, List<OrderDetail> data) {
            super(context, data, R.layout.order_manage_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int pos, final OrderDetail order) {
            final HGridLayout gridLayout = (HGridLayout) holder.findView(R.id.grid_layout);
            final LinearLayout gridRoot = (LinearLayout) holder.findView(R.id.grid_root);

            DynamicLayout goodsLayout = (DynamicLayout) holder.findView(R.id.goods_layout);
            // Each order row gets its own goods adapter over order.goodsInfo.
            goodsLayout.setAdapter(new GoodsAdapter(getContext(), order.goodsInfo));

            TextView tv_status = (TextView) holder.findView(R.id.order_status);
            ViewGroup bottomLayout = (ViewGroup) holder.findView(R.id.bottom_layout);
            Button buttonOne = (Button) holder.findView(R.id.buttom_one);
            Button buttonTwo = (Button) holder.findView(R.id.buttom_two);
            ImageView imageView = (ImageView) holder.findView(R.id.mode_state);
            buttonTwo.setVisibility(View.GONE);
            ((TextView) holder.findView(R.id.order_no)).setText(
                    getContext().getString(R.string.order_no, order.dataAttr));
            ((TextView) holder.findView(R.id.goods_num)).setText(
                    getContext().getString(R.string.order_goods_num, order.num));
            ((TextView) holder.findView(R.id.order_amount)).setText(
                    getContext().getString(R.string.goods_price, order.order_amount));

            holder.getRootView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    OrderDetailActivity.start(OrderAdapter.this.getContext(), order.inorderId);
                }
            });
            gridLayout.setVisibility(View.GONE);
            gridRoot.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            //配送模式对应的图标
            if(order.Distribution_mode==1){
                imageView.setImageResource(R.mipmap.sanhaoguiziti);
            }else if(order.Distribution_mode==2){
                imageView.setImageResource(R.mipmap.peisongdaojia);
            }else if(order.Distribution_mode==3){
                imageView.setImageResource(R.mipmap.person_ziti);
            }

            // 0进行中 1驳回 6退款完成 7部分退款
            int res = -1;

            switch (order.refound_status) {
                case 6:
                    res = R.string.order_refund;
                    break;
                case 7:
                    res = R.string.order_part_refund;
                    break;
                case 1:
                    res = R.string.refund_faild;
                    break;
                case 0:
                    res = R.string.order_refunding;
                    // Example: status 0 with is_cancel 1 shows refund_cancel and no button; status
                    // 0 with any other is_cancel shows order_refunding plus the cancel button.
                    if(order.is_cancel == 1){
                    	res = R.string.refund_cancel;
                    }else{
                    	bottomLayout.setVisibility(View.VISIBLE);
                    	buttonOne.setVisibility(View.VISIBLE);
                    	buttonOne.setText(R.string.cancel_refund);
                    	buttonOne.setOnClickListener(new CancelRefundListener(order));
                    }
                    break;
            }
            if (res != -1) {
                tv_status.setText(res);
            }
        }


        /**
         * Holds the row's order so the cancel request sends that order's id, even after the row is
         * reused for another order.
         */
        class CancelRefundListener implements View.OnClickListener {
            private OrderDetail order;
            
            public CancelRefundListener(OrderDetail order) {
				this.order = order;
			}

            @Override
            public void onClick(View v) {
                showCancelDialog();
            }

            /**
             * The negative button is given no listener, and the positive one posts the cancel
             * request with a loading indicator.
             */
            private void showCancelDialog() {
                CommonDialog.Builder builder = new CommonDialog.Builder(OrderAdapter.this.getContext());
                builder.setTitle(R.string.hint);
                builder.setMessage(R.string.cancel_refund_hint);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ApiRequest.Builder(OrderAdapter.this.getContext())
                                .url("https://www.shop.example/app/refundment_doc_cancel")
                                .param("id", order.id)
                                .callback(cancelCallback)
                                .showLoading(true)
                                .post();
                    }
                });
                builder.create().show();
            }


            /**
             * On success this posts OrderRefreshEvent, which makes the activity refresh the list.
             * On failure the error is shown and the list stays as it is.
             */
            private final ResultCallback<BaseResult> cancelCallback = new ResultCallback<BaseResult>() {

                @Override
                public void onSuccess(BaseResult result) {
                    EventBus.getDefault().post(new OrderRefreshEvent());
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.show(OrderAdapter.this.getContext(), error);
                }
            };
        }

        /**
         * Binds one product line of an order: a circular image, the title, the sell price, a
         * struck-through market price, and the quantity prefixed with x.
         */
        public class GoodsAdapter extends BaseListAdapter<OrderGoods> {

            public GoodsAdapter(Context context, List<OrderGoods> data) {
                super(context, data, R.layout.hot_product_listview_single_item);
            }

            @Override
            public void bindItemView(ViewHolder holder, int pos, OrderGoods model) {
                LoaderImageView loaderImageView = (LoaderImageView) holder.findView(R.id.imageview);
                TextView goodsTitle = (TextView) holder.findView(R.id.goods_title);
                TextView sellPrice = (TextView) holder.findView(R.id.goods_price);
                TextView marketPrice = (TextView) holder.findView(R.id.cost_price);
                TextView salesNumber = (TextView) holder.findView(R.id.sales_number);
                // Background and quantity style are set on every bind, so they hold for every row
                // this layout is used for here.
                holder.getRootView().setBackgroundColor(Color.parseColor("#FFFFFF"));
                salesNumber.setTextColor(Color.parseColor("#323232"));
                salesNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                // setFlags replaces all paint flags with strike-through, which also clears
                // anti-aliasing, so the next line turns it back on.
                marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                marketPrice.getPaint().setAntiAlias(true);

                ImageDisplayHelper.getInstance().displayCircle(getContext(), model.img, loaderImageView);
                

                // Example: goods_nums 3 shows as "x3".
                salesNumber.setText("x" + model.goods_nums);
                goodsTitle.setText(model.name);
                sellPrice.setText(getContext().getString(R.string.goods_price, model.sell_price));
                marketPrice.setText(getContext().getString(R.string.goods_price, model.market_price));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown, so no OrderRefreshEvent reaches the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
