/*
 * Signs in, opens the goods detail for goods 106 and checks that the fetched goods texts, one
 * banner page and the server's cart count are shown. The first fragment, the description, must
 * have loaded HTML that contains the goods description. Moving the pager to page 1 brings up the
 * comments fragment, which must show both seeded comments.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavozo.freshmall.fragments.CommentFragment;
import com.quavozo.freshmall.fragments.WebViewFragment;
import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;

import org.junit.Test;

/** J12: the goods detail shows the goods, its description and comments tabs, and the cart count. */
public class J12GoodsDetailTest extends ShopTestBase {
    @Test
    public void showsGoods() {
        signIn(MOBILE);
        OrdinaryGoodsActivity a = open(OrdinaryGoodsActivity.class, "goods_id", 106);
        settle();
        String shown = texts(root(a));
        for (String s : new String[] {"台农芒果", "1.5kg/箱", "鲜果园", "海南", "¥12.9", "¥15.9"}) {
            // The failure message includes the whole screen text, so a missing value can be seen
            // next to what was shown.
            assertTrue(s + " not in " + shown, shown.contains(s));
        }
        assertEquals(1, a.bannerAdapter.getCount());
        // The cart badge must match the server's total for user 1, not a count kept on the device.
        assertEquals(String.valueOf(server.area(CartApi.class).totalCount(1)), texts(a.mNumberView).trim());
        WebViewFragment description = (WebViewFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shadowOf(description.mWebView).getLastLoadData().data.contains("<body><p>当季台农芒果</p></body>"));
        a.mViewPager.setCurrentItem(1);
        // Idling lets the comment fragment load its comments after the page switch.
        idle(100);
        CommentFragment comments = (CommentFragment) a.getSupportFragmentManager().getFragments().get(1);
        shown = texts(comments.getView());
        assertTrue(shown, shown.contains("芒果很甜，个头大") && shown.contains("送货很快"));
    }
}
