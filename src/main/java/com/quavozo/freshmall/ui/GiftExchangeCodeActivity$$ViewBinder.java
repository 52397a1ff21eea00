/*
 * Binds the back text and share image of the exchange-code screen into its fields and nulls both
 * on unbind; a missing view or a wrong type fails binding with the quoted field name.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class GiftExchangeCodeActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.GiftExchangeCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_back, "field 'txt_back'");
    target.txt_back = finder.castView(view, R.id.txt_back, "field 'txt_back'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'img_share'");
    target.img_share = finder.castView(view, R.id.img_share, "field 'img_share'");
  }

  @Override public void unbind(T target) {
    target.txt_back = null;
    target.img_share = null;
  }
}
