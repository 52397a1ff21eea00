package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;

/** J29: unselecting and selecting a cart item; the totals are the server's. */
public class J29CartSelectTest extends CartTestBase {

    @Test
    public void selectionMovesTheTotals() {
        signIn(MOBILE);
        MainActivity main = main();
        CartFragment cart = cart(main);
        row(cart.getView(), "有机菠菜").findViewById(R.id.select_state).performClick();
        // The price changes only after the server answers, so idleUntil waits on the text instead
        // of asserting at once.
        idleUntil(() -> cart.mCartPrice.getText().toString().equals("¥19.8"));
        assertEquals("共2件", cart.mCartNumber.getText().toString());
        assertEquals(0, line(101).selected);
        assertEquals(1, line(107).selected);

        row(cart.getView(), "有机菠菜").findViewById(R.id.select_state).performClick();
        idleUntil(() -> cart.mCartPrice.getText().toString().equals("¥24.3"));
        assertEquals("去结算(3)", cart.mCartSettle.getText().toString());
        assertEquals(1, line(101).selected);
    }
}
