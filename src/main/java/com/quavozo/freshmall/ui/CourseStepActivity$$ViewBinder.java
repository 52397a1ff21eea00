/*
 * Connects CourseStepActivity's view fields to its layout. bind looks up the step text box and the
 * image picker by id and stores them on the activity, and unbind clears both references.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.SelectImageLayout;

public class CourseStepActivity$$ViewBinder<T extends CourseStepActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, and castView
    // fails if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.step_content, "field 'mStepContent'");
    target.mStepContent = finder.castView(view, R.id.step_content, "field 'mStepContent'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'mSelectImageLayout'");
    target.mSelectImageLayout = finder.castView(view, R.id.image_layout, "field 'mSelectImageLayout'");
  }

  @Override public void unbind(T target) {
    target.mStepContent = null;
    target.mSelectImageLayout = null;
  }
}
