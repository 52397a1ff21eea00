/*
 * Wires the keyword search screen's views into the activity's public fields and later releases
 * them. bind looks up each view by resource id and casts it to the declared type: two GridLayouts,
 * a LinearLayout, a ViewGroup, a ListView and an InputTitleBar. unbind nulls the same six fields.
 * findRequiredView reports the quoted field name when an id is missing.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.widget.GridLayout;

public class ProductSearchActivity$$ViewBinder<T extends ProductSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_grid, "field 'mHistoryGrid'");
    target.mHistoryGrid = finder.castView(view, R.id.history_grid, "field 'mHistoryGrid'");
    view = finder.findRequiredView(source, R.id.history_layout, "field 'mHistoryLayout'");
    target.mHistoryLayout = finder.castView(view, R.id.history_layout, "field 'mHistoryLayout'");
    view = finder.findRequiredView(source, R.id.hot_grid, "field 'mHotKeywordGrid'");
    target.mHotKeywordGrid = finder.castView(view, R.id.hot_grid, "field 'mHotKeywordGrid'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = finder.castView(view, R.id.search_layout, "field 'mSearchLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
  }

  /**
   * Clearing the fields drops the activity's view references. Reading them afterwards gives null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mHistoryGrid = null;
    target.mHistoryLayout = null;
    target.mHotKeywordGrid = null;
    target.mSearchLayout = null;
    target.mListView = null;
    target.mTitleBar = null;
  }
}
