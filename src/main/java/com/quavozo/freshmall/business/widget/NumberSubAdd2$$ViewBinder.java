/*
 * Copies the three counter views into the target's public fields by id, and clears them again on
 * unbind. findRequiredView fails with a message naming the field when an id is absent from the
 * source, so the layout must contain all three.
 */
package com.quavozo.freshmall.business.widget;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class NumberSubAdd2$$ViewBinder<T extends NumberSubAdd2> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {TextView view;
    view = finder.castView(finder.findRequiredView(source, R.id.sub_number, "field 'mNumberSub'"), R.id.sub_number, "field 'mNumberSub'");
    target.mNumberSub = view;

    view = finder.castView(finder.findRequiredView(source, R.id.add_number, "field 'mNumberAdd'"), R.id.add_number, "field 'mNumberAdd'");
    target.mNumberAdd = view;

    view = finder.castView(finder.findRequiredView(source, R.id.edit_number, "field 'mNumberEdit'"), R.id.edit_number, "field 'mNumberEdit'");
    target.mNumberEdit = view;
}

  @Override public void unbind(T target) {
    // Dropping the references stops the target from holding its views after unbinding.
    target.mNumberSub = null;
    target.mNumberAdd = null;
    target.mNumberEdit = null;
  }
}
