/*
 * Shows a paged list of coupon messages, each row opening the coupon screen when tapped. loadData
 * posts one request per page, and the callback appends each page to a shared message list; it
 * creates the adapter on the first page with data and refreshes it on later pages. The adapter
 * field doubles as a marker of whether anything is on screen yet: it is null until the first page
 * with data and is reset to null when page 1 is requested again.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CouponMsg;
import com.quavozo.freshmall.entity.CouponMsgResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券消息列表
 *
 */
public class CouponListActivity extends BaseListActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds the items of all pages loaded so far; the adapter is given this same list.
     */
    List<CouponMsg> messages = new ArrayList<>();
    /**
     * Null until data is first shown and again after a reload from page 1; the callback uses this
     * to choose between showing the empty view, creating the adapter or refreshing it.
     */
    CouponListAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.person_option_youhuiquan);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        View footer = inflateLayout(R.layout.common_listview_10dp_header);

        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        mListView.addFooterView(footer);

        //empty view
        View emptyView = inflateLayout(R.layout.search_empty_layout);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.imageview);
        TextView textView = (TextView) emptyView.findViewById(R.id.textview);
        imageView.setImageResource(R.mipmap.message_empty_image);
        textView.setText(R.string.message_empty_hint);

        statusLayout.setEmptyView(emptyView);
        statusLayout.showLoading();
    }

    @Override
    protected void loadData(int page) {
        // Loading page 1 is a refresh, so earlier pages are dropped and the next result is handled
        // like a first load.
        if (page == 1) {
            messages.clear();
            adapter = null;
        }
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_message/getTickLog")
                .param("page", page)
                .callback(resultCallback)
                .tag(this)
                .post();
    }

    private final ListCallback<CouponMsgResult> resultCallback = new ListCallback<CouponMsgResult>() {
        @Override
        public void onSuccess(CouponMsgResult couponMsgResult) {
            super.onSuccess(couponMsgResult);
            // The empty view appears only when nothing has been shown yet; an empty later page
            // goes through the else branch and adds nothing.
            if (adapter == null && ListUtils.isEmpty(couponMsgResult.data.data)) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();

                CouponMsgResult.Data data = couponMsgResult.data;
                // Server page counters are passed to the list so it can tell whether more pages
                // remain.
                mListView.setPageInfo(data.page, data.totalpage);
                messages.addAll(data.data);

                if (adapter == null) {
                    adapter = new CouponListAdapter(getContext(), messages);
                    mListView.setAdapter(adapter);
                } else {
                    // The same messages list is handed back, then the list view is told to redraw
                    // with the newly appended items.
                    adapter.setItems(messages);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    class CouponListAdapter extends BaseListAdapter<CouponMsg> {
        public CouponListAdapter(Context context, List<CouponMsg> objects) {
            super(context, objects, R.layout.coupon_list_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, final CouponMsg item) {
            TextView logTime = (TextView) helper.findView(R.id.log_time);
            TextView logTitle = (TextView) helper.findView(R.id.log_title);
            TextView logContent = (TextView) helper.findView(R.id.log_content);
            ImageView imageView = (ImageView) helper.findView(R.id.imageview);
            TextView couponPrice = (TextView) helper.findView(R.id.coupon_price);
            // Type 1 gets the bg_msg_coupon_money image; every other type gets
            // bg_msg_coupon_money_guoqi.
            if (item.type == 1) {
                imageView.setImageResource(R.mipmap.bg_msg_coupon_money);
            } else {
                imageView.setImageResource(R.mipmap.bg_msg_coupon_money_guoqi);
            }
            logTime.setText(DateUtils.formatSmartTime(CouponListActivity.this, item.add_time));
            logTitle.setText(item.title);
            logContent.setText(item.content);
            // The monery amount is formatted into the goods_price string resource.
            couponPrice.setText(String.format(getContext().getString(R.string.goods_price), item.monery));

            helper.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row opens the same coupon screen, whatever message it shows.
                    CouponActivity.start(getContext());
                }
            });
        }

    }
}
