package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.util.Md5Utils;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account area: drives screens as a person does (type, tap, read) and follows what they start. */
public abstract class AccountTestBase extends ServerTestBase {

    static <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The app from its start, on the person tab. */
    static MainActivity personTab() {
        MainActivity main = launch(MainActivity.class);
        main.mNavigationBar.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The screen `from` started last, which must be of this type, set up with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the item showing this text in the dialog on top. */
    static void choose(String item) {
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The SMS code the server sent to mobile, once the screen says it was sent. */
    static String sms(String mobile) {
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        return server.smsCode(mobile);
    }

    /** Waits for the toast saying text, which must come. */
    static void expectToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through app/login as the login screen does; the answer's failure or null. */
    static String login(String mobile, String password) {
        return post("http://www.shop.example/app/login", "username", mobile, "password", Md5Utils.md5(password)).failure;
    }
}
