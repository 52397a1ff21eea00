package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;

/** J30: changing a quantity in the cart; the badge and the totals follow. */
public class J30CartQuantityTest extends CartTestBase {

    @Test
    public void plusAndMinusChangeTheQuantity() {
        signIn(MOBILE);
        MainActivity main = main();
        CartFragment cart = cart(main);
        assertEquals("3", badge(main));
        row(cart.getView(), "有机菠菜").findViewById(R.id.add_number).performClick();
        // One more spinach gives 24.3 + 4.5 = 28.8 and 4 items.
        idleUntil(() -> cart.mCartPrice.getText().toString().equals("¥28.8"));
        assertEquals("共4件", cart.mCartNumber.getText().toString());
        // The tab badge counts items, not lines, and follows each change.
        assertEquals("4", badge(main));
        assertEquals(2, line(101).count);

        row(cart.getView(), "红富士苹果").findViewById(R.id.sub_number).performClick();
        idleUntil(() -> cart.mCartPrice.getText().toString().equals("¥18.9"));
        assertEquals("3", badge(main));
        assertEquals(1, line(107).count);
    }
}
