/*
 * Binds NotifyDetailActivity's three TextViews by id. bind looks up each required view in source
 * and casts it into the matching public field, and unbind sets those fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class NotifyDetailActivity$$ViewBinder<T extends NotifyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so the layout
    // must contain all three views.
    view = finder.findRequiredView(source, R.id.log_time, "field 'mLogTime'");
    target.mLogTime = finder.castView(view, R.id.log_time, "field 'mLogTime'");
    view = finder.findRequiredView(source, R.id.log_title, "field 'mLogTitle'");
    target.mLogTitle = finder.castView(view, R.id.log_title, "field 'mLogTitle'");
    view = finder.findRequiredView(source, R.id.log_content, "field 'mLogContent'");
    target.mLogContent = finder.castView(view, R.id.log_content, "field 'mLogContent'");
  }

  @Override public void unbind(T target) {
    target.mLogTime = null;
    target.mLogTitle = null;
    target.mLogContent = null;
  }
}
