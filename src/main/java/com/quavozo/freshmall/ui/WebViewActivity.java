/*
 * Shows a page given by URL in a WebView, with a progress bar and a title taken from the page. For
 * URLs containing "special", the title bar is swapped for a back/share bar. A request then fetches
 * the share title, text and image for the id in the last path segment. Until that request answers,
 * the constructor's defaults are shared. Links to other hosts open in an external app, while
 * same-host pages stay in the view, which exposes a JavaScript bridge. The back key steps through
 * page history before closing the screen.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.SpecialResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.share.ShareContent;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.ui.web.WebJavaScriptApi;
import com.umeng.socialize.media.UMImage;

public class WebViewActivity extends TitleBarActivity {

    @Bind(R.id.webview)
    public WebView mWebView;
    @Bind(R.id.progress_bar)
    public ProgressBar mProgressBar;
    @Bind(R.id.img_share)
    public ImageView img_share;
    @Bind(R.id.img_back)
    public ImageView img_back;
    @Bind(R.id.rlayout_share)
    public RelativeLayout rlayout_share;
    private ShareDialog shareDialog;
    /**
     * The share fields keep the constructor defaults until specialCallback replaces them. url is
     * the starting page, used as the share target and as the host reference for link handling.
     */
    private String shareTitle, shareContent, shareImage, url;

    /**
     * These defaults make sharing work even when no special id is fetched or the request fails.
     */
    public WebViewActivity() {
        shareImage = "http://www.shop.example/statics/images/ic_launcher.png";
        shareTitle = "遇见鲜果铺";
        shareContent = "让生活返璞归真";
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // One dialog is created and reused, and its content is rebuilt on each share tap.
        shareDialog = new ShareDialog(this);

        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        //包含special网址时，取得special_id
        url = getStringExtra("url");
        Log.e("WebViewActivity", "url                                 " + url);

        // The share bar is hidden first and shown only for special pages.
        rlayout_share.setVisibility(View.GONE);
        if (url.contains("special")) {
            Log.e("WebViewActivity", "url" + url);
            titleBar.setVisibility(View.GONE);
            rlayout_share.setVisibility(View.VISIBLE);
            // For example, a URL ending in special/42 splits on "/" with "42" as its last segment,
            // which becomes special_id. Java's split drops trailing empty strings, so special/42/
            // also gives "42".
            String[] specials = url.split("/");
            String special_id = specials[specials.length - 1];
            // The result only changes the share fields and never reloads the page.
            new ApiRequest.Builder(this).url("http://www.shop.example/app_b2b/get_special_seo").param("special_id", special_id).callback(specialCallback).showLoading(false).post();
        }

        // JavaScript must be on for page scripts to call the bridge added below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach WebJavaScriptApi through the global object named jsshgappobj.
        mWebView.addJavascriptInterface(new WebJavaScriptApi(this), "jsshgappobj");
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //外站链接交给浏览器打开，不带 jsshgappobj
                if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows the bar again if it was hidden and
                // updates it, so a new navigation after a finished one brings the bar back.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows each page title, but it stays hidden on special pages.
                getTitleBar().setTitleText(title);
            }
        });

        // The back and share icons belong to the share bar shown only on special pages.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is built at tap time, so it picks up whatever specialCallback has
                // stored by then.
                shareDialog.setShareContent(buildShareInfo());
                shareDialog.show();
            }
        });

    }

    /**
     * Every share target gets the same title and image, each in its own UMImage. The short entry
     * carries no text, and targetUrl is the starting URL rather than the page currently shown.
     */
    private ShareContent buildShareInfo() {
        ShareContent shareInfo = new ShareContent();
        Log.e("WebViewActivity", "share_title  " + shareTitle + " img_url " + shareImage + " share_content " + shareContent + "     " + url);
        UMImage weiboImg = new UMImage(this, shareImage);
        shareInfo.shortTitle = shareTitle;
        shareInfo.shortImage = weiboImg;
        UMImage wechatImg = new UMImage(this, shareImage);
        shareInfo.primaryTitle = shareTitle;
        shareInfo.primaryText = shareContent;
        shareInfo.primaryImage = wechatImg;
        UMImage qqImg = new UMImage(this, shareImage);
        shareInfo.qqTitle = shareTitle;
        shareInfo.qqText = shareContent;
        shareInfo.qqImage = qqImg;
        shareInfo.targetUrl = url;
        return shareInfo;
    }

    private final ResultCallback<SpecialResult> specialCallback = new ResultCallback<SpecialResult>() {
        @Override
        public void onSuccess(SpecialResult result) {
            // Only a non-empty title replaces the defaults. When it does, all three fields are
            // overwritten together, even if the description or image in the response is empty.
            if (!TextUtils.isEmpty(result.data.title)) {
                shareTitle = result.data.title;
                shareContent = result.data.seo_description;
                shareImage = result.data.img_url;
            }
        }

        @Override
        public void onFailure(String error) {

        }
    };

    @Override
    protected void onDestroy() {
        // Loading a blank page first stops the current page's content as the screen closes.
        mWebView.loadUrl("about:blank");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first, and only with no history left does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
