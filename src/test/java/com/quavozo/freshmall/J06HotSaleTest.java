/*
 * Opens the hot-sale list and checks, after settling, the text of the first two rows in rank
 * order: rank, name, price, original price and sold count. Clicking the second row must start the
 * goods detail for goods 105.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavozo.freshmall.ui.HotSaleListActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;

import org.junit.Test;

/** J06: the hot-sale ranking, most sold first; a row opens its goods. */
public class J06HotSaleTest extends ShopTestBase {
    @Test
    public void ranksBySales() {
        HotSaleListActivity a = open(HotSaleListActivity.class);
        settle();
        assertEquals("1\n土鸡蛋\n¥15.8\n¥18.0\n已售400件\n", texts(row(a.mListView, 0)));
        View second = row(a.mListView, 1);
        assertEquals("2\n进口香蕉\n¥6.8\n¥8.8\n已售300件\n", texts(second));
        // The second-ranked row belongs to goods 105.
        second.performClick();
        assertEquals(105, started(OrdinaryGoodsActivity.class).getIntExtra("goods_id", 0));
    }
}
