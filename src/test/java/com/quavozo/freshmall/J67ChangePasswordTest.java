/*
 * Signs in, opens the change-password screen from settings and submits the old and new passwords.
 * It then checks the server's changePassword URL was requested and that both the session and the
 * stored user are cleared. Afterwards the old password must be refused and the new one accepted.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.ModifyPwdActivity;
import com.quavozo.freshmall.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J67: changing the password signs the user out; then only the new one logs in. */
public class J67ChangePasswordTest extends AccountTestBase {

    @Test
    public void changePassword() {
        signIn(MOBILE);
        // Must come before the change so that requested collects the change request's URL.
        watchRequests();
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.modify_pwd);
        // The settings screen starts this one for a result, so its intent comes from the result
        // queue and the activity is built by hand.
        Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
        ModifyPwdActivity change = Robolectric.buildActivity(ModifyPwdActivity.class, asked).setup().get();
        type(change, R.id.old_password, PASSWORD);
        type(change, R.id.new_password, "newpass99");
        tap(change, R.id.modify_complete);
        idleUntil(change::isFinishing);
        assertTrue(requested.contains("https://www.shop.example/app/changePassword"));
        assertTrue(SessionStore.getInstance().isSessionEmpty());
        assertNull(UserStore.getInstance().loadUser());

        // login returns the error message, or null on success.
        assertEquals("密码错误", login(MOBILE, PASSWORD));
        assertNull(login(MOBILE, "newpass99"));
    }
}
