/*
 * Clicks the home banner, the ad images and a goods card, and checks each started intent's url or
 * goods_id. It also switches the five tabs by index, 0 home to 4 person. While signed out, the
 * cart tab starts the login screen for result 100, and a cancelled login leaves the circle tab
 * shown. Once signed in, the same tab opens the cart with no login.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.fragments.CircleFragment;
import com.quavozo.freshmall.fragments.ClassifyFragment;
import com.quavozo.freshmall.fragments.HomeFragment;
import com.quavozo.freshmall.fragments.PersonFragment;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.ui.WebViewActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J03: banners, ad images and goods cards open their pages; the five tabs switch. */
public class J03HomeLinksTest extends HomeTestBase {

    @Test
    public void bannerAdAndGoodsCardOpenTheirPages() {
        MainActivity main = launch();
        ((ViewPager) main.findViewById(R.id.auto_viewpager)).getChildAt(0).findViewById(R.id.imageview).performClick();
        // The web page the first banner opened gets the banner's url.
        assertEquals("http://www.shop.example/wap/fresh", started(WebViewActivity.class).getStringExtra("url"));
        List<View> rows = rows(main);
        // Rows 0, 1 and 3 are images and row 5 is a goods pair; row 2 is the titled block and is
        // not clicked.
        rows.get(0).findViewById(R.id.imageview).performClick();
        assertEquals(145, started(OrdinaryGoodsActivity.class).getIntExtra("goods_id", 0));
        rows.get(1).findViewById(R.id.imageview).performClick();
        assertEquals("http://www.shop.example/wap/special/12", started(WebViewActivity.class).getStringExtra("url"));
        rows.get(3).findViewById(R.id.imageview).performClick();
        assertEquals(107, started(OrdinaryGoodsActivity.class).getIntExtra("goods_id", 0));
        // recommend_two is the second card of the pair, goods 106.
        rows.get(5).findViewById(R.id.recommend_two).performClick();
        assertEquals(106, started(OrdinaryGoodsActivity.class).getIntExtra("goods_id", 0));
    }

    @Test
    public void tabsSwitchAndTheCartWantsALogin() {
        MainActivity main = launch();
        tab(main, 1);
        assertTrue(shownTab(main) instanceof ClassifyFragment);
        tab(main, 2);
        assertTrue(shownTab(main) instanceof CircleFragment);

        // signed out: the login screen; cancelled, the tab before stays
        tab(main, 3);
        // Reading the next started activity takes it off the queue, so the later null means no
        // second login was started.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(100, login.requestCode);
        // A cancelled result lets the test check that the cart tab did not take over.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertTrue(shownTab(main) instanceof CircleFragment);
        assertTrue(main.mNavigationBar.getChildAt(2).isSelected());

        signIn(MOBILE);
        tab(main, 3);
        // Signed in, the cart tab starts nothing and shows the seed user's cart.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertTrue(shownTab(main) instanceof CartFragment);
        assertTrue(texts(shownTab(main).getView()).contains("红富士苹果"));
        tab(main, 4);
        assertTrue(shownTab(main) instanceof PersonFragment);
        tab(main, 0);
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    /**
     * Clicks the tab at this index in the navigation bar, then settles so the fragment switch and
     * its loads finish.
     */
    private static void tab(MainActivity main, int index) {
        main.mNavigationBar.getChildAt(index).performClick();
        settle();
    }
}
