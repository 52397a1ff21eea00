/*
 * Shows the orders of one OrderType, fetched in a single POST whose "num" parameter is that type's
 * code. onPrepareData reads the type from the arguments, adds a list header and wraps the refresh
 * layout in a state helper whose empty view holds a hint with a tappable part. loadPage sends the
 * request, and resultCallback either shows the empty state or puts a fresh OrderListAdapter on the
 * list. Registering with EventBus in onPrepareData lets an OrderRefreshEvent trigger autoRefresh;
 * onDestroy undoes the registration.
 */
package com.quavozo.freshmall.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.OrderListAdapter;
import com.quavozo.freshmall.entity.OrderDetail;
import com.quavozo.freshmall.entity.OrderDetailResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.holder.OrderRefreshEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.statelayout.LayoutConfig;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.util.ListUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class OrderFragment extends PagerListFragment {

    OrderListAdapter orderAdapter;
    List<OrderDetail> orderDetails;
    OrderType orderType;

    /**
     * The type is stored under "order_type", the key onPrepareData reads back; a fragment built
     * without this factory has no arguments, and getArguments() then returns null there.
     */
    public static OrderFragment newInstance(OrderType type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        EventBus.getDefault().register(this);
        orderType = (OrderType) getArguments().getSerializable("order_type");
        View headerView = inflateLayoutInto(R.layout.common_listview_10dp_header, null);
        mListView.addHeaderView(headerView);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        stateHelper.showContent();
        LayoutConfig config = new LayoutConfig();
        config.setEmptyRes(R.layout.order_empty_layout);
        // Replaces the helper with one wrapping the refresh layout and configured with the
        // order-specific empty layout, so showEmpty later shows that layout.
        stateHelper = StateLayoutHelper.wrap(mRefreshLayout, config);
        // The handler styles the empty view's hint text once that view exists.
        stateHelper.bindEmptyView(new ViewHandler() {
            @Override
            public void onViewReady(View emptyView) {
                String hintString = getString(R.string.order_null_hint);
                SpannableString spannableString = new SpannableString(hintString);
                // Characters 7..10 of the hint act as a link to tab 1 of the main screen
                ClickableSpan clickSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        MainActivity.start(getActivity(), 1);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                };
                // The hint string must be at least 10 characters long, or setSpan throws
                // IndexOutOfBoundsException.
                spannableString.setSpan(clickSpan, 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView textView = (TextView) emptyView.findViewById(R.id.textview);
                textView.setText(spannableString);
                // The transparent highlight stops the tapped part from flashing a background; the
                // LinkMovementMethod is what routes taps to the ClickableSpan.
                textView.setHighlightColor(Color.TRANSPARENT);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        // The loading state stays until resultCallback replaces it.
        stateHelper.showLoading();
    }

    @Override
    public void loadData() {
        if (ListUtils.isEmpty(orderDetails)) {
            super.loadData();
        } else {
            autoRefresh();
        }
    }

    /**
     * Each success replaces orderDetails as a whole and builds a new adapter, so no results are
     * merged across calls.
     */
    private final LoadCallback<OrderDetailResult> resultCallback = new LoadCallback<OrderDetailResult>() {
        @Override
        public void onSuccess(OrderDetailResult result) {
            super.onSuccess(result);
            resetLoad();
            orderDetails = result.data;
            if (ListUtils.isEmpty(orderDetails)) {
                stateHelper.showEmpty();
            } else {
                orderAdapter = new OrderListAdapter(getActivity(), orderDetails);
                mListView.setAdapter(orderAdapter);
                // Only the ALL list shows each order's status, since the other lists hold a single
                // status.
                if (orderType == OrderType.ALL) {
                    orderAdapter.setShowStatus(true);
                }
            }
        }
    };

    @Override
    public void loadPage(int page) {
        new ApiRequest.Builder(getActivity())
                .url("http://www.mall.example/app/myOrder")
                .param("num", orderType.getCode())
                .callback(resultCallback)
                .tag(this)
                .post();
    }

    /**
     * Each constant carries the numeric code sent as "num"; ALL uses 5, not 0.
     */
    public enum OrderType {
        ALL(5), DAIFUKUAN(1), DAIFAHUO(2), DAISHOUHUO(3), DAIPINGJIA(4);

        int code;

        OrderType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because autoRefresh drives views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshOrderList(OrderRefreshEvent event) {
        autoRefresh();
    }

}
