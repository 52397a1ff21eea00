/*
 * Binds the refund screen's reason row, reason title, description field and submit button to the
 * activity's public fields, and clears them again. bind requires each view by id and casts it to
 * the declared field type. unbind nulls all four fields so the activity releases its views.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class RefundMoneyActivity$$ViewBinder<T extends RefundMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reason_layout, "field 'mReasonLayout'");
        target.mReasonLayout = finder.castView(view, R.id.reason_layout, "field 'mReasonLayout'");
        view = finder.findRequiredView(source, R.id.reason_title, "field 'mReasonTitle'");
        target.mReasonTitle = finder.castView(view, R.id.reason_title, "field 'mReasonTitle'");
        view = finder.findRequiredView(source, R.id.refund_content, "field 'mRefundContent'");
        target.mRefundContent = finder.castView(view, R.id.refund_content, "field 'mRefundContent'");
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
        target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    }

    /**
     * Clears the same four fields that bind sets, in the same order.
     */
    @Override public void unbind(T target) {
        target.mReasonLayout = null;
        target.mReasonTitle = null;
        target.mRefundContent = null;
        target.mSubmit = null;
    }
}
