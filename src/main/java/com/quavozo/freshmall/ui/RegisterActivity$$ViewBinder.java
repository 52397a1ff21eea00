/*
 * Copies eight views from the inflated registration layout into RegisterActivity's public fields
 * and clears them again on unbind, so the activity's code can use the widgets directly. bind looks
 * up each view by its resource id and casts it to the field's declared type. unbind nulls the same
 * eight fields, which the activity must not touch afterward.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks up the view by id and then casts it to the field type. Under
   * ButterKnife, a missing view or a wrong type fails with the quoted field name in the message.
   * Binding therefore has to run after the activity has set its content view, or every lookup here
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_mobile, "field 'mRegisterMobile'");
    target.mRegisterMobile = finder.castView(view, R.id.register_mobile, "field 'mRegisterMobile'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'mVerificationCode'");
    target.mVerificationCode = finder.castView(view, R.id.verification_code, "field 'mVerificationCode'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'mRegisterPassword'");
    target.mRegisterPassword = finder.castView(view, R.id.register_password, "field 'mRegisterPassword'");
    view = finder.findRequiredView(source, R.id.send_verification_code, "field 'mSendVerificationCode'");
    target.mSendVerificationCode = finder.castView(view, R.id.send_verification_code, "field 'mSendVerificationCode'");
    view = finder.findRequiredView(source, R.id.register_complete, "field 'mRegisterComplete'");
    target.mRegisterComplete = finder.castView(view, R.id.register_complete, "field 'mRegisterComplete'");
    view = finder.findRequiredView(source, R.id.agreement_layout, "field 'mAgreementLayout'");
    target.mAgreementLayout = finder.castView(view, R.id.agreement_layout, "field 'mAgreementLayout'");
    view = finder.findRequiredView(source, R.id.service_agreement, "field 'mServiceAgreement'");
    target.mServiceAgreement = finder.castView(view, R.id.service_agreement, "field 'mServiceAgreement'");
    view = finder.findRequiredView(source, R.id.agreement_text, "field 'mAgreementText'");
    target.mAgreementText = finder.castView(view, R.id.agreement_text, "field 'mAgreementText'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity no longer holds references to the old
   * views.
   */
  @Override public void unbind(T target) {
    target.mRegisterMobile = null;
    target.mVerificationCode = null;
    target.mRegisterPassword = null;
    target.mSendVerificationCode = null;
    target.mRegisterComplete = null;
    target.mAgreementLayout = null;
    target.mServiceAgreement = null;
    target.mAgreementText = null;
  }
}
