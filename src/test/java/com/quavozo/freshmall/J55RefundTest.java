/*
 * Applies for a refund of order 2 from the 待发货 list. The request is sent with a reason chosen in a
 * dialog and typed words. The last refund on the server is then checked, and the order must leave
 * the list.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.standin.AfterSaleApi;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.OrderManageActivity;
import com.quavozo.freshmall.ui.RefundMoneyActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J55: a refund of a paid, unshipped order: reason, words, sent; the order leaves "待发货". */
public class J55RefundTest extends OrderTestBase {
    @Test
    public void applyForRefund() {
        OrderManageActivity orders = fromPerson("待发货");
        tap(row(page(orders), null, "订单号：201600000002"), "申请退款");
        RefundMoneyActivity refund = next(null);
        // 请选择 opens the reason dialog, answered on the next line.
        tap(refund, "请选择");
        tapInDialog("拍错了");
        refund.mRefundContent.setText("买多了");
        refund.mSubmit.performClick();
        idleUntil(refund::isFinishing);
        // The toast appears once the screen is finishing, so it is read after the wait.
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        List<AfterSaleApi.Refund> refunds = server.area(AfterSaleApi.class).refunds();
        // The newest refund is the last one in the server's list.
        AfterSaleApi.Refund last = refunds.get(refunds.size() - 1);
        // Order id 2, reason, words and the order's status after the request are joined, so one
        // failure shows them all.
        assertEquals("2 拍错了 买多了 22", last.order_id + " " + last.title + " " + last.content + " "
                + server.area(OrderApi.class).find("2").status);
        // The list had only this order, so moving it away leaves the empty message.
        shown(orders, "暂无相关订单，去分类看看吧");
    }
}
