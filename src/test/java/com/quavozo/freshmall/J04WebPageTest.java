/*
 * Drives WebViewActivity through three cases: loading a topic URL and sharing it, calling the
 * page's JavaScript bridge object directly, and routing links through the installed WebViewClient.
 * Each test opens the activity with a "url" extra, then reads results back from the WebView's
 * shadow (last loaded URL, registered interface, client), from ShareAction's last recorded share,
 * or from the last started intent. The open, settle, tap, started and signIn helpers come from
 * ShopTestBase.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.quavozo.freshmall.ui.GiftExchangeCodeActivity;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.ui.WebViewActivity;
import com.quavozo.freshmall.ui.web.WebGiftInfoActivity;
import com.quavozo.freshmall.ui.web.WebJavaScriptApi;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J04: a web page, a topic page's share content from the server (Moments get the WeChat content), and the page's JS bridge. */
public class J04WebPageTest extends ShopTestBase {
    /**
     * Serves as both the page to load and the expected share link, so the shared target must be
     * the page's own URL.
     */
    private static final String TOPIC = "http://www.shop.example/wap/special/12";

    @Test
    public void topicPageSharesItsTopic() {
        WebViewActivity a = open(WebViewActivity.class, "url", TOPIC);
        // The share title, text and image belong to this topic and are fetched, so pending work is
        // settled before the share button is used.
        settle();
        assertEquals(TOPIC, shadowOf(a.mWebView).getLastLoadedUrl());
        a.img_share.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信朋友圈");
        ShareAction share = ShareAction.getLastShare();
        assertEquals("夏日鲜果专题", share.getTitle());
        assertEquals("当季鲜果一站购齐", share.getText());
        assertEquals(TOPIC, share.getTargetUrl());
        assertEquals("http://www.shop.example/statics/images/special12.png", share.getMedia().getImageUrl());
    }

    @Test
    public void bridgeAddsToCartAndOpensScreens() {
        WebViewActivity a = open(WebViewActivity.class, "url", "http://www.shop.example/wap/fresh");
        // The bridge is looked up under the name the activity registers it with, and its methods
        // are then called as the page's script would call them.
        WebJavaScriptApi page = (WebJavaScriptApi) shadowOf(a.mWebView).getJavascriptInterface("jsshgappobj");
        int before = inCart(105);
        // The first call is made while signed out and is expected to open login without changing
        // the cart. Only the second call, made after signIn, adds goods, so the count rises by
        // exactly 2 rather than 4.
        page.addShoppingCart("105", "2");
        started(LoginActivity.class);
        signIn(MOBILE);
        page.addShoppingCart("105", "2");
        settle();
        assertEquals(before + 2, inCart(105));
        // Ids reach the bridge as strings, and "106" must arrive as the int extra goods_id.
        page.goOrdinaryGoodsActivity("106");
        assertEquals(106, started(OrdinaryGoodsActivity.class).getIntExtra("goods_id", 0));
        page.goGiftExchange("A1B2");
        started(GiftExchangeCodeActivity.class);
        // The second argument is a JSON string. Only the id, passed on as a string extra, is
        // checked.
        page.goGiftInfo("3", "{\"taocan_title\":\"鲜果礼盒\",\"taocan_image\":\"http://www.shop.example/statics/images/t3.png\"}");
        assertEquals("3", started(WebGiftInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void outsideLinkOpensInTheBrowser() {
        WebViewActivity a = open(WebViewActivity.class, "url", "http://www.shop.example/wap/fresh");
        WebViewClient client = shadowOf(a.mWebView).getWebViewClient();
        // A link on the shop's own host ends up loaded in the WebView itself.
        client.shouldOverrideUrlLoading(a.mWebView, "http://www.shop.example/wap/goods/105");
        assertEquals("http://www.shop.example/wap/goods/105", shadowOf(a.mWebView).getLastLoadedUrl());
        // A link to another host is reported as handled, and the WebView keeps its last URL.
        assertTrue(client.shouldOverrideUrlLoading(a.mWebView, "http://www.elsewhere.example/"));
        assertEquals("http://www.shop.example/wap/goods/105", shadowOf(a.mWebView).getLastLoadedUrl());
        // The outside link leaves as a started intent whose data is that URL.
        assertEquals("http://www.elsewhere.example/", started(null).getDataString());
    }
}
