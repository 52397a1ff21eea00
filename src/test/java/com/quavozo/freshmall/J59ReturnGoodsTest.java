/*
 * Returns goods of order 5 in two steps. SalesReturnActivity picks the goods and
 * ReturnReasonActivity takes the reason, words and a picture. The reason screen's result is fed
 * back by hand so the goods screen also finishes. The last server refund and the reloaded order
 * row are then checked.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quavozo.freshmall.standin.AfterSaleApi;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.OrderManageActivity;
import com.quavozo.freshmall.ui.ReturnReasonActivity;
import com.quavozo.freshmall.ui.SalesReturnActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J59: returning goods of a received order: pick the goods, then reason, words and a picture. */
public class J59ReturnGoodsTest extends OrderTestBase {
    @Test
    public void returnPickedGoods() throws Exception {
        OrderManageActivity orders = fromPerson("待评价");
        tap(row(page(orders), null, "订单号：201600000005"), "申请退货");
        SalesReturnActivity goods = next(null);
        tap(goods, "下一步");
        // 下一步 with nothing ticked is refused with this toast.
        assertEquals("请选择要退货的商品", ShadowToast.getTextOfLatestToast());
        // Ticks the goods at adapter position 1 by building its view directly; the refund later
        // lists goods [104].
        goods.mListView.getAdapter().getView(1, null, goods.mListView).findViewById(R.id.checkbox).performClick();
        tap(goods, "下一步");

        ReturnReasonActivity reason = next(null);
        tap(reason, "请选择");
        tapInDialog("发错货了");
        reason.mRefundContent.setText("少了一根");
        pickPicture(reason, reason.mGridLayout);
        reason.findViewById(R.id.submit).performClick();
        idleUntil(reason::isFinishing);
        // No real result is delivered between the two screens, so SalesReturnActivity is handed
        // RESULT_OK here and must then finish.
        shadowOf(goods).receiveResult(reason.getIntent(), Activity.RESULT_OK, null);
        assertTrue(goods.isFinishing());
        List<AfterSaleApi.Refund> refunds = server.area(AfterSaleApi.class).refunds();
        AfterSaleApi.Refund last = refunds.get(refunds.size() - 1);
        // Reason, words, goods [104], one picture and order 5's status after the request.
        assertEquals("发错货了 少了一根 [104] 1 22", last.title + " " + last.content + " " + last.goods + " "
                + last.pics.size() + " " + server.area(OrderApi.class).find("5").status);
        // A freshly launched list must still show both goods of order 5, not only the one
        // returned.
        String row = texts(row(page(launch(OrderManageActivity.class)), null, "订单号：201600000005"));
        assertTrue(row, row.contains("黄心土豆") && row.contains("胡萝卜"));
    }
}
