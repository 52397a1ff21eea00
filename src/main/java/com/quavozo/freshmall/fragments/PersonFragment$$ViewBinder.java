package com.quavozo.freshmall.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_layout, "field 'mDynamicLayout'");
    target.mDynamicLayout = (DynamicLayout) finder.castView(view, R.id.dynamic_layout, "field 'mDynamicLayout'");
    view = finder.findRequiredView(source, R.id.account_avatar, "field 'mAccountAvatar'");
    target.mAccountAvatar = (LoaderImageView) finder.castView(view, R.id.account_avatar, "field 'mAccountAvatar'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'mAccountName'");
    target.mAccountName = (TextView) finder.castView(view, R.id.account_name, "field 'mAccountName'");
    view = finder.findRequiredView(source, R.id.account_edit, "field 'mAccountEdit'");
    target.mAccountEdit = (TextView) finder.castView(view, R.id.account_edit, "field 'mAccountEdit'");
  }

  /**
   * Drops the view references so the fragment does not hold detached views after unbind.
   */
  @Override public void unbind(T target) {
    target.mDynamicLayout = null;
    target.mAccountAvatar = null;
    target.mAccountName = null;
    target.mAccountEdit = null;
  }
}
