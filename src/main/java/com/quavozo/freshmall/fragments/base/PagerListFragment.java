/*
 * Builds a paged list screen on the lazy loader: a swipe refresh layout around a list that asks
 * for more pages. A first load, a pull to refresh and the retry button all request page 1, and
 * scrolling for more requests the page the list reports. Subclasses fetch each page in loadPage
 * and report back through a LoadCallback, which turns off the refresh indicator and switches
 * between the content, loading and retry states.
 */
package com.quavozo.freshmall.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.StateLayoutHelper;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;
import com.quavozo.freshmall.widget.MoreListView;

public abstract class PagerListFragment extends PagerFragment implements SwipeRefreshLayout.OnRefreshListener, MoreListView.OnLoadMoreListener {
    @Bind(R.id.list_view)
    public MoreListView mListView;
    @Bind(R.id.refresh_layout)
    public AutoSwipeRefreshLayout mRefreshLayout;
    public StateLayoutHelper stateHelper;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listview, container, false);
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);

        // The fields are already bound here, because onActivityCreated, which calls this, runs
        // after the view was created and bound.
        stateHelper = StateLayoutHelper.wrap(mRefreshLayout);
        stateHelper.showLoading();
        // A view made again (the page detached and attached) starts empty, so it loads again.
        resetLoad();

        mRefreshLayout.setColorSchemeColors(getColorValue(R.color.color_green));
        mRefreshLayout.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
    }

    @Override
    public void loadData() {
        stateHelper.showLoading();
        loadPage(1);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh keeps the old content visible and relies on the layout's spinner,
        // unlike loadData.
        loadPage(1);
    }

    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(int page) {
        loadPage(page);
    }

    public abstract void loadPage(int page);

    /**
     * Inner class so it can reach the fragment's views; subclasses that override onSuccess or
     * onFailure keep these state changes only by calling super.
     */
    public abstract class LoadCallback<T> extends ResultCallback<T> {
        @Override
        public void onSuccess(T response) {
            mRefreshLayout.setRefreshing(false);
            stateHelper.showContent();
        }

        @Override
        public void onFailure(String message) {
            mRefreshLayout.setRefreshing(false);

            // An adapter means the list already shows data, so the error is only a toast; with no
            // adapter, the whole area turns into the retry state.
            if (mListView.getAdapter() != null) {
                ToastUtils.show(getActivity(), message);
            } else {
                stateHelper.showRetry();
                stateHelper.bindRetryView(new ViewHandler() {
                    @Override
                    public void onViewReady(View view) {
                        view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                stateHelper.showLoading();
                                loadPage(1);
                            }
                        });
                    }
                });
            }
        }
    }
}
