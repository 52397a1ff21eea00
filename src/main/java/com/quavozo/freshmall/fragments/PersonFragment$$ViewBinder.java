/*
 * Looks up four views of PersonFragment's layout by id and assigns them to its public fields, each
 * cast to the field's type; unbind sets them back to null. findRequiredView fails with a message
 * that names the field when a view is missing.
 */
package com.quavozo.freshmall.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_layout, "field 'mDynamicLayout'");
    target.mDynamicLayout = finder.castView(view, R.id.dynamic_layout, "field 'mDynamicLayout'");
    view = finder.findRequiredView(source, R.id.account_avatar, "field 'mAccountAvatar'");
    target.mAccountAvatar = finder.castView(view, R.id.account_avatar, "field 'mAccountAvatar'");
    view = finder.findRequiredView(source, R.id.account_name, "field 'mAccountName'");
    target.mAccountName = finder.castView(view, R.id.account_name, "field 'mAccountName'");
    view = finder.findRequiredView(source, R.id.account_edit, "field 'mAccountEdit'");
    target.mAccountEdit = finder.castView(view, R.id.account_edit, "field 'mAccountEdit'");
  }

  /**
   * Clearing the fields stops the fragment from holding views after they are unbound.
   */
  @Override public void unbind(T target) {
    target.mDynamicLayout = null;
    target.mAccountAvatar = null;
    target.mAccountName = null;
    target.mAccountEdit = null;
  }
}
