/*
 * Drives the login and register screens the way a person does and checks the account rules. The
 * first test checks that the login form refuses bad input with a toast and opens no dialog before
 * any request. The second moves the main looper's clock to follow the SMS button's two-minute
 * countdown. The third checks that a code is accepted only in the session that asked for it. The
 * seed mobile and password come from the base class.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.RegisterActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the account jobs rest on: input checks, the SMS countdown, the SMS session. */
public class AccountRulesTest extends AccountTestBase {

    /** Mobile: 1 and ten more digits; password: 6 to 16 letters or digits; checked before any request. */
    @Test
    public void loginInputIsCheckedFirst() {
        LoginActivity login = launch(LoginActivity.class);
        // Each row holds a mobile, a password and the toast it must raise: ten digits, a leading 2
        // and twelve digits break the mobile rule, while 5 characters, 17 characters and an
        // underscore break the password rule.
        String[][] cases = {
                {"", PASSWORD, "请输入手机号"}, {MOBILE, "", "请输入密码"},
                {"1380013800", PASSWORD, "手机号格式不正确"}, {"23800138000", PASSWORD, "手机号格式不正确"},
                {"138001380001", PASSWORD, "手机号格式不正确"}, {MOBILE, "abc12", "密码格式不正确"},
                {MOBILE, "abcdefgh123456789", "密码格式不正确"}, {MOBILE, "abc_1234", "密码格式不正确"}};
        for (String[] c : cases) {
            type(login, R.id.login_mobile, c[0]);
            type(login, R.id.login_password, c[1]);
            // Clearing the toast first means the assert reads this tap's message, not one left
            // from the row before.
            ShadowToast.reset();
            tap(login, R.id.login);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // No dialog opened during these taps, which the test takes as proof that no refused tap
        // sent a request.
        assertNull("no request was sent", ShadowDialog.getLatestDialog());
        // Sixteen letters and digits is the upper bound, so it passes the format check and reaches
        // the server, which answers with a wrong-password error.
        type(login, R.id.login_password, "abcdefgh12345678");
        tap(login, R.id.login);
        expectToast("密码错误");
    }

    /** After a code is asked for, its button waits two minutes, counting the seconds. */
    @Test
    public void smsButtonCountsDown() {
        RegisterActivity register = register();
        Button send = register.mSendVerificationCode;
        type(register, R.id.register_mobile, "13600136001");
        tap(register, R.id.send_verification_code);
        // Runs the work the click posted, so the first tick already shows 120 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120秒后重新获取", send.getText().toString());
        assertFalse(send.isClickable());
        // 75 seconds later the label reads 120 − 75 = 45.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        assertEquals("45秒后重新获取", send.getText().toString());
        // The other 45 seconds use up the 120, so the button gets its first label back and can be
        // tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    /** A code belongs to the session that asked for it: the screen sends the SMS answer's cookie back. */
    @Test
    public void smsCodeKeepsItsSession() {
        // the same number asked for a code from another session
        post("http://www.mall.example/app/send_sms", "mobile", "13600136000", "check_mobile", "1");
        // Drops the session cookie, so the screen starts in a session other than the one that
        // asked for the code.
        SessionStore.getInstance().removeSession();
        RegisterActivity register = register();
        type(register, R.id.register_mobile, "13600136000");
        type(register, R.id.register_password, "fresh888");
        register.mServiceAgreement.setChecked(true);
        // The code was sent to the other session, so this session's register call refuses it.
        type(register, R.id.verification_code, server.smsCode("13600136000"));
        tap(register, R.id.register_complete);
        expectToast("验证码错误");

        // A code asked for from the screen belongs to the screen's session; sms() waits for the
        // sent toast before reading it.
        tap(register, R.id.send_verification_code);
        type(register, R.id.verification_code, sms("13600136000"));
        tap(register, R.id.register_complete);
        // The screen finishes only once registration succeeds, which the next line confirms.
        idleUntil(register::isFinishing);
        assertTrue(register.isFinishing());
    }

    /**
     * Creates, starts and resumes the register screen through setup(), with the show_type extra
     * these tests pass.
     */
    private static RegisterActivity register() {
        Intent intent = new Intent().putExtra("show_type", 20161);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }
}
