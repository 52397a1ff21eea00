/*
 * Binds ModifyMobActivity's six views by id from the given source: the number and code inputs, the
 * send-code and submit buttons, and the two step labels. unbind nulls all six.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class ModifyMobActivity$$ViewBinder<T extends ModifyMobActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required; the finder fails with the quoted field name if a view is missing or its
   * type does not match the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_mobile, "field 'mRegisterMobile'");
    target.mRegisterMobile = finder.castView(view, R.id.register_mobile, "field 'mRegisterMobile'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.verification_code, "field 'mVerificationCode'");
    view = finder.findRequiredView(source, R.id.send_verification_code, "field 'mSendVerificationCode'");
    target.mSendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'mSendVerificationCode'");
    // The bind_mobile button is stored in mRegisterComplete, which the activity uses as its submit
    // button for both steps.
    view = finder.findRequiredView(source, R.id.bind_mobile, "field 'mRegisterComplete'");
    target.mRegisterComplete = finder.castView(view, R.id.bind_mobile, "field 'mRegisterComplete'");
    view = finder.findRequiredView(source, R.id.verify_mobile, "field 'mVerifyMobile'");
    target.mVerifyMobile = finder.castView(view, R.id.verify_mobile, "field 'mVerifyMobile'");
    view = finder.findRequiredView(source, R.id.binding_mobile, "field 'mBindingMobile'");
    target.mBindingMobile = finder.castView(view, R.id.binding_mobile, "field 'mBindingMobile'");
  }

  @Override public void unbind(T target) {
    target.mRegisterMobile = null;
    target.mVerificationCode = null;
    target.mSendVerificationCode = null;
    target.mRegisterComplete = null;
    target.mVerifyMobile = null;
    target.mBindingMobile = null;
  }
}
