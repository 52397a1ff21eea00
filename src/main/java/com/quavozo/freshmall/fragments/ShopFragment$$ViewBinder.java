/*
 * Looks up the three views a ShopFragment uses in its layout and writes them straight into its
 * fields, then clears them again on unbind. findRequiredView fails at bind time if an id is
 * missing. castView does the same if a view does not match the field's type. That way a layout
 * error shows at once rather than as a later null field.
 */
package com.quavozo.freshmall.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;

public class ShopFragment$$ViewBinder<T extends com.quavozo.freshmall.fragments.ShopFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  /**
   * Clears exactly the fields set in bind, so the fragment holds no view references once its view
   * is gone; the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mTitleBar = null;
    target.mRefreshLayout = null;
  }
}
