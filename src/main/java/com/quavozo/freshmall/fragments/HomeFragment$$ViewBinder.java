/*
 * Binds HomeFragment's view fields for ButterKnife. bind looks up five required views by id in the
 * source and casts each one into the matching field on the fragment; a missing id is reported with
 * the given field description. unbind sets the same five fields back to null.
 */
package com.quavozo.freshmall.fragments;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.widget.AutoSwipeRefreshLayout;

public class HomeFragment$$ViewBinder<T extends com.quavozo.freshmall.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Assigns the fields directly, so the targets must stay non-private.
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'mListView'"), R.id.list_view, "field 'mListView'");
    target.relayout_location = finder.castView(finder.findRequiredView(source, R.id.relayout_location, "field 'relayout_location'"), R.id.relayout_location, "field 'relayout_location'");
    target.mLocation = finder.castView(finder.findRequiredView(source, R.id.location, "field 'mLocation'"), R.id.location, "field 'mLocation'");
    target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    target.img_qr_code = finder.castView(finder.findRequiredView(source, R.id.img_qr_code, "field 'img_qr_code'"), R.id.img_qr_code, "field 'img_qr_code'");
  }

  @Override
  public void unbind(T target) {
    // Clears every reference set in bind so the fragment keeps no views after unbinding.
    target.mListView = null;
    target.relayout_location = null;
    target.mLocation = null;
    target.mRefreshLayout = null;
    target.img_qr_code = null;
  }
}
