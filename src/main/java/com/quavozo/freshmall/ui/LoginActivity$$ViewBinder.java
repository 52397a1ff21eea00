/*
 * Generated ButterKnife binder for the login screen. bind looks up each required view by id in the
 * source, casts it to the target field's type and assigns it, failing with the field description
 * if the view is missing. unbind clears the same five fields. Those fields must stay non-private
 * in LoginActivity, and a renamed id or field must be changed here as well.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class LoginActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mLoginMobile'");
    target.mLoginMobile = finder.castView(view, R.id.login_mobile, "field 'mLoginMobile'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
    target.mLoginPassword = finder.castView(view, R.id.login_password, "field 'mLoginPassword'");
    view = finder.findRequiredView(source, R.id.sina_login, "field 'mSinaLoginButton'");
    target.mSinaLoginButton = finder.castView(view, R.id.sina_login, "field 'mSinaLoginButton'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'mQQLoginButton'");
    target.mQQLoginButton = finder.castView(view, R.id.qq_login, "field 'mQQLoginButton'");
    view = finder.findRequiredView(source, R.id.weixin_login, "field 'mWechatLoginButton'");
    target.mWechatLoginButton = finder.castView(view, R.id.weixin_login, "field 'mWechatLoginButton'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the binder's view references, so the views are not held after
    // unbinding.
    target.mLoginMobile = null;
    target.mLoginPassword = null;
    target.mSinaLoginButton = null;
    target.mQQLoginButton = null;
    target.mWechatLoginButton = null;
  }
}
