/*
 * Connects the seven annotated view fields of PublishCourseActivity to the views with matching
 * ids. bind fills each field from the given source, cast to the field's type, and unbind sets the
 * same fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

// Generated code from Butter Knife. Do not modify!
public class PublishCourseActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.PublishCourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id makes findRequiredView throw with the quoted field name, so each of these ids
   * must be present in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.append_step, "field 'mAppendStep'");
    target.mAppendStep = finder.castView(view, R.id.append_step, "field 'mAppendStep'");
    view = finder.findRequiredView(source, R.id.step_layout, "field 'mStepLayout'");
    target.mStepLayout = finder.castView(view, R.id.step_layout, "field 'mStepLayout'");
    view = finder.findRequiredView(source, R.id.circle_title, "field 'mCircleTitle'");
    target.mCircleTitle = finder.castView(view, R.id.circle_title, "field 'mCircleTitle'");
    view = finder.findRequiredView(source, R.id.course_title, "field 'mCourseTitle'");
    target.mCourseTitle = finder.castView(view, R.id.course_title, "field 'mCourseTitle'");
    view = finder.findRequiredView(source, R.id.course_skill, "field 'mCourseSkill'");
    target.mCourseSkill = finder.castView(view, R.id.course_skill, "field 'mCourseSkill'");
    view = finder.findRequiredView(source, R.id.select_circle, "field 'mSelectCircle'");
    target.mSelectCircle = finder.castView(view, R.id.select_circle, "field 'mSelectCircle'");
    view = finder.findRequiredView(source, R.id.course_edit, "field 'mCourseEdit'");
    target.mCourseEdit = finder.castView(view, R.id.course_edit, "field 'mCourseEdit'");
  }

  /**
   * After this the activity's view fields are null, so they must not be touched until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mAppendStep = null;
    target.mStepLayout = null;
    target.mCircleTitle = null;
    target.mCourseTitle = null;
    target.mCourseSkill = null;
    target.mSelectCircle = null;
    target.mCourseEdit = null;
  }
}
