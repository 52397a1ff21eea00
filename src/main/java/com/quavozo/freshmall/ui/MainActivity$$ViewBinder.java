/*
 * Generated ButterKnife binder for the main screen. It assigns the required navigation bar and
 * search icon, failing with the field description if either is missing, and nulls both on unbind.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class MainActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.navigation_bar, "field 'mNavigationBar'");
    target.mNavigationBar = finder.castView(view, R.id.navigation_bar, "field 'mNavigationBar'");
    view = finder.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon'");
    target.mSearchIcon = finder.castView(view, R.id.search_icon, "field 'mSearchIcon'");
  }

  @Override
  public void unbind(T target) {
    target.mNavigationBar = null;
    target.mSearchIcon = null;
  }
}
