/*
 * Connects the five annotated view fields of PublishCateActivity to the views with matching ids.
 * bind looks up each id in the given source and casts the view to the field's type, and unbind
 * clears the same fields.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

// Generated code from Butter Knife. Do not modify!
public class PublishCateActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.PublishCateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, so each listed id must exist in the bound
   * layout. The quoted field name appears only in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_layout, "field 'mSelectImageLayout'");
    target.mSelectImageLayout = finder.castView(view, R.id.image_layout, "field 'mSelectImageLayout'");
    view = finder.findRequiredView(source, R.id.main_food_layout, "field 'mMainFoodLayout'");
    target.mMainFoodLayout = finder.castView(view, R.id.main_food_layout, "field 'mMainFoodLayout'");
    view = finder.findRequiredView(source, R.id.supple_food_layout, "field 'mSuppleFoodLayout'");
    target.mSuppleFoodLayout = finder.castView(view, R.id.supple_food_layout, "field 'mSuppleFoodLayout'");
    view = finder.findRequiredView(source, R.id.cate_title, "field 'mCateTitle'");
    target.mCateTitle = finder.castView(view, R.id.cate_title, "field 'mCateTitle'");
    view = finder.findRequiredView(source, R.id.cate_brief, "field 'mCateBrief'");
    target.mCateBrief = finder.castView(view, R.id.cate_brief, "field 'mCateBrief'");
  }

  /**
   * Once this runs, the activity's view fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mSelectImageLayout = null;
    target.mMainFoodLayout = null;
    target.mSuppleFoodLayout = null;
    target.mCateTitle = null;
    target.mCateBrief = null;
  }
}
