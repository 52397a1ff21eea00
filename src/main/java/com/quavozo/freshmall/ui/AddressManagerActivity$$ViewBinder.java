/*
 * Binds the six address form views of AddressManagerActivity and releases them again. bind looks
 * up each view by id in source through the finder, which reports the quoted field description if a
 * view is missing, then casts it into the matching public field of the target. unbind nulls the
 * same six fields so the activity stops holding the views.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class AddressManagerActivity$$ViewBinder<T extends AddressManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is followed by a cast to the field's declared type, EditText or TextView, so a
   * layout view of another type fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_name, "field 'mAddressName'");
    target.mAddressName = finder.castView(view, R.id.address_name, "field 'mAddressName'");
    view = finder.findRequiredView(source, R.id.address_phone, "field 'mAddressPhone'");
    target.mAddressPhone = finder.castView(view, R.id.address_phone, "field 'mAddressPhone'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'mAddressDetail'");
    target.mAddressDetail = finder.castView(view, R.id.address_detail, "field 'mAddressDetail'");
    view = finder.findRequiredView(source, R.id.address_city, "field 'mAddressCity'");
    target.mAddressCity = finder.castView(view, R.id.address_city, "field 'mAddressCity'");
    view = finder.findRequiredView(source, R.id.address_area, "field 'mAddressArea'");
    target.mAddressArea = finder.castView(view, R.id.address_area, "field 'mAddressArea'");
    view = finder.findRequiredView(source, R.id.address_hous, "field 'mAddressHous'");
    target.mAddressHous = finder.castView(view, R.id.address_hous, "field 'mAddressHous'");
  }

  /**
   * Clears exactly the fields bind sets, so a later bind starts from null.
   */
  @Override public void unbind(T target) {
    target.mAddressName = null;
    target.mAddressPhone = null;
    target.mAddressDetail = null;
    target.mAddressCity = null;
    target.mAddressArea = null;
    target.mAddressHous = null;
  }
}
