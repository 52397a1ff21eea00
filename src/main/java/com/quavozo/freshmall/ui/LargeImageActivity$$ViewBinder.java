/*
 * Binds the required views view_pager and circle_indicator to the activity's mViewPager and
 * mIndicator fields, casting each to the field's type; unbind sets both fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class LargeImageActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.LargeImageActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.circle_indicator, "field 'mIndicator'");
  }

  public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
