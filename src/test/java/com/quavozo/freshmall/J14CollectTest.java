/*
 * Signs in, opens goods 106 and taps the collect icon twice. After each settle, the icon and the
 * server's favorite record for user 1 must agree: first pressed with a record, then normal with
 * none. icon reads back the resource id that the icon's drawable was created from.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.quavozo.freshmall.standin.ShopApi;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;

import org.junit.Test;

/** J14: collecting and un-collecting a goods; the icon follows the server. */
public class J14CollectTest extends ShopTestBase {
    @Test
    public void collectsAndUncollects() {
        signIn(MOBILE);
        ShopApi shop = server.area(ShopApi.class);
        OrdinaryGoodsActivity a = open(OrdinaryGoodsActivity.class, "goods_id", 106);
        settle();
        // The goods starts out uncollected.
        assertEquals(R.mipmap.goods_detail_collect_normal, icon(a));
        a.mTitleCollect.performClick();
        settle();
        assertEquals(R.mipmap.goods_detail_collect_pressed, icon(a));
        assertNotNull(shop.favorite(1, 106));
        // A second tap removes the favorite, so the action toggles rather than only adding.
        a.mTitleCollect.performClick();
        settle();
        assertEquals(R.mipmap.goods_detail_collect_normal, icon(a));
        assertNull(shop.favorite(1, 106));
    }

    private static int icon(OrdinaryGoodsActivity a) {
        return shadowOf(a.mTitleCollect.getDrawable()).getCreatedFromResId();
    }
}
