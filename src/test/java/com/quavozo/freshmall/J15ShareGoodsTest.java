/*
 * Opens goods 106 and opens the share dialog twice, picking Moments and then Weibo, and reads each
 * share back from ShareAction. The Moments share must carry the name as title, a price line, the
 * goods page URL and image. The Weibo share is checked only by its text, which puts name, price
 * and URL in one line.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J15: sharing a goods hands its name, price, link and image to the share service (Moments, Weibo). */
public class J15ShareGoodsTest extends ShopTestBase {
    @Test
    public void sharesGoods() {
        OrdinaryGoodsActivity a = open(OrdinaryGoodsActivity.class, "goods_id", 106);
        settle();
        a.mTitleShare.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信朋友圈");
        ShareAction share = ShareAction.getLastShare();
        assertEquals("台农芒果", share.getTitle());
        assertEquals("新鲜好货，仅售¥12.9", share.getText());
        assertEquals("http://www.shop.example/wap/goods/106", share.getTargetUrl());
        assertEquals("http://www.shop.example/statics/images/goods106.png", share.getMedia().getImageUrl());
        // Reopening the dialog makes it the latest dialog again for the second pick.
        a.mTitleShare.performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新浪微博");
        assertEquals("台农芒果 仅售¥12.9，快来鲜猫商城看看吧 http://www.shop.example/wap/goods/106",
                ShareAction.getLastShare().getText());
    }
}
