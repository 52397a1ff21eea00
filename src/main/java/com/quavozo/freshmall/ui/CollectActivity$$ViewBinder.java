/*
 * Binds CollectActivity's pager and tab indicator. bind looks up each view by id, where
 * findRequiredView fails with the quoted field name if the id is missing, and casts it into the
 * activity's field. unbind sets both fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class CollectActivity$$ViewBinder<T extends CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'mPagerIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mPagerIndicator = null;
  }
}
