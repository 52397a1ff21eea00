/*
 * Shows a paged list of activity notices, each with a picture, relative time, title and content,
 * and opens the notice's href in WebViewActivity when tapped. initData sets up the title, a footer
 * spacer and a custom empty view, then shows loading. loadData posts the page number. loadListener
 * appends each page to couponList and either creates the adapter or refreshes it. Page 1 resets
 * both the list and the adapter, so a reload starts clean.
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
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class HuoDongListActivity extends BaseListActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HuoDongListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.huodong);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The spacer layout is added as a footer and the default divider is removed, so rows are
        // separated only by their own layout. This happens before loadListener sets any adapter.
        View footer = inflateLayout(R.layout.common_listview_10dp_header);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        mListView.addFooterView(footer);

        // Replaces the status layout's empty view with an image and a hint for an empty message
        // list, then shows loading until the first response arrives.
        View empty = inflateLayout(R.layout.search_empty_layout);
        ImageView imageView = (ImageView) empty.findViewById(R.id.imageview);
        TextView textView = (TextView) empty.findViewById(R.id.textview);
        imageView.setImageResource(R.mipmap.message_empty_image);
        textView.setText(R.string.message_empty_hint);
        statusLayout.setEmptyView(empty);
        statusLayout.showLoading();
    }

    @Override
    protected void loadData(int page) {
        // Page 1 means a fresh load. Clearing the list and dropping the adapter makes the callback
        // treat the response as the first page and build a new adapter.
        if (page == 1) {
            couponList.clear();
            adapter = null;
        }

        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app_message/getActive_log_notice")
                .param("page", page)
                .callback(loadListener)
                .tag(this)
                .post();
    }

    private final BaseListActivity.ListCallback<CouponMsgResult> loadListener = new BaseListActivity.ListCallback<CouponMsgResult>() {
        @Override
        public void onSuccess(CouponMsgResult result) {
            super.onSuccess(result);

            // The empty state is shown only when no adapter exists yet, that is, when the first
            // page came back empty. An empty later page falls through, appends nothing and keeps
            // the rows already shown.
            if (adapter == null && ListUtils.isEmpty(result.data.data)) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
                CouponMsgResult.Data data = result.data;
                // Page and total pages come from each response that reaches this branch, for
                // example page 2 of totalpage 5.
                mListView.setPageInfo(data.page, data.totalpage);

                couponList.addAll(data.data);
                if (adapter == null) {
                    adapter = new CouponMsgAdapter(getContext(), couponList);
                    mListView.setAdapter(adapter);
                } else {
                    // The adapter was built on couponList, and setItems passes that same list
                    // again before the refresh.
                    adapter.setItems(couponList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    List<CouponMsg> couponList = new ArrayList<>();

    CouponMsgAdapter adapter;

    class CouponMsgAdapter extends BaseListAdapter<CouponMsg> {

        public CouponMsgAdapter(Context context, List<CouponMsg> items) {
            super(context, items, R.layout.message_activity_list_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int i, final CouponMsg item) {
            TextView time = (TextView) holder.findView(R.id.log_time);
            TextView title = (TextView) holder.findView(R.id.log_title);
            TextView content = (TextView) holder.findView(R.id.log_content);
            LoaderImageView image = (LoaderImageView) holder.findView(R.id.log_image);

            ImageDisplayHelper.getInstance().displayAvatar(getContext(), item.pic, image);
            // add_time is converted to a string first, so DateUtils receives its text form rather
            // than a number.
            time.setText(DateUtils.formatRelativeTimeString(HuoDongListActivity.this, String.valueOf(item.add_time)));
            title.setText(item.title);
            content.setText(item.content);

            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.start(getContext(), item.href);
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.start(getContext(), item.href);
                }
            });
        }
    }
}
