/*
 * Finds the WebView with id webview in a WebViewFragment's layout and assigns it to mWebView,
 * failing at bind if it is missing or of another type; unbind sets it back to null.
 */
package com.quavozo.freshmall.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class WebViewFragment$$ViewBinder<T extends com.quavozo.freshmall.fragments.WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
