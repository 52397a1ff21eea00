/*
 * Looks up MessageActivity's three ViewGroup rows by id in the given source and stores them in the
 * target's fields. unbind nulls the same fields so the activity stops holding the views.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: the ButterKnife finder fails with the quoted field name if a view is
   * missing or has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout'");
    target.mCouponLayout = finder.castView(view, R.id.coupon_layout, "field 'mCouponLayout'");
    view = finder.findRequiredView(source, R.id.activity_layout, "field 'mActivityLayout'");
    target.mActivityLayout = finder.castView(view, R.id.activity_layout, "field 'mActivityLayout'");
    view = finder.findRequiredView(source, R.id.notify_layout, "field 'mNotifyLayout'");
    target.mNotifyLayout = finder.castView(view, R.id.notify_layout, "field 'mNotifyLayout'");
  }

  @Override public void unbind(T target) {
    target.mCouponLayout = null;
    target.mActivityLayout = null;
    target.mNotifyLayout = null;
  }
}
