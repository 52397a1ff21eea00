package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

/**
 * Binds the three text views of NotifyDetailActivity by id; a missing id fails binding through
 * findRequiredView.
 */
public class NotifyDetailActivity$$ViewBinder<T extends NotifyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.log_time, "field 'mLogTime'");
    target.mLogTime = (TextView) finder.castView(view, R.id.log_time, "field 'mLogTime'");
    view = (View) finder.findRequiredView(source, R.id.log_title, "field 'mLogTitle'");
    target.mLogTitle = (TextView) finder.castView(view, R.id.log_title, "field 'mLogTitle'");
    view = (View) finder.findRequiredView(source, R.id.log_content, "field 'mLogContent'");
    target.mLogContent = (TextView) finder.castView(view, R.id.log_content, "field 'mLogContent'");
  }

  /**
   * Clears the view fields so the activity holds no views once unbound.
   */
  @Override public void unbind(T target) {
    target.mLogTime = null;
    target.mLogTitle = null;
    target.mLogContent = null;
  }
}
