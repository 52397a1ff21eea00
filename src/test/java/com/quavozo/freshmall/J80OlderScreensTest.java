/*
 * Runs other screens in the build against the server's data. ShopFragment is hosted in a bare
 * FragmentActivity, and its fruit block must open goods 105 from the left tile and category 2's
 * product list from "更多". The second goods detail, the price-sorted goods list, the search result
 * and the category screen must each show the expected names. tab finds the visible fragment of a
 * given class and waits for its list.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.GoodsListFragment;
import com.quavozo.freshmall.fragments.ProductFragment;
import com.quavozo.freshmall.fragments.ShopFragment;
import com.quavozo.freshmall.ui.GoodsClassifyActivity;
import com.quavozo.freshmall.ui.GoodsDetailActivity;
import com.quavozo.freshmall.ui.GoodsListActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;
import com.quavozo.freshmall.ui.ProductListActivity;
import com.quavozo.freshmall.ui.SearchResultActivity;
import com.quavozo.freshmall.widget.MetroLinearLayout;

import org.junit.Test;

/** J80: the other versions of screens kept in the build run and show the server's data. */
public class J80OlderScreensTest extends PromoTestBase {
    @Test
    public void shopHomeShowsCategoryBlocks() {
        FragmentActivity host = open(FragmentActivity.class);
        ShopFragment shop = new ShopFragment();
        // The bare host has no layout of its own, so the fragment goes into the system content
        // container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commit();
        idle(0);
        View fruit = row(shop.mListView, 2);
        assertTrue(texts(fruit).contains("水果"));
        ((MetroLinearLayout) fruit.findViewById(R.id.category_layout)).getLeftView().performClick();
        assertEquals(105, started(OrdinaryGoodsActivity.class).getIntExtra("goods_id", 0));
        tap(fruit, "更多");
        assertEquals(2, started(ProductListActivity.class).getIntExtra("cat_id", 0));
    }

    @Test
    public void secondGoodsDetail() {
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, "goods_id", 106);
        idleUntil(() -> detail.detail != null);
        assertEquals("台农芒果", detail.mGoodsName.getText().toString());
    }

    @Test
    public void goodsListByPrice() {
        GoodsListActivity list = open(GoodsListActivity.class, "cat_id", 2);
        // The price-sorted ProductFragment page is read through the list of whichever instance is
        // visible.
        ListView cheapest = tab(list, ProductFragment.class);
        String shown = texts(row(cheapest, 1));
        assertTrue(shown, shown.contains("进口香蕉") && shown.contains("红富士苹果"));
    }

    @Test
    public void searchResultList() {
        SearchResultActivity search = open(SearchResultActivity.class, "keyword", "芒果");
        ListView list = tab(search, GoodsListFragment.class);
        String shown = "";
        // Text is collected over every adapter item, so the banana is checked absent from all
        // results, not just the first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown += texts(row(list, i));
        assertTrue(shown, shown.contains("台农芒果") && shown.contains("¥12.9") && !shown.contains("进口香蕉"));
    }

    @Test
    public void classifyShowsVisibleCategories() {
        GoodsClassifyActivity classify = open(GoodsClassifyActivity.class);
        idleUntil(() -> classify.mMoreListView.getAdapter() != null);
        String top = texts(row(classify.mMainListView, 0)) + texts(row(classify.mMainListView, 1)) + texts(row(classify.mMainListView, 2));
        // Only the first three main rows are read, so 海鲜 is checked absent from those alone.
        assertTrue(top, top.contains("蔬菜") && top.contains("肉禽蛋") && !top.contains("海鲜"));
        assertTrue(texts(row(classify.mMoreListView, 0)).contains("菠菜"));
    }

    /** The list of the first tab, once loaded. */
    private static ListView tab(FragmentActivity screen, Class<?> type) {
        // Idling lets the pager attach its fragments before the manager is searched.
        idle(0);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Among fragments of the same class, the user-visible hint picks the page the pager is
            // showing.
            if (type.isInstance(f) && f.getUserVisibleHint()) {
                // The matched fragment must be a PagerListFragment for its list to be read.
                ListView list = ((com.quavozo.freshmall.fragments.base.PagerListFragment) f).mListView;
                idleUntil(() -> list.getAdapter() != null);
                return list;
            }
        }
        // Thrown when no visible fragment of that class exists.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
