/*
 * Connects each view field of the order detail screen to its view in the layout, and releases them
 * again. bind looks up every id in the given source, casts the view to the field's declared type
 * and stores it on the target. unbind sets the same sixteen fields back to null so the activity
 * holds no view references afterwards. bind must run after the layout is inflated, because every
 * lookup is a required one.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

/**
 * The target's fields are public, so this class in the same package can assign them directly.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id, failing with an error that names the field when
   * it is absent, then casts it to the field's type. The quoted text describes the field in those
   * error messages.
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
    view = finder.findRequiredView(source, R.id.order_number, "field 'mOrderNumber'");
    target.mOrderNumber = finder.castView(view, R.id.order_number, "field 'mOrderNumber'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatus'");
    target.mOrderStatus = finder.castView(view, R.id.order_status, "field 'mOrderStatus'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'mAddressInfo'");
    target.mAddressInfo = finder.castView(view, R.id.address_detail, "field 'mAddressInfo'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.order_one, "field 'mOrderOne'");
    target.mOrderOne = finder.castView(view, R.id.order_one, "field 'mOrderOne'");
    view = finder.findRequiredView(source, R.id.order_two, "field 'mOrderTwo'");
    target.mOrderTwo = finder.castView(view, R.id.order_two, "field 'mOrderTwo'");
    // This field keeps its underscore name in both the lookup and the description, matching the
    // activity's field as declared.
    view = finder.findRequiredView(source, R.id.order_three, "field 'order_three'");
    target.order_three = finder.castView(view, R.id.order_three, "field 'order_three'");
  }

  /**
   * Clears exactly the fields set in bind. A field added to one method needs the same entry in the
   * other.
   */
  @Override public void unbind(T target) {
    target.mGoodsLayout = null;
    target.mOrderFreight = null;
    target.mOrderPayment = null;
    target.mTotalPrice = null;
    target.mDiscountPrice = null;
    target.mCouponPrice = null;
    target.mOrderNumber = null;
    target.mCreateTime = null;
    target.mOrderStatus = null;
    target.mUserName = null;
    target.mUserMobile = null;
    target.mAddressInfo = null;
    target.mBottomLayout = null;
    target.mOrderOne = null;
    target.mOrderTwo = null;
    target.order_three = null;
  }
}
