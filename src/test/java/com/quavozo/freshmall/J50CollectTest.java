/*
 * Checks the three pages of CollectActivity. On the goods page an item is removed after a
 * confirmation, and the server then returns no favorite for (1, 105). The albums and recipes pages
 * are then shown by switching mViewPager.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertNull;

import com.quavozo.freshmall.standin.ShopApi;
import com.quavozo.freshmall.ui.CollectActivity;

import org.junit.Test;

/** J50: my collections: goods (removing one), albums, recipes. */
public class J50CollectTest extends CommunityTestBase {

    @Test
    public void myCollections() {
        signIn(MOBILE);
        CollectActivity collect = fromPerson("我的收藏", CollectActivity.class);
        shown(collect, "进口香蕉");
        tap(collect.findViewById(R.id.del_icon));
        tapInDialog("确定");
        idleUntil(() -> find(collect.getWindow().getDecorView(), "进口香蕉") == null);
        assertNull(server.area(ShopApi.class).favorite(1, 105));
        // Pages are switched on the pager directly rather than by tapping tabs.
        collect.mViewPager.setCurrentItem(1);
        shown(collect, "快手早餐");
        collect.mViewPager.setCurrentItem(2);
        shown(collect, "戚风蛋糕");
    }
}
