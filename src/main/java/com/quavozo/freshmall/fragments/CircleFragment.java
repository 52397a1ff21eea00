/*
 * Circle tab shown as a paged list. loadPage always requests one page of the topic feed, and for
 * page 1 it also requests the user's circles, which replace the header grid's adapter when they
 * arrive. Topic results go into one shared list: page 1 empties it first and later pages append.
 * The adapter is created on the first result and only notified after that. The page field records
 * the last page requested, so the callback knows whether to clear.
 */
package com.quavozo.freshmall.fragments;

import android.os.Bundle;

import com.quavozo.freshmall.adapter.CircleListAdapter;
import com.quavozo.freshmall.adapter.TopicAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.CircleGroupResult;
import com.quavozo.freshmall.entity.Topic;
import com.quavozo.freshmall.entity.TopicListResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.HGridLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子 tab: a grid of my circles ending in the "join circle" cell, above the paged topic feed.
 */
public class CircleFragment extends PagerListFragment {

    private HGridLayout circleGrid;
    private TopicAdapter adapter;
    private final List<Topic> topics = new ArrayList<>();
    private int page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tab is shown and hidden, not paged, so nothing else sets the hint PagerFragment loads on
        setUserVisibleHint(true);
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        circleGrid = new HGridLayout(getActivity());
        circleGrid.setNumColumns(4);
        // The grid starts with an adapter over no circles, so the header exists before the circle
        // request answers.
        circleGrid.setAdapter(new CircleListAdapter(getActivity(), null));
        mListView.addHeaderView(circleGrid);
        mListView.setDivider(null);
    }

    @Override
    public void loadPage(int page) {
        this.page = page;
        // Only the first page, which is also what a refresh loads, asks for circles, so scrolling
        // on does not reload the grid.
        if (page == 1) {
            new ApiRequest.Builder(getActivity())
                    .url("http://sns.store.example/circle.php?c=circle&a=user_circle")
                    .param("id", AppController.getInstance().getUserId())
                    .callback(circleCallback)
                    .tag(this)
                    .post();
        }
        new ApiRequest.Builder(getActivity())
                .url("http://sns.community.example/circle.php?c=topic&a=lists")
                .param("page", page)
                .callback(topicCallback)
                .tag(this)
                .post();
    }

    private final ResultCallback<CircleGroupResult> circleCallback = new ResultCallback<CircleGroupResult>() {
        @Override
        public void onSuccess(CircleGroupResult result) {
            circleGrid.setAdapter(new CircleListAdapter(getActivity(), result.data));
        }

        // On failure the grid keeps its previous adapter.
        @Override
        public void onFailure(String message) {
        }
    };

    private final LoadCallback<TopicListResult> topicCallback = new LoadCallback<TopicListResult>() {
        @Override
        public void onSuccess(TopicListResult result) {
            // The LoadCallback success step runs first, before any rows change.
            super.onSuccess(result);
            // Cleared only when the first page arrives, so the list never holds rows it was not told about
            if (page == 1) {
                topics.clear();
            }
            // An empty page adds nothing and leaves the page info unchanged; page and page_count
            // from the answer tell the list how far paging can go.
            if (!ListUtils.isEmpty(result.data.list)) {
                mListView.setPageInfo(result.data.page, result.data.page_count);
                topics.addAll(result.data.list);
            }
            if (adapter == null) {
                adapter = new TopicAdapter(getActivity(), topics);
                mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };
}
