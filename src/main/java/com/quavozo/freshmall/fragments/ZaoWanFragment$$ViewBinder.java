/*
 * Binds the five views a ZaoWanFragment uses from its layout into its public fields: the goods
 * list, the refresh layout, the countdown hint text, the timer and the countdown icon. unbind
 * nulls them all again. Each lookup goes through findRequiredView, so a layout missing one of
 * these ids fails at bind time rather than later as a null field. castView likewise rejects a view
 * whose type does not match its field.
 */
package com.quavozo.freshmall.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.timer.TimerView;
import com.quavozo.freshmall.widget.MoreListView;

public class ZaoWanFragment$$ViewBinder<T extends com.quavozo.freshmall.fragments.ZaoWanFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.count_down_text, "field 'mCountTimeHint'");
    target.mCountTimeHint = finder.castView(view, R.id.count_down_text, "field 'mCountTimeHint'");
    view = finder.findRequiredView(source, R.id.timer_view, "field 'mTimerView'");
    target.mTimerView = finder.castView(view, R.id.timer_view, "field 'mTimerView'");
    view = finder.findRequiredView(source, R.id.count_down_icon, "field 'mCountDownIcon'");
    target.mCountDownIcon = finder.castView(view, R.id.count_down_icon, "field 'mCountDownIcon'");
  }

  /**
   * Clears every field set in bind, so the fragment holds no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mCountTimeHint = null;
    target.mTimerView = null;
    target.mCountDownIcon = null;
  }
}
