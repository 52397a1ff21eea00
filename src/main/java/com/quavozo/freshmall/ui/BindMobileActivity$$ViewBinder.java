/*
 * Binds BindMobileActivity's four views by id and clears them on unbind, under ButterKnife's
 * ViewBinder contract. Each lookup is required, so a missing or wrongly typed view throws with the
 * quoted field name.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class BindMobileActivity$$ViewBinder<T extends BindMobileActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRegisterMobile = finder.castView(finder.findRequiredView(source, R.id.register_mobile, "field 'mRegisterMobile'"), R.id.register_mobile, "field 'mRegisterMobile'");
        target.mVerificationCode = finder.castView(finder.findRequiredView(source, R.id.verification_code, "field 'mVerificationCode'"), R.id.verification_code, "field 'mVerificationCode'");
        target.mSendVerificationCode = finder.castView(finder.findRequiredView(source, R.id.send_verification_code, "field 'mSendVerificationCode'"), R.id.send_verification_code, "field 'mSendVerificationCode'");
        // mRegisterComplete is bound to the bind_mobile button id, not to an id matching its field
        // name.
        target.mRegisterComplete = finder.castView(finder.findRequiredView(source, R.id.bind_mobile, "field 'mRegisterComplete'"), R.id.bind_mobile, "field 'mRegisterComplete'");
    }

    /**
     * Nulls the same four fields that bind set.
     */
    @Override
    public void unbind(T target) {
        target.mRegisterMobile = null;
        target.mVerificationCode = null;
        target.mSendVerificationCode = null;
        target.mRegisterComplete = null;
    }
}
