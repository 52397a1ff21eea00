package com.quavozo.freshmall;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

/** Promotions, gifts and the older screens: list rows and countdowns as a user reads them. */
public abstract class PromoTestBase extends ShopTestBase {

    /** A bare screen to call a start method from, as the system starts a screen no app screen opens. */
    public static Activity launcher() {
        // A plain Activity opened by the test, with no app screen before it.
        return open(Activity.class);
    }

    /** The seconds a countdown shows (hh:mm:ss). */
    public static long seconds(TextView timer) {
        String[] t = timer.getText().toString().split(":");
        // "00:20:00" gives 0×3600 + 20×60 + 0 = 1200. The text must have exactly three numeric
        // fields.
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60 + Long.parseLong(t[2]);
    }

    /** A countdown that shows about the given seconds (the server's clock runs on meanwhile). */
    public static void assertCountdown(long expected, TextView timer) {
        long shown = seconds(timer);
        // Accepts up to 300 s less than expected, never more. For 1200, any value from 901 to 1200
        // passes.
        assertTrue(timer.getText() + " for " + expected + " s", shown <= expected && shown > expected - 300);
    }
}
