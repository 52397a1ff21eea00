/*
 * Binds the required view with id gridview to the activity's mGridView field, casting it to
 * GridView; unbind sets that field back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class ImageSelectActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.ImageSelectActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
  }

  public void unbind(T target) {
    target.mGridView = null;
  }
}
