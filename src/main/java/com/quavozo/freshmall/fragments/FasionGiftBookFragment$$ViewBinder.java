/*
 * ButterKnife binder that fills FasionGiftBookFragment's list view and refresh layout from the
 * inflated view, and clears them again.
 */
package com.quavozo.freshmall.fragments;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

/**
 * Generated. Don't modify!
 */
public class FasionGiftBookFragment$$ViewBinder<T extends com.quavozo.freshmall.fragments.FasionGiftBookFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing either id fails here rather than leaving a null
   * field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mListView= finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
    target.mRefreshLayout= finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView= null;
    target.mRefreshLayout= null;
  }
}
