/*
 * Opens the customer service dialog from the person tab, confirms it, and checks that a call
 * intent for the configured service number is started.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J43: the person tab's customer service dialog dials the service number. */
public class J43CustomerServiceTest extends AccountTestBase {

    @Test
    public void confirmDialsTheServiceNumber() {
        MainActivity main = personTab();
        tap(main, R.id.contacts_kefu);
        // Clicks confirm on the most recently shown dialog, which must be the one opened by the
        // tap above.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is read from the artificial_phone string resource, so changing that resource
        // does not break the test.
        assertEquals("tel:" + main.getString(R.string.artificial_phone), call.getDataString());
    }
}
