/*
 * Connects the CourseDetailActivity view fields to views in its layout by id and clears them
 * again. bind and unbind handle the same ten fields.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the id up under source, then
   * castView converts it to the field's type. The string names the field for the error raised when
   * an id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'mUserAvatar'");
    target.mUserAvatar = finder.castView(view, R.id.user_avatar, "field 'mUserAvatar'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.course_title, "field 'mCourseTitle'");
    target.mCourseTitle = finder.castView(view, R.id.course_title, "field 'mCourseTitle'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'mCourseImage'");
    target.mCourseImage = finder.castView(view, R.id.image_view, "field 'mCourseImage'");
    view = finder.findRequiredView(source, R.id.course_content, "field 'mCourseContent'");
    target.mCourseContent = finder.castView(view, R.id.course_content, "field 'mCourseContent'");
    view = finder.findRequiredView(source, R.id.food_layout, "field 'mFoodLayout'");
    target.mFoodLayout = finder.castView(view, R.id.food_layout, "field 'mFoodLayout'");
    view = finder.findRequiredView(source, R.id.make_layout, "field 'mMakeLayout'");
    target.mMakeLayout = finder.castView(view, R.id.make_layout, "field 'mMakeLayout'");
    view = finder.findRequiredView(source, R.id.skill_layout, "field 'mSkillLayout'");
    target.mSkillLayout = finder.castView(view, R.id.skill_layout, "field 'mSkillLayout'");
    view = finder.findRequiredView(source, R.id.praise_layout, "field 'mPraiseLayout'");
    target.mPraiseLayout = finder.castView(view, R.id.praise_layout, "field 'mPraiseLayout'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.comment_layout, "field 'mCommentLayout'");
  }

  /**
   * Sets every bound field back to null, so the activity no longer refers to the old views.
   */
  @Override public void unbind(T target) {
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mCourseTitle = null;
    target.mCourseImage = null;
    target.mCourseContent = null;
    target.mFoodLayout = null;
    target.mMakeLayout = null;
    target.mSkillLayout = null;
    target.mPraiseLayout = null;
    target.mCommentLayout = null;
  }
}
