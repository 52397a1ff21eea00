/*
 * Launches the feedback screen and taps send with empty content, which must leave the screen open.
 * It then sends text, after which the screen finishes, the server has recorded exactly that one
 * suggestion, and one toast has been shown.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quavozo.freshmall.standin.AccountApi;
import com.quavozo.freshmall.ui.SuggestionActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J68: feedback reaches the server; an empty one is not sent. */
public class J68FeedbackTest extends AccountTestBase {

    @Test
    public void sendFeedback() {
        SuggestionActivity feedback = launch(SuggestionActivity.class);
        tap(feedback, R.id.titlebar_right);
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.input_content, "菠菜很新鲜");
        tap(feedback, R.id.titlebar_right);
        idleUntil(feedback::isFinishing);
        assertEquals(Collections.singletonList("菠菜很新鲜"), server.area(AccountApi.class).suggestions);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
