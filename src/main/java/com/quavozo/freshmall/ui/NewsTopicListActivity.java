/*
 * Shows a paged list of topics. loadData posts the page number to a topic-list endpoint, and the
 * callback appends each returned page to the shared topics list. The first non-empty response
 * creates a TopicAdapter, and later responses refresh it. Page 1 clears the list first, so a
 * reload starts over.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.TopicAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.Topic;
import com.quavozo.freshmall.entity.TopicListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsTopicListActivity extends BaseListActivity {


    List<Topic> topics = new ArrayList<>();

    /**
     * Opens this screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewsTopicListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.news_topic_list);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The 10dp spacer is added as a header before the callback sets any adapter, so it sits
        // above the first row.
        View headerView = inflateLayout(R.layout.common_listview_10dp_header);
        mListView.addHeaderView(headerView);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
        mListView.setDivider(null);
    }

    @Override
    public void loadData(int page) {
        // Page 1 is a fresh load, so the list is emptied and any existing adapter is notified,
        // which removes stale rows before the request returns.
        if (page == 1) {
            topics.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        new ApiRequest.Builder(this)
                .url("http://sns.community.example/circle.php?c=topic&a=lists")
                .param("page", page)
                .callback(callback)
                .post();
    }

    TopicAdapter adapter;

    private final ListCallback<TopicListResult> callback = new ListCallback<TopicListResult>() {
        @Override
        public void onSuccess(TopicListResult result) {
            super.onSuccess(result);
            TopicListResult.Data data = result.data;
            // An empty page shows the empty state and leaves the list and its page info unchanged.
            if (ListUtils.isEmpty(data.list)) {
                statusLayout.showEmpty();
            } else {
                mListView.setPageInfo(data.page, data.page_count);
                topics.addAll(data.list);

                // getAdapter stays null until the first non-empty response, so the adapter is
                // built only once. Later pages hand the same grown list back and notify the
                // adapter.
                if (mListView.getAdapter() == null) {
                    adapter = new TopicAdapter(getContext(), topics);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setItems(topics);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
}
