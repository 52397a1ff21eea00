/*
 * Opens the flash-sale screen and checks that its header shows a running sale counting down 7200
 * seconds to its end. The first row must list the banana with both its prices. The second row, out
 * of stock, must show the empty mark in place of the buy button. Buy on the first row must open
 * the goods screen, which is awaited until its detail has loaded.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.ui.LimitShopActivity;
import com.quavozo.freshmall.ui.LimitShopGoodsActivity;

import org.junit.Test;

/** J70: the flash sale counts down to its end, lists its goods with stock, and a buy opens the goods. */
public class J70FlashSaleTest extends PromoTestBase {
    @Test
    public void saleRunsAndOpensGoods() {
        LimitShopActivity sale = open(LimitShopActivity.class);
        View banana = row(sale.mListView, 0);
        assertEquals("进行中", sale.mActivityStatus.getText().toString());
        assertEquals("距结束", sale.mCountDownText.getText().toString());
        assertCountdown(7200, sale.mTimerView);
        String shown = texts(banana);
        assertTrue(shown, shown.contains("进口香蕉") && shown.contains("¥4.9") && shown.contains("¥8.8"));
        View eggs = row(sale.mListView, 1);
        assertEquals(View.VISIBLE, eggs.findViewById(R.id.store_empty).getVisibility());
        assertEquals(View.GONE, eggs.findViewById(R.id.buy_now).getVisibility());

        banana.findViewById(R.id.buy_now).performClick();
        LimitShopGoodsActivity goods = next(LimitShopGoodsActivity.class);
        idleUntil(() -> goods.goodsDetail != null);
        assertEquals("进口香蕉", goods.mGoodsName.getText().toString());
    }
}
