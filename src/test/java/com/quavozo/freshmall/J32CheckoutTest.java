/*
 * Checks out the cart to a pick-up point and inspects the order the server stored. The screen adds
 * freight to the goods: ¥24.30 + ¥6.00 = ¥30.30. That sum arrives as final_sum, together with both
 * cart lines as goods and the message left. Submitting asks for a pick-up point and then for
 * confirmation.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.SubmitOrderActivity;

import org.junit.Test;

/** J32: checking out the cart; the order is on the server and the pay screen opens for it. */
public class J32CheckoutTest extends CartTestBase {

    @Test
    public void checkoutToAPickUpPoint() {
        SubmitOrderActivity checkout = checkout().get();
        shown(checkout, "广东省深圳市南山区阳光花园3栋1201");
        shown(checkout, "小鲜");
        shown(checkout, "红富士苹果");
        assertEquals("¥24.30", checkout.mTotalPrice.getText().toString());
        assertEquals("+¥6.00", checkout.mOrderFreight.getText().toString());
        assertEquals("¥30.30", checkout.mOrderPayment.getText().toString());

        checkout.mLeaveMessage.setText("放门口");
        tap(checkout.findViewById(R.id.submit_order));
        tapInDialog("阳光花园南门硅链点");
        tapInDialog("确定");
        // paying() yields the order the pay screen was opened for, so the fields below are what
        // the server recorded.
        OrderApi.Order order = paying(checkout);
        assertEquals(1, order.user_id);
        assertEquals(3, order.delivery_id);
        assertEquals(12, order.absid);
        assertEquals("放门口", order.message);
        assertEquals(30.3, order.final_sum, 0.001);
        assertEquals(2, order.goods.size());
        // Checkout empties the server cart, so both lines are gone.
        assertTrue(line(107) == null && line(101) == null);
    }
}
