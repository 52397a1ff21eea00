/*
 * Tests ProductListActivity opened with cat_id 0 and a keyword: sort tabs, the list/grid switch, a
 * new keyword typed in the title box, and paging at the end of the list. openList stores the
 * activity in a and waits for the first load and the input delay. Row 0 of each goods list is a
 * header, so adapter counts include it.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quavozo.freshmall.standin.Reply;
import com.quavozo.freshmall.standin.ShopApi;
import com.quavozo.freshmall.ui.ProductListActivity;

import org.junit.Test;

/** J10: the product list: sort tabs, list/grid, a new keyword; rules: the sort toggle, paging. */
public class J10ProductListTest extends ShopTestBase {
    private ProductListActivity a;

    /** The name of the first goods under the tab (row 0 is a header). */
    private String first(int tab) {
        // Row 1 is used because row 0 is the header, and the first line of that row's text is the
        // goods name.
        return texts(row(goods(a, tab), 1)).split("\n")[0];
    }

    private void openList(String keyword) {
        a = open(ProductListActivity.class, "cat_id", 0, "keyword", keyword);
        settle();
        // Waiting 300 ms lets any delayed search from the keyword box run before the asserts.
        idle(300);
    }

    @Test
    public void sortsSwitchesAndSearches() {
        openList("");
        assertEquals("土鸡蛋", first(0));
        tap(root(a), "价格");
        settle();
        // The price tab's list is tab index 1.
        assertEquals("鲜果礼盒", first(1));
        a.img_show.performClick();
        assertEquals(View.VISIBLE, row(goods(a, 1), 1).findViewById(R.id.ilayout_list).getVisibility());
        a.mEditText.setText("果");
        idle(300);
        settle();
        // The count is one header plus the two goods whose names contain "果".
        assertEquals(1 + 2, goods(a, 1).getAdapter().getCount());
        assertEquals("鲜果礼盒", first(1));
    }

    @Test
    public void secondTapReversesTheSort() {
        openList("");
        tap(root(a), "销量");
        settle();
        assertEquals("鲜果礼盒", first(0));
        // A second tap on the same tab reverses the order, so "土鸡蛋" leads again.
        tap(root(a), "销量");
        settle();
        assertEquals("土鸡蛋", first(0));
    }

    @Test
    public void laterPageWithoutDataKeepsTheList() {
        openList("");
        // Every later page now answers with null data, and the list must keep the first page it
        // already shows.
        server.route("/app/category_v_list_data", req -> Reply.ok(null));
        try {
            scrollToEnd(goods(a, 0));
            settle();
            assertEquals("土鸡蛋", first(0));
        } finally {
            // Stopping the server in finally keeps the replaced route from reaching later tests.
            stopServer();
        }
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        ShopApi shop = server.area(ShopApi.class);
        openList("");
        int served = shop.pagesServed;
        ListView list = goods(a, 0);
        scrollToEnd(list);
        settle();
        // The count is one header, five goods and one "no more" footer.
        assertEquals(1 + 5 + 1, list.getAdapter().getCount());
        assertEquals("没有更多了\n", texts(row(list, list.getCount() - 1)));
        scrollToEnd(list);
        settle();
        // Scrolling to the end again after the last page fetches nothing, so only the first
        // scroll's page adds to pagesServed.
        assertEquals(served + 1, shop.pagesServed);
    }
}
