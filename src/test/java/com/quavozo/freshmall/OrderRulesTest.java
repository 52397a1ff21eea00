/*
 * Checks how an order's status fields turn into a list row's label and buttons, and that running
 * out an unpaid order's pay time makes the detail screen reload it. The row test builds one
 * OrderDetail per case, draws it with OrderListAdapter and compares its visible texts with the
 * expected string. The countdown test moves the server order's creation time back by the pay
 * window, then lets the screen's clock run.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.adapter.OrderListAdapter;
import com.quavozo.freshmall.entity.OrderDetail;
import com.quavozo.freshmall.standin.AfterSaleApi;
import com.quavozo.freshmall.standin.OrderApi;
import com.quavozo.freshmall.ui.OrderDetailActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Order rules: the state label and buttons of a list row; the pay countdown ends in a reload. */
public class OrderRulesTest extends OrderTestBase {
    @Test
    public void rowButtonsFollowTheOrderState() {
        // pay_status status distribution_status Distribution_mode wait_comment | label and buttons
        String[] cases = {"0 1 0 2 0|待付款|取消订单|立即付款", "0 3 0 2 0|已取消", "1 2 0 2 0|待发货|申请退款",
                "1 2 1 2 0|已发货|确认收货|查看物流", "1 2 2 1 0|部分发货|查看物流| 取货码 ", "1 5 1 2 0|待评价|申请退货|去评价",
                "1 5 1 2 1|已完成", "1 6 0 2 0|已退款", "1 7 0 2 0|部分退款|取消退款", "1 22 0 2 0|退款中|取消退款"};
        Context context = RuntimeEnvironment.getApplication();
        for (String c : cases) {
            // Parses the five numbers before the first bar; "1 2 1 2 0" gives pay_status 1, status
            // 2, distribution_status 1, Distribution_mode 2 and wait_comment 0.
            int[] s = Arrays.stream(c.split("\\|")[0].split(" ")).mapToInt(Integer::parseInt).toArray();
            OrderDetail o = new OrderDetail();
            o.pay_status = s[0];
            o.status = s[1];
            o.distribution_status = s[2];
            o.Distribution_mode = s[3];
            o.wait_comment = s[4];
            o.order_no = new String[] {"201600000009"};
            o.passwd = new String[] {"123456"};
            o.goodsInfo = new ArrayList<>();
            OrderListAdapter adapter = new OrderListAdapter(context, Arrays.asList(o));
            adapter.setShowStatus(true);
            View row = adapter.getView(0, null, null);
            // texts ends every visible TextView with a newline, so this is the label, then each
            // button text on its own line.
            String shown = ((TextView) row.findViewById(R.id.order_status)).getText() + "\n"
                    + texts(row.findViewById(R.id.bottom_layout)) + texts(row.findViewById(R.id.grid_root));
            // Drops the last newline and turns the others into bars, so the case string is rebuilt
            // exactly; "已取消\n" becomes "0 3 0 2 0|已取消". Any extra, missing or reordered button
            // fails, and the message shows the whole case.
            assertEquals(c, c.split("\\|")[0] + "|" + shown.substring(0, shown.length() - 1).replace('\n', '|'));
        }
    }

    @Test
    public void payCountdownEndReloadsTheOrder() {
        signIn(MOBILE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", "1");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        shown(detail, "待付款");
        // Only the first five characters are fixed; the time left after them depends on the clock.
        assertEquals("付款(剩余", detail.mOrderTwo.getText().toString().substring(0, 5));

        // the pay time runs out, on the server as on the phone
        server.area(OrderApi.class).find("1").create_time -= AfterSaleApi.PAY_SECONDS;
        // Thirty minutes on the main looper let the screen's countdown reach zero; it then reloads
        // and shows the server's cancelled order without the bottom buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        shown(detail, "已取消");
        assertEquals(View.GONE, detail.mBottomLayout.getVisibility());
    }
}
