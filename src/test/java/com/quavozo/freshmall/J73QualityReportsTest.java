/*
 * Opens the quality list and checks that its rows hold two goods each. It then opens the ended
 * try-eat tab, checks that its second row shows the end date, and taps through to the report list.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.fragments.FreeEatFragment;
import com.quavozo.freshmall.standin.StandInServer;
import com.quavozo.freshmall.ui.FreeEatListActivity;
import com.quavozo.freshmall.ui.QualityListActivity;
import com.quavozo.freshmall.ui.ReportListActivity;
import com.quavozo.freshmall.util.DateUtils;

import org.junit.Test;

/** J73: the quality list shows the reported goods two a row; an ended try-eat (its end date) opens its reports. */
public class J73QualityReportsTest extends PromoTestBase {
    @Test
    public void qualityGoodsAndReports() {
        QualityListActivity quality = open(QualityListActivity.class);
        String shown = texts(row(quality.mListView, 1));
        assertTrue(shown, shown.contains("黄心土豆") && shown.contains("进口香蕉"));
        assertTrue(texts(row(quality.mListView, 2)).contains("台农芒果"));

        FreeEatListActivity list = open(FreeEatListActivity.class);
        FreeEatFragment ended = J72TryEatTest.tab(list, 3);
        shown = texts(row(ended.mListView, 1));
        long ended1DayAgo = StandInServer.now() - 86400;
        // The test accepts two dates: one day before the server's now, and 300 seconds before
        // that. They differ only when that span crosses midnight, so the check holds either way.
        assertTrue(shown, shown.contains(DateUtils.formatTimestamp(ended1DayAgo, "yyyy-MM-dd") + " 结束")
                || shown.contains(DateUtils.formatTimestamp(ended1DayAgo - 300, "yyyy-MM-dd") + " 结束"));
        tap(row(ended.mListView, 1), "查看报告");
        ReportListActivity reports = next(ReportListActivity.class);
        idleUntil(() -> reports.mListView.isShown());
        // The report list counts as shown once its list view is visible, and its screen must then
        // carry the reports title.
        assertTrue(texts(root(reports)).contains("试吃报告"));
    }
}
