/*
 * Binds the three views that SearchResultActivity uses to its public fields, and clears them
 * again. bind looks up each id in source through the finder and casts it to the field type;
 * findRequiredView raises an error naming the field if the id is absent from the layout. unbind
 * nulls the same three fields.
 */
package com.quavozo.freshmall.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.widget.PagerIndicator;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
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
   * After this runs, mTitleBar, mViewPager and mPagerIndicator read as null, so the activity no
   * longer holds the views bound in bind.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
  }
}
