/*
 * Shows a paged list of coupon notices. initData sets up the title bar, a spacer footer and a
 * custom empty view, then starts in the loading state. loadData posts the page number to the
 * notice endpoint, and the callback appends each page to the shared messages list. The adapter
 * field also marks the first page: loadData nulls it on page 1, so the next response either shows
 * the empty view or builds a new NotifyAdapter. Each row caps its content at four lines and
 * expands or collapses it on tap.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class NotifyListActivity extends BaseListActivity {


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NotifyListActivity.class);
        context.startActivity(intent);
    }

    List<CouponMsg> messages = new ArrayList<>();

    @Override
    public void initData(Bundle argInfo) {
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.tongzhi);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The same spacer layout that other list screens add as a header is added here as a
        // footer.
        View footer = inflateLayout(R.layout.common_listview_10dp_header);

        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
        mListView.addFooterView(footer);

        //for empty message
        View emptyLayout = inflateLayout(R.layout.search_empty_layout);
        ImageView imageView = (ImageView) emptyLayout.findViewById(R.id.imageview);
        TextView textView = (TextView) emptyLayout.findViewById(R.id.textview);
        imageView.setImageResource(R.mipmap.message_empty_image);
        textView.setText(R.string.message_empty_hint);
        statusLayout.setEmptyView(emptyLayout);
        // The loading state stays visible until a response calls showContent or showEmpty.
        statusLayout.showLoading();
    }


    @Override
    protected void loadData(int page) {
        // Dropping the adapter reference on page 1 makes the next response create and set a new
        // adapter over the cleared list instead of reusing the old one.
        if (page == 1) {
            messages.clear();
            adapter = null;
        }

        new ApiRequest.Builder(this)
                .url("http://www.market.example/app_message/getNotice")
                .param("page", page)
                .callback(callback)
                .tag(this)
                .post();
    }

    private final ListCallback<CouponMsgResult> callback = new ListCallback<CouponMsgResult>() {
        @Override
        public void onSuccess(CouponMsgResult result) {
            super.onSuccess(result);
            // Only an empty first page shows the empty view. When adapter is already set, an empty
            // later page falls through, adds nothing and keeps the rows already shown.
            if (adapter == null && ListUtils.isEmpty(result.data.data)) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
                CouponMsgResult.Data data = result.data;
                mListView.setPageInfo(data.page, data.totalpage);
                messages.addAll(data.data);

                if (adapter == null) {
                    adapter = new NotifyAdapter(getContext(), messages);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setItems(messages);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    NotifyAdapter adapter;

    class NotifyAdapter extends BaseListAdapter<CouponMsg> {

        public NotifyAdapter(Context context, List<CouponMsg> items) {
            super(context, items, R.layout.message_notify_list_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, CouponMsg item) {
            TextView mLogTime = (TextView) helper.findView(R.id.log_time);
            TextView mLogTitle = (TextView) helper.findView(R.id.log_title);
            TextView mLogContent = (TextView) helper.findView(R.id.log_content);

            mLogTime.setText(DateUtils.formatSmartTime(NotifyListActivity.this, item.add_time));
            mLogTitle.setText(item.title);
            mLogContent.setText(item.content);
            // Each bind caps the content at four lines and attaches a new listener with fresh
            // toggle state, so a reused row starts collapsed.
            mLogContent.setMaxLines(4);

            mLogContent.setOnClickListener(new View.OnClickListener() {
                Boolean trigger = true;

                @Override
                public void onClick(View v) {
                    TextView logContent = (TextView) v;
                    // The first tap expands the text: clearing the ellipsis and calling
                    // setSingleLine(false) lifts the line limit. The next tap restores four lines
                    // with a trailing ellipsis, and further taps keep alternating.
                    if (trigger) {
                        trigger = false;
                        logContent.setEllipsize(null);
                        logContent.setSingleLine(trigger);
                    } else {
                        trigger = true;
                        logContent.setMaxLines(4);
                        logContent.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });

        }
    }
}
