package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavozo.freshmall.ui.AfterSaleActivity;

import org.junit.Test;

/** J61: the after-sale list shows each request's state (the refund-state rule); a row opens its order. */
public class J61AfterSaleListTest extends OrderTestBase {
    @Test
    public void requestsWithTheirStates() {
        // Each row shows its state label and its buttons. Of these four states, only 退款中 still
        // offers 取消退款.
        AfterSaleActivity afterSale = fromPerson("售后");
        ListView list = afterSale.mListView;
        assertEquals("已退款\n", state(list, "201600000007"));
        assertEquals("退款中\n取消退款\n", state(list, "201600000006"));
        assertEquals("退款失败\n", state(list, "201600000005"));
        assertEquals("已取消退款\n", state(list, "201600000002"));
        // Rows of the after-sale list leave out the order's goods names.
        assertEquals(false, texts(row(list, null, "201600000005")).contains("胡萝卜"));

        // A click opens that order's detail, which still shows 退款中.
        row(list, null, "201600000006").performClick();
        shown(next(null), "退款中");
    }

    /** The row's state label and the buttons it offers. */
    private static String state(ListView list, String no) {
        // The 订单号： prefix makes the match hit the order number label, not some other text holding
        // the digits.
        View row = row(list, null, "订单号：" + no);
        return ((TextView) row.findViewById(R.id.order_status)).getText() + "\n" + texts(row.findViewById(R.id.bottom_layout));
    }
}
