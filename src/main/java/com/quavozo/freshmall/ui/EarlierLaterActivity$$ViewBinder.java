/*
 * Binds EarlierLaterActivity's two headers, zao and wan, to its six view fields by id. Each header
 * is a clickable layout holding a time label and a status label. unbind sets all six fields back
 * to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class EarlierLaterActivity$$ViewBinder<T extends EarlierLaterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing from the layout, and each cast fails if the view's
    // type differs from the field, so the layout must contain all six views.
    view = finder.findRequiredView(source, R.id.zao_layout, "field 'mZaoLayout'");
    target.mZaoLayout = finder.castView(view, R.id.zao_layout, "field 'mZaoLayout'");
    view = finder.findRequiredView(source, R.id.zao_time, "field 'mZaoTime'");
    target.mZaoTime = finder.castView(view, R.id.zao_time, "field 'mZaoTime'");
    view = finder.findRequiredView(source, R.id.zao_status, "field 'mZaoStatus'");
    target.mZaoStatus = finder.castView(view, R.id.zao_status, "field 'mZaoStatus'");
    view = finder.findRequiredView(source, R.id.wan_layout, "field 'mWanLayout'");
    target.mWanLayout = finder.castView(view, R.id.wan_layout, "field 'mWanLayout'");
    view = finder.findRequiredView(source, R.id.wan_time, "field 'mWanTime'");
    target.mWanTime = finder.castView(view, R.id.wan_time, "field 'mWanTime'");
    view = finder.findRequiredView(source, R.id.wan_status, "field 'mWanStatus'");
    target.mWanStatus = finder.castView(view, R.id.wan_status, "field 'mWanStatus'");
  }

  /**
   * After unbind, any use of these fields before the next bind meets null.
   */
  @Override public void unbind(T target) {
    target.mZaoLayout = null;
    target.mZaoTime = null;
    target.mZaoStatus = null;
    target.mWanLayout = null;
    target.mWanTime = null;
    target.mWanStatus = null;
  }
}
