/*
 * Binds the nine profile views UserInfoActivity marks with @Bind: bind finds each id in source,
 * casts it to its field's type, LoaderImageView for the avatar and TextView for the rest, and
 * assigns it to the target; unbind sets all nine fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.LoaderImageView;

public class UserInfoActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any one of these ids stops binding with an error
   * naming that field; the lookups run in field order.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'mUserNickName'");
    target.mUserNickName = finder.castView(view, R.id.user_nickname, "field 'mUserNickName'");
    view = finder.findRequiredView(source, R.id.user_gender, "field 'mUserGender'");
    target.mUserGender = finder.castView(view, R.id.user_gender, "field 'mUserGender'");
    view = finder.findRequiredView(source, R.id.user_birthday, "field 'mUserBirthday'");
    target.mUserBirthday = finder.castView(view, R.id.user_birthday, "field 'mUserBirthday'");
    view = finder.findRequiredView(source, R.id.user_constell, "field 'mUserConstell'");
    target.mUserConstell = finder.castView(view, R.id.user_constell, "field 'mUserConstell'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'mUserSignature'");
    target.mUserSignature = finder.castView(view, R.id.user_signature, "field 'mUserSignature'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    // mobile_status is its own view next to user_mobile; UserInfoActivity writes a bind or modify
    // label into it.
    view = finder.findRequiredView(source, R.id.mobile_status, "field 'mMobileStatus'");
    target.mMobileStatus = finder.castView(view, R.id.mobile_status, "field 'mMobileStatus'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'mUserEmail'");
    target.mUserEmail = finder.castView(view, R.id.user_email, "field 'mUserEmail'");
  }

  /**
   * Clears exactly the fields bind set, after which the target must not touch them until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mUserAvatar = null;
    target.mUserNickName = null;
    target.mUserGender = null;
    target.mUserBirthday = null;
    target.mUserConstell = null;
    target.mUserSignature = null;
    target.mUserMobile = null;
    target.mMobileStatus = null;
    target.mUserEmail = null;
  }
}
