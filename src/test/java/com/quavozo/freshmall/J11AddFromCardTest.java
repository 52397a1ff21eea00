package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.ProductListActivity;

import org.junit.Test;

/** J11: the cart icon on a card adds one to the cart and the badge shows the server's count. */
public class J11AddFromCardTest extends HomeTestBase {
    private ProductListActivity list;

    /** Taps the cart icon on the first card of the product list. */
    private void addFirstCard() {
        // Searches "香蕉" so the banana card is in the list.
        list = open(ProductListActivity.class, "cat_id", 0, "keyword", "香蕉");
        settle();
        // The card is found by name, not by position.
        rowWith(goods(list, 0), "进口香蕉").findViewById(R.id.icon_cart).performClick();
        settle();
    }

    @Test
    public void addsFromListAndHomeCards() {
        signIn(MOBILE);
        int before = inCart(105);
        addFirstCard();
        // Each tap on the card's cart icon adds exactly one.
        assertEquals(before + 1, inCart(105));
        // The list's badge shows the server's total, not a count kept on the device.
        assertEquals(String.valueOf(server.area(CartApi.class).totalCount(1)), texts(list.mNumberView).trim());
        MainActivity main = launch();
        rowWith(home(main).mListView, "进口香蕉").findViewById(R.id.icon_cart).performClick();
        settle();
        assertEquals(before + 2, inCart(105));
        String total = String.valueOf(server.area(CartApi.class).totalCount(1));
        // In the bar the count stands on its own line after the tab label.
        assertTrue(texts(main.mNavigationBar).contains("\n" + total + "\n"));
    }

    @Test
    public void signedOutOpensLogin() {
        int before = inCart(105);
        addFirstCard();
        // Signed out, the icon opens the login screen.
        started(LoginActivity.class);
        // Nothing is added before the login.
        assertEquals(before, inCart(105));
    }
}
