/*
 * Looks up the list view and the refresh layout in the inflated screen and stores them in the
 * target's fields, and unbind nulls both. Each lookup throws if its id is missing, and the quoted
 * field name appears in that error.
 */
package com.quavozo.freshmall.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class BaseListActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.base.BaseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
