/*
 * Opens goods 106 and uses the NumberSubAdd2 stepper. Two taps on add raise the starting 1 to 3,
 * the cart button sends that quantity, and the badge must match the server's cart total. The
 * second test checks that subtracting never takes the count below 1.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.business.widget.NumberSubAdd2;
import com.quavozo.freshmall.standin.CartApi;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;

import org.junit.Test;

/** J13: the goods detail adds the quantity chosen with the stepper to the cart. */
public class J13AddWithQuantityTest extends ShopTestBase {
    private OrdinaryGoodsActivity detail(int goodsId) {
        OrdinaryGoodsActivity a = open(OrdinaryGoodsActivity.class, "goods_id", goodsId);
        settle();
        return a;
    }

    @Test
    public void addsChosenQuantity() {
        signIn(MOBILE);
        OrdinaryGoodsActivity a = detail(106);
        a.mNumberSubAdd.mNumberAdd.performClick();
        a.mNumberSubAdd.mNumberAdd.performClick();
        a.mShoppingCart.performClick();
        settle();
        // The cart holds 3, so the quantity sent is the stepper's value and not a fixed 1.
        assertEquals(3, inCart(106));
        assertEquals(String.valueOf(server.area(CartApi.class).totalCount(1)), texts(a.mNumberView).trim());
    }

    @Test
    public void stepperStaysAtOneOrMore() {
        NumberSubAdd2 stepper = detail(106).mNumberSubAdd;
        stepper.mNumberSub.performClick();
        // Subtracting at 1 leaves 1.
        assertEquals(1, stepper.getCurrentNumber());
        stepper.mNumberAdd.performClick();
        // 1 becomes 2 here, then the two subtractions give 1 and then stay at 1.
        stepper.mNumberSub.performClick();
        stepper.mNumberSub.performClick();
        assertEquals(1, stepper.getCurrentNumber());
    }
}
