/*
 * Wires GoodsDetailActivity's view fields to the views in its layout. bind looks up each view in
 * source by resource id, casts it to the field's declared type and stores it on target, reusing
 * one local for every lookup. unbind sets the same 19 fields back to null. The ids here must match
 * the @Bind annotations in GoodsDetailActivity; some ids differ from the field names, for example
 * cart_view feeds mNumberView and id_stick feeds mStickyNavLayout.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses ButterKnife's required form: a missing view, or a view of the wrong type,
   * throws with the quoted field description in the message. Fields assigned before that point
   * stay set and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the current lookup result between findRequiredView and castView; it is overwritten on
    // every pair of lines.
    View view;
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mPagerIndicator'");
    target.mPagerIndicator = finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mPagerIndicator'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_stick, "field 'mStickyNavLayout'");
    target.mStickyNavLayout = finder.castView(view, R.id.id_stick, "field 'mStickyNavLayout'");
    view = finder.findRequiredView(source, R.id.auto_viewpager, "field 'mAutoViewPager'");
    target.mAutoViewPager = finder.castView(view, R.id.auto_viewpager, "field 'mAutoViewPager'");
    view = finder.findRequiredView(source, R.id.circle_indicator, "field 'mCircleIndicator'");
    target.mCircleIndicator = finder.castView(view, R.id.circle_indicator, "field 'mCircleIndicator'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.titlebar_left, "field 'mTitleBarLeft'");
    target.mTitleBarLeft = finder.castView(view, R.id.titlebar_left, "field 'mTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.collect_icon, "field 'mTitleCollect'");
    target.mTitleCollect = finder.castView(view, R.id.collect_icon, "field 'mTitleCollect'");
    view = finder.findRequiredView(source, R.id.share_icon, "field 'mTitleShare'");
    target.mTitleShare = finder.castView(view, R.id.share_icon, "field 'mTitleShare'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.goods_subname, "field 'mGoodsSubName'");
    target.mGoodsSubName = finder.castView(view, R.id.goods_subname, "field 'mGoodsSubName'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'mGoodsPrice'");
    target.mGoodsPrice = finder.castView(view, R.id.goods_price, "field 'mGoodsPrice'");
    view = finder.findRequiredView(source, R.id.cost_price, "field 'mCostPrice'");
    target.mCostPrice = finder.castView(view, R.id.cost_price, "field 'mCostPrice'");
    view = finder.findRequiredView(source, R.id.goods_orgin, "field 'mGoodsOrgin'");
    target.mGoodsOrgin = finder.castView(view, R.id.goods_orgin, "field 'mGoodsOrgin'");
    view = finder.findRequiredView(source, R.id.goods_storage, "field 'mGoodsStorage'");
    target.mGoodsStorage = finder.castView(view, R.id.goods_storage, "field 'mGoodsStorage'");
    view = finder.findRequiredView(source, R.id.goods_brand, "field 'mGoodsBrand'");
    target.mGoodsBrand = finder.castView(view, R.id.goods_brand, "field 'mGoodsBrand'");
    view = finder.findRequiredView(source, R.id.number_subadd, "field 'mNumberSubAdd'");
    target.mNumberSubAdd = finder.castView(view, R.id.number_subadd, "field 'mNumberSubAdd'");
    view = finder.findRequiredView(source, R.id.shopping_cart, "field 'mShoppingCart'");
    target.mShoppingCart = finder.castView(view, R.id.shopping_cart, "field 'mShoppingCart'");
    view = finder.findRequiredView(source, R.id.cart_view, "field 'mNumberView'");
    target.mNumberView = finder.castView(view, R.id.cart_view, "field 'mNumberView'");
  }

  /**
   * Clears every field that bind assigned, so the activity no longer holds its views. A field
   * added to bind needs a matching null here, or it keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPagerIndicator = null;
    target.mViewPager = null;
    target.mStickyNavLayout = null;
    target.mAutoViewPager = null;
    target.mCircleIndicator = null;
    target.mTitleBar = null;
    target.mTitleBarLeft = null;
    target.mTitleCollect = null;
    target.mTitleShare = null;
    target.mGoodsName = null;
    target.mGoodsSubName = null;
    target.mGoodsPrice = null;
    target.mCostPrice = null;
    target.mGoodsOrgin = null;
    target.mGoodsStorage = null;
    target.mGoodsBrand = null;
    target.mNumberSubAdd = null;
    target.mShoppingCart = null;
    target.mNumberView = null;
  }
}
