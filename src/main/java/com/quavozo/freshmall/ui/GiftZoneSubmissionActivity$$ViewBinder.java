/*
 * Binds the seven views of the gift submission screen: the tappable address block, the name,
 * mobile and address texts, the package title, the product list and the submit button. Each lookup
 * fails with the quoted field name if the id is missing or the view's type does not match the
 * field.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class GiftZoneSubmissionActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.GiftZoneSubmissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The message names mAddrUserLayout rather than the id, since the field and the view id differ
    // here.
    view = finder.findRequiredView(source, R.id.addruser_layout, "field 'mAddrUserLayout'");
    target.mAddrUserLayout = finder.castView(view, R.id.addruser_layout, "field 'mAddrUserLayout'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'user_mobile'");
    target.user_mobile = finder.castView(view, R.id.user_mobile, "field 'user_mobile'");
    view = finder.findRequiredView(source, R.id.address_detail, "field 'address_detail'");
    target.address_detail = finder.castView(view, R.id.address_detail, "field 'address_detail'");
    view = finder.findRequiredView(source, R.id.txt_producttitle, "field 'txt_producttitle'");
    target.txt_producttitle = finder.castView(view, R.id.txt_producttitle, "field 'txt_producttitle'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'list_view'");
    target.list_view = finder.castView(view, R.id.list_view, "field 'list_view'");
    view = finder.findRequiredView(source, R.id.btn_sub, "field 'btn_sub'");
    target.btn_sub = finder.castView(view, R.id.btn_sub, "field 'btn_sub'");
  }

  /**
   * Nulling every field lets the activity drop its view references after teardown.
   */
  @Override public void unbind(T target) {
    target.mAddrUserLayout = null;
    target.user_name = null;
    target.user_mobile = null;
    target.address_detail = null;
    target.txt_producttitle = null;
    target.list_view = null;
    target.btn_sub = null;
  }
}
