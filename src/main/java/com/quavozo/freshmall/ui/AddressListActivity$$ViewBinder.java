/*
 * Butter Knife binder for AddressListActivity that finds the title bar and list view by id, casts
 * them and assigns them to the activity's public fields.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;

public class AddressListActivity$$ViewBinder<T extends AddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails when its id is missing from the layout, so both views must exist
    // before bind returns.
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    // Unbind nulls both fields so the activity drops its view references.
    target.mTitleBar = null;
    target.mListView = null;
  }
}
