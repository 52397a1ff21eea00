/*
 * Walks the cart tab through its states in one run: signed out, with rows, after the server drops
 * the session, and for a second user whose cart is empty. The price, count and settle texts must
 * equal the server's totals of 3 items at ¥24.3. The tail of the list holds the promotion hints,
 * and their link restarts MainActivity.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.business.widget.NavigationTab;
import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J28: the cart — rows, the server's totals, promotion hints, signed out and empty. */
public class J28CartTest extends CartTestBase {

    @Test
    public void cartShowsRowsTotalsHintsLoginAndEmpty() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Tapping the cart tab while signed out must open the login screen first.
        main.mNavigationBar.getChildAt(NavigationTab.CART.index).performClick();
        started(LoginActivity.class);
        signIn(MOBILE);
        CartFragment cart = cart(main);
        shown(main, "红富士苹果");
        shown(main, "有机菠菜");
        assertEquals("¥24.3", cart.mCartPrice.getText().toString());
        assertEquals("共3件", cart.mCartNumber.getText().toString());
        assertEquals("去结算(3)", cart.mCartSettle.getText().toString());
        // The hints sit below the rows, so the list is scrolled to its last item before the test
        // looks for them.
        cart.mListView.setSelection(cart.mListView.getCount() - 1);
        shown(main, "满99元免运费");
        shown(main, "满50元减5元");
        tap(shown(main, "去凑单"));
        assertEquals(1, started(MainActivity.class).getIntExtra("position", -1));
        // the server forgets the session: the cart asks to log in again
        server.endSession(SessionStore.getInstance().loadSession().substring(10));
        controller.pause().resume();
        tap(shown(main, "登录"));
        started(LoginActivity.class);

        // A second account shares nothing with the first, so its cart shows the empty text.
        signIn("13900139000");
        MainActivity other = main();
        cart(other);
        shown(other, "购物车里什么都没有，去首页逛逛吧");
    }
}
