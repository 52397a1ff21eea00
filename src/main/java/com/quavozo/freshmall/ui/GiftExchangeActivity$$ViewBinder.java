/*
 * Wires the exchange-centre screen's six views into its public fields and clears them again. bind
 * looks up each id in source through the finder, which fails with the quoted field name when a
 * view is absent, then casts it to the field's declared type. unbind nulls the same six fields so
 * the target holds no views after teardown.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class GiftExchangeActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.GiftExchangeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup must succeed: a missing id or a view of the wrong type stops binding at that
   * field, leaving the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_back, "field 'txt_back'");
    target.txt_back = finder.castView(view, R.id.txt_back, "field 'txt_back'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'img_share'");
    target.img_share = finder.castView(view, R.id.img_share, "field 'img_share'");
    view = finder.findRequiredView(source, R.id.txt_gift_exchange, "field 'txt_gift_exchange'");
    target.txt_gift_exchange = finder.castView(view, R.id.txt_gift_exchange, "field 'txt_gift_exchange'");
    view = finder.findRequiredView(source, R.id.txt_fasion_gift_book, "field 'txt_fasion_gift_book'");
    target.txt_fasion_gift_book = finder.castView(view, R.id.txt_fasion_gift_book, "field 'txt_fasion_gift_book'");
    view = finder.findRequiredView(source, R.id.txt_record_of_conversion, "field 'txt_record_of_conversion'");
    target.txt_record_of_conversion = finder.castView(view, R.id.txt_record_of_conversion, "field 'txt_record_of_conversion'");
    view = finder.findRequiredView(source, R.id.flayout_content, "field 'flayout_content'");
    target.flayout_content = finder.castView(view, R.id.flayout_content, "field 'flayout_content'");
  }

  @Override public void unbind(T target) {
    target.txt_back = null;
    target.img_share = null;
    target.txt_gift_exchange = null;
    target.txt_fasion_gift_book = null;
    target.txt_record_of_conversion = null;
    target.flayout_content = null;
  }
}
