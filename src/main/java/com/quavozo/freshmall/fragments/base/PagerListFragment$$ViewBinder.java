/*
 * Looks up the list view and the refresh layout by id, casts them into the fragment's fields, and
 * clears the fields again on unbind.
 */
package com.quavozo.freshmall.fragments.base;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;
import com.quavozo.freshmall.widget.MoreListView;

public class PagerListFragment$$ViewBinder<T extends PagerListFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A view missing from the layout makes the lookup fail, and the description string names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.list_view,
                "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view,
                "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refresh_layout,
                "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout,
                "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulls both fields so the fragment holds no views after unbinding.
        target.mListView = null;
        target.mRefreshLayout = null;
    }
}
