/*
 * Binds ClassifyFragment's title bar and both category lists to the views with those ids in the
 * given source, failing when a view is missing. unbind clears those three fields again.
 */
package com.quavozo.freshmall.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class ClassifyFragment$$ViewBinder<T extends ClassifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.main_list, "field 'mMainListView'");
    target.mMainListView = finder.castView(view, R.id.main_list, "field 'mMainListView'");
    view = finder.findRequiredView(source, R.id.more_list, "field 'mMoreListView'");
    target.mMoreListView = finder.castView(view, R.id.more_list, "field 'mMoreListView'");
  }

  /**
   * Clearing the fields stops the fragment from holding the views after unbind.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mMainListView = null;
    target.mMoreListView = null;
  }
}
