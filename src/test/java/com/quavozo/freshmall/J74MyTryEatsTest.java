/*
 * Signed in, the test first posts one more try-eat application for goods 107 and then opens my
 * try-eats. Rows 1 and 2 must show the apple and the potato, the potato with a date range as
 * yyyy.MM.dd - yyyy.MM.dd. The adapter must hold 3 items.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.ui.ForetasteActivity;

import org.junit.Test;

/** J74: my try-eat applications with their dates, newest first. */
public class J74MyTryEatsTest extends PromoTestBase {
    @Test
    public void listsMyApplications() {
        signIn(MOBILE);
        post("http://www.mall.example/app_activity/applyTryEat", "goods_id", "107", "act_id", "4", "childer_id", "42", "chooseAdr", "1");
        ForetasteActivity mine = open(ForetasteActivity.class);
        String shown = texts(row(mine.mListView, 1));
        assertTrue(shown, shown.contains("红富士苹果"));
        shown = texts(row(mine.mListView, 2));
        assertTrue(shown, shown.contains("黄心土豆") && shown.matches("(?s).*\\d{4}\\.\\d\\d\\.\\d\\d - \\d{4}\\.\\d\\d\\.\\d\\d.*"));
        assertEquals(3, mine.mListView.getAdapter().getCount());
    }
}
