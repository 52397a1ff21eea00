/*
 * Covers three logistics cases. A shipped order's LogisticsActivity shows status, company, waybill
 * and steps. A locker order's pick-up code dialog shows the code and an image. Order 2 is opened
 * with no steps tracked and still shows company and waybill.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.ListView;

import com.quavozo.freshmall.ui.LogisticsActivity;
import com.quavozo.freshmall.ui.OrderManageActivity;

import org.junit.Test;

/** J57: a shipped order's logistics (latest state first), a locker order's pick-up code, a shipment with no step yet. */
public class J57LogisticsTest extends OrderTestBase {
    @Test
    public void logisticsAndPickUpCode() {
        OrderManageActivity orders = fromPerson("待收货");
        tap(row(page(orders), null, "订单号：201600000003"), "查看物流");
        LogisticsActivity logistics = next(null);
        ListView steps = logistics.mListView;
        // The adapter is set only after the logistics answer arrives, so everything below waits
        // for it.
        idleUntil(() -> steps.getAdapter() != null);
        assertEquals("派送中 顺丰速运 SF1000000003", logistics.statusView.getText() + " "
                + logistics.companyView.getText() + " " + logistics.codeView.getText());
        // Views are built straight from the adapter; the delivery step at position 1 comes before
        // the collection step at position 3, matching newest-first order.
        assertTrue(texts(steps.getAdapter().getView(1, null, steps)).startsWith("【南山】 快递员正在派送\n"));
        assertTrue(texts(steps.getAdapter().getView(3, null, steps)).startsWith("【深圳】 快件已被揽收\n"));

        tap(row(page(orders), null, "订单号：201600000004"), " 取货码 ");
        // The pick-up dialog holds the code as text and an image drawn for it.
        assertEquals("358912\n", texts(dialog().findViewById(R.id.textview)));
        assertNotNull(((ImageView) dialog().findViewById(R.id.imageview)).getDrawable());

        LogisticsActivity.start(orders, "201600000002"); // handed over, no step tracked yet
        LogisticsActivity none = next(null);
        // Even with no steps an adapter is set, which is what the wait relies on.
        idleUntil(() -> none.mListView.getAdapter() != null);
        assertEquals("顺丰速运 SF1000000002", none.companyView.getText() + " " + none.codeView.getText());
    }
}
