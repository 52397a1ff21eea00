/*
 * Shows a gift set-meal list page with a share action. open stores only the image URL in a static
 * field and passes the id in the intent. onCreate appends the id as the query value of the list
 * URL, builds share content with fixed titles and texts, then configures the WebView with
 * JavaScript, no cache and the jsshgappobj bridge. The progress bar hides once loading completes.
 */
package com.quavozo.freshmall.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.share.ShareContent;
import com.quavozo.freshmall.share.ShareDialog;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.umeng.socialize.media.UMImage;

public class WebGiftSetMealInfoActivity extends SuperActivity {

    @Bind(R.id.webview)
    public WebView webView;
    @Bind(R.id.progress_bar)
    public ProgressBar progressBar;
    @Bind(R.id.txt_back)
    public TextView txt_back;
    @Bind(R.id.img_share)
    public ImageView img_share;

    private ShareDialog shareDialog;

    /**
     * Ends in ?id= so the id extra becomes the query value: id 7 gives .../taocan_list?id=7.
     */
    private String pageUrl = "https://www.shop.example/wap/taocan_list?id=";
    /**
     * Static, so it carries the image from the most recent open call, and starting the activity
     * another way leaves it null.
     */
    private static String shareImageUrl;

    public static void open(Context context, String id, String image) {
        shareImageUrl = image;
        Intent intent = new Intent();
        intent.setClass(context, WebGiftSetMealInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_gift_setmeal);
        shareDialog = new ShareDialog(this);
        // Must come before buildShareContent, whose targetUrl copies pageUrl.
        pageUrl = pageUrl + getIntent().getStringExtra("id");
        Log.e("WebLog", getIntent().getStringExtra("id") + "id");
        shareDialog.setShareContent(buildShareContent());
        initWebView();
    }

    private void initWebView() {

        txt_back.setOnClickListener(clickListener);
        img_share.setOnClickListener(clickListener);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script reaches WebJavaScriptApi's annotated methods through the name jsshgappobj.
        webView.addJavascriptInterface(new WebJavaScriptApi(this), "jsshgappobj");
        webView.loadUrl(pageUrl);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // Once 100 is reached the bar is hidden, and nothing here shows it again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Created during construction, before onCreate, so initWebView can attach it to both buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_back:
                    finish();
                    break;
                case R.id.img_share://分享
                    shareDialog.show();
                    break;
            }
        }
    };

    private ShareContent buildShareContent() {
        ShareContent shareContent = new ShareContent();
        UMImage image = new UMImage(this, shareImageUrl);
        // The short variant uses the slogan as its title, while primary and secondary use a fixed
        // title with the slogan as text; all three use the same image URL and link to pageUrl.
        shareContent.shortTitle = "自从遇到鲜品屋，再也不用担心逢年过节送礼了。";
        shareContent.shortImage = image;

        image = new UMImage(this, shareImageUrl);
        shareContent.primaryTitle = "鲜品屋礼品兑换";
        shareContent.primaryText = "自从遇到鲜品屋，再也不用担心逢年过节送礼了。";
        shareContent.primaryImage = image;

        image = new UMImage(this, shareImageUrl);
        shareContent.secondaryTitle = "鲜品屋礼品兑换";
        shareContent.secondaryText = "自从遇到鲜品屋，再也不用担心逢年过节送礼了。";
        shareContent.secondaryImage = image;


        shareContent.targetUrl = pageUrl;
        return shareContent;
    }
}
