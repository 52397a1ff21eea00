/*
 * Connects the submit-order screen's fields to views in its inflated layout and releases them
 * again. bind looks up each of the eleven views by resource id and assigns it to the matching
 * public field of the target. unbind clears the same eleven fields, so the two methods must be
 * kept in step whenever a bound field is added or removed.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field if the id is absent from the
   * source. castView converts the found view to the field's declared type. A layout that lacks one
   * of these ids, or gives it an incompatible view class, therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_layout, "field 'mGoodsLayout'");
    target.mGoodsLayout = finder.castView(view, R.id.goods_layout, "field 'mGoodsLayout'");
    view = finder.findRequiredView(source, R.id.freight, "field 'mOrderFreight'");
    target.mOrderFreight = finder.castView(view, R.id.freight, "field 'mOrderFreight'");
    view = finder.findRequiredView(source, R.id.payment, "field 'mOrderPayment'");
    target.mOrderPayment = finder.castView(view, R.id.payment, "field 'mOrderPayment'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'mDiscountPrice'");
    target.mDiscountPrice = finder.castView(view, R.id.discount_price, "field 'mDiscountPrice'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPrice'");
    target.mCouponPrice = finder.castView(view, R.id.coupon_price, "field 'mCouponPrice'");
    view = finder.findRequiredView(source, R.id.leave_message, "field 'mLeaveMessage'");
    target.mLeaveMessage = finder.castView(view, R.id.leave_message, "field 'mLeaveMessage'");
    view = finder.findRequiredView(source, R.id.addruser_layout, "field 'mAddrUserLayout'");
    target.mAddrUserLayout = finder.castView(view, R.id.addruser_layout, "field 'mAddrUserLayout'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'mAddressInfo'");
    target.mAddressInfo = finder.castView(view, R.id.address_detail, "field 'mAddressInfo'");
  }

  /**
   * Setting every field to null stops the activity from keeping references to its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mGoodsLayout = null;
    target.mOrderFreight = null;
    target.mOrderPayment = null;
    target.mTotalPrice = null;
    target.mDiscountPrice = null;
    target.mCouponPrice = null;
    target.mLeaveMessage = null;
    target.mAddrUserLayout = null;
    target.mUserName = null;
    target.mUserMobile = null;
    target.mAddressInfo = null;
  }
}
