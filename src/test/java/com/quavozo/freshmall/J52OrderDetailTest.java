/*
 * Opens the first unpaid order from 我的订单 and matches the whole detail screen text in one regular
 * expression.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.ui.OrderDetailActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;

import org.junit.Test;

/** J52: an unpaid order's detail from the list: consignee, sums, goods and the pay countdown. */
public class J52OrderDetailTest extends OrderTestBase {
    @Test
    public void detailWithPayCountdown() {
        OrderManageActivity orders = fromPerson("我的订单");
        row(page(orders), null, "订单号：201600000001").performClick();
        OrderDetailActivity detail = next(null);
        shown(detail, "取消订单");
        String shown = texts(detail.getWindow().getDecorView());
        // (?s) lets .* cross line breaks. The sums read 2 × 6.8 = 13.60, two zero deductions and
        // +6.00, giving 19.60. The [12]\d:\d\d part accepts any remaining time from 10:00 to
        // 29:59, since the exact second depends on the clock.
        assertTrue(shown, shown.matches("(?s).*\n待付款\n订单编号：201600000001\n下单时间：20.*\n小鲜\n13800138000\n广东省深圳市南山区3栋1201\n"
                + "进口香蕉\n¥6.8\n¥8.8\nx2\n¥13.60\n-¥0.00\n-¥0.00\n\\+¥6.00\n¥19.60\n取消订单\n付款\\(剩余[12]\\d:\\d\\d\\)\n"));
    }
}
