/*
 * Binds the four required views list_view, activity_status, count_down_text and timer_view to the
 * matching activity fields, casting each to its declared type.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class LimitShopActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.LimitShopActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.activity_status, "field 'mActivityStatus'");
    target.mActivityStatus = finder.castView(view, R.id.activity_status, "field 'mActivityStatus'");
    view = finder.findRequiredView(source, R.id.count_down_text, "field 'mCountDownText'");
    target.mCountDownText = finder.castView(view, R.id.count_down_text, "field 'mCountDownText'");
    view = finder.findRequiredView(source, R.id.timer_view, "field 'mTimerView'");
    target.mTimerView = finder.castView(view, R.id.timer_view, "field 'mTimerView'");
  }

  /**
   * Clears the same four fields, so the activity no longer refers to the bound views.
   */
  public void unbind(T target) {
    target.mListView = null;
    target.mActivityStatus = null;
    target.mCountDownText = null;
    target.mTimerView = null;
  }
}
