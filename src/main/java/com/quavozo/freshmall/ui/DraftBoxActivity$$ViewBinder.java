/*
 * Binds DraftBoxActivity's grid of drafts by id when the layout is attached and clears the
 * reference on unbind; a missing or wrongly typed view makes bind fail.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class DraftBoxActivity$$ViewBinder<T extends DraftBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
  }

  @Override public void unbind(T target) {
    target.mGridView = null;
  }
}
