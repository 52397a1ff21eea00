/*
 * ButterKnife binder for GiftExchangeFragment. It finds the gift image, the verification image,
 * the refresh icon, both code fields and the confirm button in the inflated view, and stores them
 * in the fragment's public fields; unbind clears those fields. The fields must stay non-private
 * because this class assigns them directly.
 */
package com.quavozo.freshmall.fragments;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

/**
 * Generated. Don't modify!
 */
public class GiftExchangeFragment$$ViewBinder<T extends com.quavozo.freshmall.fragments.GiftExchangeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required, so a missing id fails the bind instead of leaving a null field for
   * initViews to use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.img_gift_info= finder.castView(finder.findRequiredView(source, R.id.img_gift_info, "field 'img_gift_info'"), R.id.img_gift_info, "field 'img_gift_info'");
    target.img_code= finder.castView(finder.findRequiredView(source, R.id.img_code, "field 'img_code'"), R.id.img_code, "field 'img_code'");
    target.img_refresh= finder.castView(finder.findRequiredView(source, R.id.img_refresh, "field 'img_refresh'"), R.id.img_refresh, "field 'img_refresh'");
    target.edt_redeem_code= finder.castView(finder.findRequiredView(source, R.id.edt_redeem_code, "field 'edt_redeem_code'"), R.id.edt_redeem_code, "field 'edt_redeem_code'");
    target.edt_check_code= finder.castView(finder.findRequiredView(source, R.id.edt_check_code, "field 'edt_check_code'"), R.id.edt_check_code, "field 'edt_check_code'");
    target.btn_ok= finder.castView(finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'"), R.id.btn_ok, "field 'btn_ok'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views.
   */
  @Override public void unbind(T target) {
    target.img_gift_info= null;
    target.img_code= null;
    target.img_refresh= null;
    target.edt_redeem_code= null;
    target.edt_check_code= null;
    target.btn_ok= null;
  }
}
