/*
 * Signs in from MainActivity's navigation bar, which asks LoginActivity for a result. A wrong
 * password is refused with a toast and leaves no session. The right password stores the session
 * and the user, tags the push service with the user id, and updates the person tab's header.
 * Handing RESULT_OK back to MainActivity switches it to tab 3 and hides the signed-out layout.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J37: the cart tab asks for a login; a wrong password is refused, the right one opens the cart. */
public class J37LoginTest extends AccountTestBase {

    @Test
    public void loginFromTheCartTab() {
        watchRequests();
        MainActivity main = personTab();
        // Tapping child 3 of the navigation bar while signed out starts login for a result. The
        // intent is kept so it can be answered later.
        main.mNavigationBar.getChildAt(3).performClick();
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();

        type(login, R.id.login_mobile, MOBILE);
        type(login, R.id.login_password, "wrong123");
        tap(login, R.id.login);
        expectToast("密码错误");
        assertTrue(SessionStore.getInstance().isSessionEmpty());

        type(login, R.id.login_password, PASSWORD);
        tap(login, R.id.login);
        idleUntil(login::isFinishing);
        // The login request must go over https to app/login.
        assertTrue(requested.contains("https://www.shop.example/app/login"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(SessionStore.getInstance().isSessionEmpty());
        assertEquals(1, UserStore.getInstance().loadUser().user_id);
        // The push tag is the signed-in user's id, 1.
        assertTrue(PushManager.getTags().contains("1"));
        // the login event reached the person tab's header
        assertEquals("小鲜", text(main, R.id.account_name));

        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        // The tab switches only after the result is handled, so the test waits for currentTab to
        // reach 3.
        idleUntil(() -> main.currentTab == 3);
        assertEquals(3, main.currentTab);
        assertEquals(View.GONE, main.findViewById(R.id.unlogin_layout).getVisibility());
    }
}
