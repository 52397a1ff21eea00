/*
 * Checks that the cart total, the cart's promotion hints and the checkout sums follow which goods
 * are selected. It also checks that the submitted order carries the expected pick-up point and
 * final sum. Quantities and selections are set by posting straight to the server before the cart
 * or checkout screen is opened.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.fragments.CartFragment;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.SubmitOrderActivity;

import org.junit.Test;

/** The cart's hints and the checkout's sums follow the selected goods; the first pick-up point is the default. */
public class CheckoutRulesTest extends CartTestBase {
    /**
     * The request that sets one cart line's quantity, shared by both steps of the test.
     */
    private static final String CART_NUM = "http://www.freshshop.example/app/update_cart_num";

    /**
     * Scrolls to the last row so the hints at the bottom of the list are laid out, then searches
     * the cart's view for the text.
     */
    private static boolean hint(CartFragment cart, String plan) {
        cart.mListView.setSelection(cart.mListView.getCount() - 1);
        idleUntil(() -> true);
        return find(cart.getView(), plan) != null;
    }

    @Test
    public void sumsAndTheDefaultPickUpPoint() {
        signIn(MOBILE);
        // Six apples at ¥9.9 make ¥59.4; with the ¥4.5 line the cart shows ¥63.9.
        post(CART_NUM, "city_id", "28", "goods_id", "107", "type", "goods", "goods_nums", "6");
        CartFragment cart = cart(main());
        assertEquals("¥63.9", cart.mCartPrice.getText().toString());
        assertFalse(hint(cart, "满50元减5元"));
        assertTrue(hint(cart, "满99元免运费"));
        row(cart.getView(), "红富士苹果").findViewById(R.id.select_state).performClick();
        // Unselecting the apples leaves only the ¥4.5 line.
        idleUntil(() -> cart.mCartPrice.getText().toString().equals("¥4.5"));
        assertTrue(hint(cart, "满50元减5元"));
        // Checking out that single ¥4.5 line gives a payment ¥6.00 above the goods total.
        assertEquals("¥10.50", checkout().get().mOrderPayment.getText().toString());

        // Ten apples make ¥99.00; with the ¥4.5 line selected again the total is ¥103.50, less
        // ¥5.00 off, plus no freight, which gives ¥98.50.
        post(CART_NUM, "city_id", "28", "goods_id", "107", "type", "goods", "goods_nums", "10");
        post("http://www.freshshop.example/app/change_cart", "city_id", "28", "gid", "[107,101]");
        SubmitOrderActivity checkout = checkout().get();
        assertEquals("¥103.50", checkout.mTotalPrice.getText().toString());
        assertEquals("-¥5.00", checkout.mDiscountPrice.getText().toString());
        assertEquals("+¥0.00", checkout.mOrderFreight.getText().toString());
        assertEquals("¥98.50", checkout.mOrderPayment.getText().toString());

        tap(checkout.findViewById(R.id.submit_order));
        tapInDialog("确定");
        // paying() waits until checkout closes, then finds the order by the order_no given to the
        // pay screen.
        OrderApi.Order order = paying(checkout);
        assertEquals(11, order.absid);
        assertEquals(98.5, order.final_sum, 0.001);
    }
}
