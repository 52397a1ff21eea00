/*
 * Opens a web view screen, takes the JavaScript interface it registers as "jsshgappobj", and calls
 * it as a page would. goGiftInfo with a relative path and a JSON title and image must open the
 * gift info page, loading that path on the https site. goGiftExchange with a code must open the
 * gift code screen.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.quavozo.freshmall.ui.GiftExchangeCodeActivity;
import com.quavozo.freshmall.ui.WebViewActivity;
import com.quavozo.freshmall.ui.web.WebGiftInfoActivity;
import com.quavozo.freshmall.ui.web.WebJavaScriptApi;

import org.junit.Test;

/** J77: the web page's bridge opens the gift info page and the gift code page. */
public class J77GiftPagesTest extends PromoTestBase {
    @Test
    public void bridgeOpensGiftPages() {
        WebViewActivity web = open(WebViewActivity.class, "url", "http://www.shop.example/wap/gift");
        WebJavaScriptApi bridge = (WebJavaScriptApi) shadowOf(web.mWebView).getJavascriptInterface("jsshgappobj");
        bridge.goGiftInfo("/wap/taocan_info?id=1", "{\"taocan_title\":\"鲜果礼盒\",\"taocan_image\":\"http://www.shop.example/statics/images/gift1.png\"}");
        WebGiftInfoActivity info = next(WebGiftInfoActivity.class);
        assertEquals("https://www.shop.example/wap/taocan_info?id=1", shadowOf(info.webView).getLastLoadedUrl());
        bridge.goGiftExchange("8888666644442222");
        next(GiftExchangeCodeActivity.class);
    }
}
