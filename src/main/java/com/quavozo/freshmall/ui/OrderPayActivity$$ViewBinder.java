/*
 * Connects the three payment-option layouts of OrderPayActivity to its public fields. bind looks
 * up each layout by id as a required view, casts it and assigns it, and unbind sets the same three
 * fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class OrderPayActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.OrderPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description names the field in the error ButterKnife reports when the id is
    // not found in the layout.
    view = finder.findRequiredView(source, R.id.alipay_layout, "field 'mAlipayLayout'");
    target.mAlipayLayout = finder.castView(view, R.id.alipay_layout, "field 'mAlipayLayout'");
    view = finder.findRequiredView(source, R.id.wxpay_layout, "field 'mWXpayLayout'");
    target.mWXpayLayout = finder.castView(view, R.id.wxpay_layout, "field 'mWXpayLayout'");
    view = finder.findRequiredView(source, R.id.unionpay_layout, "field 'mUnionPayLayout'");
    target.mUnionPayLayout = finder.castView(view, R.id.unionpay_layout, "field 'mUnionPayLayout'");
  }

  @Override public void unbind(T target) {
    target.mAlipayLayout = null;
    target.mWXpayLayout = null;
    target.mUnionPayLayout = null;
  }
}
