/*
 * Looks up the list and refresh views by id, assigns them to RecordOfConversionFragment's fields
 * with a cast, and clears both fields in unbind.
 */
package com.quavozo.freshmall.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class RecordOfConversionFragment$$ViewBinder<T extends RecordOfConversionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
  }
}
