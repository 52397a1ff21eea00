/*
 * Defers a page's first data load until its view exists and the pager has marked it visible, then
 * loads only once. Visibility hints and onActivityCreated both lead into tryLoadData. Its needLoad
 * flag stops repeat loads until resetLoad sets it again.
 */
package com.quavozo.freshmall.fragments.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerFragment extends SuperFragment {
    /**
     * Cleared just before loadData runs, so later visibility changes do not reload the page.
     */
    private boolean needLoad = true;
    protected boolean userVisible = false;
    private boolean viewCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    protected void onUserVisible() {
        tryLoadData();
    }

    protected void onUserInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subclasses set up their views here before the first load attempt, because that attempt
        // may call loadData straight away.
        onPrepareData(savedInstanceState);
        tryLoadData();
    }

    // Loads only once the view exists and the page is visible
    private void tryLoadData() {
        if (viewCreated && userVisible && needLoad) {
            needLoad = false;
            loadData();
        }
    }

    public void resetLoad() {
        needLoad = true;
    }

    public void onPrepareData(Bundle savedInstanceState) {

    }

    public abstract void loadData();
}
