/*
 * Loads a paged list of courses for the user id held by AppController and shows it in the
 * inherited paged list view. loadPage posts the user id and page number, and listCallback appends
 * each response to the shared courses list, updates the list view's page info, and then either
 * installs a CourseListAdapter on the first response or hands the grown list to the existing
 * adapter.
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

public class CourseFragment extends PagerListFragment {

    List<Course> courses = new ArrayList<Course>();
    CourseListAdapter courseAdapter;

    @Override
    public void loadPage(int page) {
        // Page 1 starts a fresh load, so earlier rows are dropped here; later pages only append in
        // the callback.
        if (page == 1) {
            courses.clear();
        }
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(getActivity())
                .url("http://sns.community.example/circle.php?c=user&a=my_collection_tutorial")
                .param("id", userId)
                .param("page", page)
                .callback(listCallback)
                .tag(this)
                .post();
    }

    /**
     * Every page request shares this callback, and each success adds that page's rows rather than
     * replacing them.
     */
    private final LoadCallback<CourseListResult> listCallback = new LoadCallback<CourseListResult>() {
        @Override
        public void onSuccess(CourseListResult result) {
            super.onSuccess(result);
            CourseListResult.CourseListDetail data = result.data;
            mListView.setPageInfo(data.page,data.page_count);
            courses.addAll(data.list);
            if (mListView.getAdapter() == null) {
                courseAdapter = new CourseListAdapter(getActivity(), courses);
                mListView.setAdapter(courseAdapter);
            } else {
                courseAdapter.setItems(courses);
                courseAdapter.notifyDataSetChanged();
            }

        }
    };
}
