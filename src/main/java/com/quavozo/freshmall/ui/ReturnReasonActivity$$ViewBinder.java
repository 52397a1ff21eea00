/*
 * Copies four views from the return-reason layout into ReturnReasonActivity's public fields by
 * resource id, with a cast to each field's type. unbind nulls the same four fields again.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class ReturnReasonActivity$$ViewBinder<T extends ReturnReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_layout, "field 'mGridLayout'");
    target.mGridLayout = finder.castView(view, R.id.grid_layout, "field 'mGridLayout'");
    view = finder.findRequiredView(source, R.id.reason_layout, "field 'mReasonLayout'");
    target.mReasonLayout = finder.castView(view, R.id.reason_layout, "field 'mReasonLayout'");
    view = finder.findRequiredView(source, R.id.reason_title, "field 'mReasonTitle'");
    target.mReasonTitle = finder.castView(view, R.id.reason_title, "field 'mReasonTitle'");
    view = finder.findRequiredView(source, R.id.refund_content, "field 'mRefundContent'");
    target.mRefundContent = finder.castView(view, R.id.refund_content, "field 'mRefundContent'");
  }

  @Override public void unbind(T target) {
    target.mGridLayout = null;
    target.mReasonLayout = null;
    target.mReasonTitle = null;
    target.mRefundContent = null;
  }
}
