/*
 * Checks the home tab against the server's data for the seed user. It covers the banner count, the
 * city label, the entry grid, the list rows with goods in pairs, and the cart badge. A second test
 * detaches and reattaches the home fragment and checks that its view fills again.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.standin.ShopApi;
import com.quavozo.freshmall.ui.MainActivity;

import java.util.List;

import org.junit.Test;

/** J01: the home tab shows the server's banners, entries, images, goods in pairs and the cart badge. */
public class J01HomePageTest extends HomeTestBase {

    @Test
    public void showsTheServersHomePage() {
        signIn(MOBILE);
        MainActivity main = launch();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.auto_viewpager)).getAdapter().getCount());
        assertEquals("深圳市\n", texts(main.findViewById(R.id.relayout_location)));
        assertEquals("热销\n新人专享\n礼品\n订单\n", texts(main.findViewById(R.id.act_gridlayout)));

        // two single images, the titled block with its two images, then the goods in stock by twos
        List<View> rows = rows(main);
        // Rows 0 and 1 are single images, row 2 is the titled block and rows 3 and 4 are its
        // images; rows 5 to 7 hold six goods, two per row.
        assertEquals(8, rows.size());
        for (int i : new int[] {0, 1, 3, 4}) assertNotNull(rows.get(i).findViewById(R.id.imageview));
        assertEquals("时令推荐\n当季最新鲜\n", texts(rows.get(2)));
        assertEquals("进口香蕉\n1kg/把\n¥6.8\n¥8.8\n台农芒果\n1.5kg/箱\n¥12.9\n¥15.9\n", texts(rows.get(5)));
        assertEquals("红富士苹果\n2kg/箱\n¥9.9\n¥12.8\n鲜果礼盒\n送礼佳选\n¥99.0\n¥128.0\n", texts(rows.get(6)));
        assertEquals("有机菠菜\n300g/份\n¥4.5\n¥6.0\n精品肋排\n500g/盒\n¥38.0\n¥45.0\n", texts(rows.get(7)));

        // The badge shows the same count the server keeps for user 1's cart.
        assertEquals(3, server.area(CartApi.class).totalCount(1));
        assertTrue(texts(main.mNavigationBar).contains("购物车\n3\n"));

        // a last row of one goods, drawn in a recycled pair row, shows that goods alone
        server.area(ShopApi.class).goods(108).store_nums = 0;
        // With goods 108 out of stock, the five goods left leave one goods alone in the last row;
        // launch() builds the list again from the server.
        ListView list = home(launch()).mListView;
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Row 6 is a full pair, passed as the recycled view, so row 7 must hide the second card it
        // still holds.
        View recycled = adapter.getView(6, null, list);
        assertEquals("有机菠菜\n300g/份\n¥4.5\n¥6.0\n", texts(adapter.getView(7, recycled, list)));
    }

    @Test
    public void homeTabMadeAgainStillWorks() {
        MainActivity main = launch();
        FragmentManager fm = main.getSupportFragmentManager();
        // Detaching and attaching destroys and rebuilds the fragment's view, so the location label
        // must be filled again after settle().
        fm.beginTransaction().detach(home(main)).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(home(main)).commit();
        fm.executePendingTransactions();
        settle();
        assertEquals("深圳市\n", texts(main.findViewById(R.id.relayout_location)));
    }
}
