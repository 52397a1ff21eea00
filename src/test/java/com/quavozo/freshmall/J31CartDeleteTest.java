package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;

/** J31: deleting cart items after the confirm dialog; the last one gone shows the empty cart. */
public class J31CartDeleteTest extends CartTestBase {

    @Test
    public void deleteAfterConfirmUntilEmpty() {
        signIn(MOBILE);
        MainActivity main = main();
        CartFragment cart = cart(main);
        tap(row(cart.getView(), "红富士苹果").findViewById(R.id.goods_delete));
        // Cancelling must change nothing on screen or on the server.
        tapInDialog("取消");
        shown(cart.getView(), "红富士苹果");
        assertEquals(2, line(107).count);

        tap(row(cart.getView(), "红富士苹果").findViewById(R.id.goods_delete));
        tapInDialog("确定");
        // Removing both apples at 9.9 each takes ¥24.3 down to the spinach's ¥4.5.
        idleUntil(() -> cart.mCartPrice.getText().toString().equals("¥4.5"));
        assertNull(find(cart.getView(), "红富士苹果"));
        assertNull(line(107));
        assertEquals("1", badge(main));

        tap(row(cart.getView(), "有机菠菜").findViewById(R.id.goods_delete));
        tapInDialog("确定");
        shown(main, "购物车里什么都没有，去首页逛逛吧");
        assertNull(line(101));
    }
}
