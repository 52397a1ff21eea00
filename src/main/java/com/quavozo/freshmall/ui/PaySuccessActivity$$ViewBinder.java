/*
 * Binds the single order_price view into PaySuccessActivity's mOrderPrice with a required lookup,
 * which fails if the layout lacks that id; unbind sets the field back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_price, "field 'mOrderPrice'");
    target.mOrderPrice = finder.castView(view, R.id.order_price, "field 'mOrderPrice'");
  }

  @Override public void unbind(T target) {
    target.mOrderPrice = null;
  }
}
