/*
 * Fills the web view, progress bar, back text and share icon fields from the inflated set-meal
 * layout, and nulls all four on unbind. Each lookup throws if the layout lacks its id and names
 * the field in the error.
 */
package com.quavozo.freshmall.ui.web;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class WebGiftSetMealInfoActivity$$ViewBinder<T extends com.quavozo.freshmall.ui.web.WebGiftSetMealInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_back, "field 'txt_back'");
    target.txt_back = finder.castView(view, R.id.txt_back, "field 'txt_back'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'img_share'");
    target.img_share = finder.castView(view, R.id.img_share, "field 'img_share'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.progressBar = null;
    target.txt_back = null;
    target.img_share = null;
  }
}
