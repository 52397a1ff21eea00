/*
 * Loads the user's collected albums page by page and shows them in the paged list. loadPage posts
 * the user id and page number, and pageCallback appends each returned page to one shared albums
 * list that backs the adapter.
 */
package com.quavozo.freshmall.fragments;

import com.quavozo.freshmall.adapter.CourseListAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.Course;
import com.quavozo.freshmall.entity.CourseListResult;
import com.quavozo.freshmall.fragments.base.PagerListFragment;
import com.quavozo.freshmall.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 - 专辑 碎片
 */
public class AlbumFragment extends PagerListFragment {

    CourseListAdapter adapter;
    List<Course> albums = new ArrayList<Course>();

    /**
     * Runs once a page arrives. It reports page and page_count to the list for paging and appends
     * the items. It creates the adapter on the first response and afterwards only refreshes it,
     * because albums keeps growing.
     */
    private final LoadCallback<CourseListResult> pageCallback = new LoadCallback<CourseListResult>() {
        @Override
        public void onSuccess(CourseListResult pageResult) {
            super.onSuccess(pageResult);
            CourseListResult.CourseListDetail pageResultData = pageResult.data;
            mListView.setPageInfo(pageResultData.page, pageResultData.page_count);

            albums.addAll(pageResultData.list);

            if (mListView.getAdapter() == null) {
                adapter = new CourseListAdapter(getActivity(), albums);
                mListView.setAdapter(adapter);
            } else {
                adapter.setItems(albums);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void loadPage(int page) {
        // Page 1 starts a fresh load, so earlier pages are dropped here; without this a refresh
        // would append duplicates.
        if (page == 1) {
            albums.clear();
        }
        int id = AppController.getInstance().getUserId();
        new ApiRequest.Builder(getActivity())
                .url("http://sns.shop.example/circle.php?c=user&a=my_collection_album")
                .param("id", id)
                .param("page", page)
                .callback(pageCallback)
                .tag(this)
                .post();
    }


}
