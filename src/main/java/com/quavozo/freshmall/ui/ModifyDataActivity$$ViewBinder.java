/*
 * Binds ModifyDataActivity's input box, format note and character counter by id from the given
 * source, and nulls those three fields on unbind.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class ModifyDataActivity$$ViewBinder<T extends ModifyDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder fails with the quoted field name when an id is missing from the view tree or its
   * view does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, R.id.input_content, "field 'mInputContent'");
    view = finder.findRequiredView(source, R.id.name_format, "field 'mNameFormat'");
    target.mNameFormat = finder.castView(view, R.id.name_format, "field 'mNameFormat'");
    view = finder.findRequiredView(source, R.id.input_number, "field 'mInputNumber'");
    target.mInputNumber = finder.castView(view, R.id.input_number, "field 'mInputNumber'");
  }

  @Override public void unbind(T target) {
    target.mInputContent = null;
    target.mNameFormat = null;
    target.mInputNumber = null;
  }
}
