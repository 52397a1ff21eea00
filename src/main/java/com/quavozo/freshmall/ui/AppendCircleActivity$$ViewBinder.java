/*
 * Binds AppendCircleActivity's two list fields to the main_list and more_list views in the source,
 * casting each to its field type, and nulls both fields on unbind.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import com.quavozo.freshmall.R;

public class AppendCircleActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.AppendCircleActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an ID is absent, using the quoted field name in its message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_list, "field 'mMainListView'");
    target.mMainListView = finder.castView(view, R.id.main_list, "field 'mMainListView'");
    view = finder.findRequiredView(source, R.id.more_list, "field 'mMoreListView'");
    target.mMoreListView = finder.castView(view, R.id.more_list, "field 'mMoreListView'");
  }

  @Override public void unbind(T target) {
    target.mMainListView = null;
    target.mMoreListView = null;
  }
}
