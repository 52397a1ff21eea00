/*
 * Resets a forgotten password. The login screen's forget button opens RegisterActivity, which
 * takes the mobile, the SMS code and a new password and sends them to app/find_pwd over https.
 * Afterwards the old password is refused with "密码错误" and the new one logs in, with login()
 * returning null.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.RegisterActivity;

import org.junit.Test;

/** J40: a forgotten password is reset with an SMS code; then only the new one logs in. */
public class J40ResetPasswordTest extends AccountTestBase {

    @Test
    public void resetForgottenPassword() {
        watchRequests();
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.forget);
        RegisterActivity reset = next(RegisterActivity.class);
        type(reset, R.id.register_mobile, MOBILE);
        tap(reset, R.id.send_verification_code);
        type(reset, R.id.verification_code, sms(MOBILE));
        type(reset, R.id.register_password, "newpass99");
        tap(reset, R.id.register_complete);
        idleUntil(reset::isFinishing);
        assertTrue(requested.contains("https://www.mall.example/app/find_pwd"));

        // The old password now gets the same refusal a wrong password gets.
        assertEquals("密码错误", login(MOBILE, PASSWORD));
        assertNull(login(MOBILE, "newpass99"));
    }
}
