/*
 * Wires the product list screen's views into the activity's public fields and later releases them.
 * bind looks up each view by resource id in the given source and casts it to the field's type, and
 * unbind sets the same six fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.CartNumberView;
import com.quavozo.freshmall.widget.PagerIndicator;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // mTitleLeft is assigned without castView because its field is a plain View. findRequiredView
    // fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'mTitleLeft'");
    target.mTitleLeft = view;
    view = finder.findRequiredView(source, R.id.titlebar_input, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.titlebar_input, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.cart_view, "field 'mNumberView'");
    target.mNumberView = finder.castView(view, R.id.cart_view, "field 'mNumberView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.pager_indicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.img_show, "field 'img_show'");
    target.img_show = finder.castView(view, R.id.img_show, "field 'img_show'");
  }

  /**
   * After unbind the activity holds no references to its views, so any field read before the next
   * bind gives null.
   */
  @Override public void unbind(T target) {
    target.mTitleLeft = null;
    target.mEditText = null;
    target.mNumberView = null;
    target.mViewPager = null;
    target.mPagerIndicator = null;
    target.img_show = null;
  }
}
