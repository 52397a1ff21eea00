/*
 * Base for screens that show a paged list with pull-to-refresh and load-more. onCreate inflates a
 * shared layout, connects both gestures to the abstract loadData, shows the loading state and
 * requests page 1. A refresh also requests page 1, while load-more passes on the page number the
 * list reports. Subclasses hand a ListCallback to their requests, so success stops the spinner and
 * shows content, and failure either toasts or shows a retry screen.
 */
package com.quavozo.freshmall.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;
import com.quavozo.freshmall.widget.MoreListView;

public abstract class BaseListActivity extends TitleBarActivity implements
        SwipeRefreshLayout.OnRefreshListener, MoreListView.OnLoadMoreListener {
    @Bind(R.id.list_view)
    public MoreListView mListView;
    @Bind(R.id.refresh_layout)
    public AutoSwipeRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through the title-bar wrapper, which creates statusLayout and lets ButterKnife
        // fill mListView and mRefreshLayout; both are null until then, so the listener setup below
        // must follow it.
        setContentView(R.layout.activity_hot_product);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        // initData runs before the first loadData call, so any state it sets is visible to that
        // first request.
        initData(savedInstanceState);
        statusLayout.showLoading();
        loadData(1);
    }

    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    @Override
    public void onLoadMore(int pageNumber) {
        loadData(pageNumber);
    }

    protected abstract void loadData(int pageNumber);

    public abstract class ListCallback<T> extends ResultCallback<T> {
        @Override
        public void onSuccess(T result) {
            mRefreshLayout.setRefreshing(false);
            statusLayout.showContent();
        }

        @Override
        public void onFailure(String message) {
            mRefreshLayout.setRefreshing(false);
            // A non-null adapter means earlier rows are on screen, so the error is only toasted;
            // with no adapter the area switches to a retry view whose button shows loading and
            // reloads page 1.
            if (mListView.getAdapter() != null) {
                ToastUtils.show(getContext(), message);
            } else {
                statusLayout.showRetry();
                statusLayout.bindRetryView(new ViewHandler() {
                    @Override
                    public void onViewReady(View view) {
                        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                statusLayout.showLoading();
                                loadData(1);
                            }
                        });
                    }
                });
            }
        }
    }
}
