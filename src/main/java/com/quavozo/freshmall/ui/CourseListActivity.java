/*
 * Shows a paged list of cooking courses. loadData posts one request per page; the callback passes
 * the page counters to the list and then either replaces the adapter for the first page or appends
 * to the existing adapter's items.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CourseListAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CourseListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.ui.base.BaseListActivity;

public class CourseListActivity extends BaseListActivity {

    /**
     * Created when page 1 arrives and reused for every later page.
     */
    private CourseListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CourseListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.cate_recommend);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        // Transparent 10dp dividers act as spacing between course cards.
        mListView.setDivider(getResources().getDrawable(R.drawable.divider_transparent_bg));
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.common_padding_10dp));
    }

    @Override
    protected void loadData(int page) {
        new ApiRequest.Builder(this)
                .url("http://sns.shop.example/circle.php?c=tutorial&a=lists")
                .param("page", page)
                .callback(resultCallback)
                .tag(this)
                .post();
    }

    private final ListCallback<CourseListResult> resultCallback = new ListCallback<CourseListResult>() {
        @Override
        public void onSuccess(CourseListResult courseListResult) {
            super.onSuccess(courseListResult);
            CourseListResult.CourseListDetail courseListDetail = courseListResult.data;
            mListView.setPageInfo(courseListDetail.page, courseListDetail.page_count);
            if (courseListDetail.page > 1) { // later pages go after the courses shown
                // Appends to the adapter's own item list, so page 1 must have been loaded first to
                // create the adapter.
                adapter.getItems().addAll(courseListDetail.list);
                adapter.notifyDataSetChanged();
            } else {
                // A first-page result replaces the adapter, which drops any pages shown before, as
                // on a refresh.
                adapter = new CourseListAdapter(getContext(), courseListDetail.list);
                mListView.setAdapter(adapter);
            }
        }
    };

}
