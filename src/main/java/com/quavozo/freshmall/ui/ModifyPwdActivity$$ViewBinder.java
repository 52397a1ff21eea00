/*
 * Binds ModifyPwdActivity's old and new password inputs and its submit button by id from the given
 * source, and nulls them on unbind.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class ModifyPwdActivity$$ViewBinder<T extends ModifyPwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required; the finder fails with the quoted field name when a view is missing or
   * has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_password, "field 'mOldPassword'");
    target.mOldPassword = finder.castView(view, R.id.old_password, "field 'mOldPassword'");
    view = finder.findRequiredView(source, R.id.new_password, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.new_password, "field 'mNewPassword'");
    view = finder.findRequiredView(source, R.id.modify_complete, "field 'mModifyComplete'");
    target.mModifyComplete = finder.castView(view, R.id.modify_complete, "field 'mModifyComplete'");
  }

  @Override public void unbind(T target) {
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mModifyComplete = null;
  }
}
