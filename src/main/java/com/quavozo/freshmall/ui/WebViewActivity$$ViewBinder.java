/*
 * Finds the web view, the progress bar, the share and back icons and the share container in the
 * activity's layout. It casts each one to its field's type and assigns it to the matching
 * WebViewActivity field. unbind sets all five fields back to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

// Generated code from Butter Knife. Do not modify!
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required, so a missing view makes findRequiredView fail with the quoted
    // field name. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'img_share'");
    target.img_share = finder.castView(view, R.id.img_share, "field 'img_share'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view = finder.findRequiredView(source, R.id.rlayout_share, "field 'rlayout_share'");
    target.rlayout_share = finder.castView(view, R.id.rlayout_share, "field 'rlayout_share'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to views of the unbound layout.
    target.mWebView = null;
    target.mProgressBar = null;
    target.img_share = null;
    target.img_back = null;
    target.rlayout_share = null;
  }
}
