/*
 * Covers the gift centre. The first test signs in, reads the captcha answer the server holds for
 * the session and redeems a code. It checks the package's title, products and receiver on the
 * submission screen, submits, and finds the redemption in the record list. A gift tapped in the
 * catalogue tab then opens its package page. The second test recreates the centre, switches to the
 * catalogue tab and expects exactly one visible fragment.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.fragments.FasionGiftBookFragment;
import com.quavozo.freshmall.standin.GiftApi;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.GiftExchangeActivity;
import com.quavozo.freshmall.ui.GiftZoneSubmissionActivity;
import com.quavozo.freshmall.ui.web.WebGiftSetMealInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J76: a gift code redeemed with the captcha, its package sent to my address, the record, the catalogue. */
public class J76GiftExchangeTest extends PromoTestBase {
    @Test
    public void redeemGiftCode() {
        signIn(MOBILE);
        GiftExchangeActivity.start(launcher(), 0);
        GiftExchangeActivity centre = next(GiftExchangeActivity.class);
        ImageView captcha = (ImageView) centre.findViewById(R.id.img_code);
        idleUntil(() -> captcha.getDrawable() != null);
        // The answer is looked up by the current session, and only after the captcha image has
        // arrived.
        String code = server.area(GiftApi.class).captcha(SessionStore.getInstance().loadSession());
        ((EditText) centre.findViewById(R.id.edt_redeem_code)).setText("8888 6666 4444 2222");
        ((EditText) centre.findViewById(R.id.edt_check_code)).setText(code);
        centre.findViewById(R.id.btn_ok).performClick();
        // Redeeming is asynchronous. Peeking leaves the started intent queued, so next can still
        // take it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        GiftZoneSubmissionActivity submit = next(GiftZoneSubmissionActivity.class);
        String products = texts(row(submit.list_view, 0)) + texts(row(submit.list_view, 1));
        idleUntil(() -> submit.user_name.length() > 0);
        assertEquals("鲜果礼盒", submit.txt_producttitle.getText().toString());
        // Each product row reads as index, dot and name, then on the next line a number.
        assertTrue(products, products.contains("1.红富士苹果\n2") && products.contains("2.进口香蕉\n1"));
        assertEquals("小鲜", submit.user_name.getText().toString());
        submit.btn_sub.performClick();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        GiftExchangeActivity records = next(GiftExchangeActivity.class);
        String record = texts(row((ListView) records.findViewById(R.id.list_view), 0));
        // The record carries the receiver's name and mobile as shown on the submission screen.
        assertTrue(record, record.contains("鲜果礼盒") && record.contains("收货人：小鲜 13800138000"));

        records.txt_fasion_gift_book.performClick();
        idle(0);
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FasionGiftBookFragment)) continue;
            row(((FasionGiftBookFragment) f).mListView, 1);
            row(((FasionGiftBookFragment) f).mListView, 0).findViewById(R.id.img_gift).performClick();
        }
        WebGiftSetMealInfoActivity page = next(WebGiftSetMealInfoActivity.class);
        assertEquals("https://www.shop.example/wap/taocan_list?id=1", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void rotatedCentreShowsOneTab() {
        signIn(MOBILE);
        GiftExchangeActivity.start(launcher(), 0);
        ActivityController<GiftExchangeActivity> centre = Robolectric.buildActivity(GiftExchangeActivity.class, started(GiftExchangeActivity.class)).setup();
        // recreate destroys the activity and builds it again from saved state, as a configuration
        // change does. The count below would catch a restored fragment shown beside a new one.
        centre.recreate();
        centre.get().txt_fasion_gift_book.performClick();
        idle(0);
        int shown = 0;
        for (Fragment f : centre.get().getSupportFragmentManager().getFragments()) {
            // The support fragment manager's list can hold null entries, hence the check.
            if (f != null && f.isVisible()) shown++;
        }
        assertEquals(1, shown);
    }
}
