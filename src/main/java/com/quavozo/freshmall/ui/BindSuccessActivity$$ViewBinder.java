/*
 * Binds the required status TextView of BindSuccessActivity by id and nulls it on unbind, under
 * ButterKnife's ViewBinder contract.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class BindSuccessActivity$$ViewBinder<T extends BindSuccessActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mStatus = finder.castView(finder.findRequiredView(source, R.id.status, "field 'mStatus'"), R.id.status, "field 'mStatus'");
    }

    @Override
    public void unbind(T target) {
        target.mStatus = null;
    }
}
