/*
 * Binds GoodsListActivity's title bar, view pager and pager indicator by resource id in bind,
 * casting each to its field type, and clears all three in unbind.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'mPagerIndicator'");
  }

  /**
   * Sets each field that bind assigned back to null.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
  }
}
