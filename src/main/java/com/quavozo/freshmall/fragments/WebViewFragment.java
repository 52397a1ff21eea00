/*
 * Shows a block of HTML, passed in through the fragment arguments, in a WebView. newInstance
 * stores the text under "html"; onPrepareData configures the WebView and reads the text back into
 * the html field. loadData formats and loads it, and relies on onPrepareData having run first.
 */
package com.quavozo.freshmall.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.base.PagerFragment;
import com.quavozo.freshmall.util.HtmlFormatter;

public class WebViewFragment extends PagerFragment {

    @Bind(R.id.webview)
    public WebView mWebView;

    private String html;

    /**
     * Keeping the HTML in the arguments lets it survive the system recreating the fragment, which
     * restores arguments but not fields.
     */
    public static WebViewFragment newInstance(String html) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("html", html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onPrepareData(Bundle savedInstanceState) {
        super.onPrepareData(savedInstanceState);
        // 设置WebView支持无缩放
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(false);
        // Wide viewport together with overview mode makes the page fit the screen width instead of
        // showing at its full layout size.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat on, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        html = getArguments().getString("html");
    }

    @Override
    public void loadData() {
        loadHtml(html);
    }

    /**
     * Can be called from outside with other HTML; the parameter shadows the field, so the stored
     * html is untouched and a later loadData shows the argument text again.
     */
    public void loadHtml(String html) {
        // The charset is given in the MIME type as well so non-ASCII text is decoded as UTF-8.
        mWebView.loadData(HtmlFormatter.format(html),"text/html; charset=utf-8", "utf-8");
    }
}
