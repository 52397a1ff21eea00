/*
 * Registers a new mobile number through the login screen's register button. The agreement link is
 * a ClickableSpan in the text, and clicking it starts a screen with the agreement URL. The SMS
 * code the server sent is typed in, the agreement box is checked and registration is completed.
 * The request must go to app/register over https, and the screen must finish with RESULT_OK and
 * store the new user. After the session is removed, the same number and password must log in.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.RegisterActivity;

import org.junit.Test;

/** J39: register with the code the server sent; the new user can then log in. */
public class J39RegisterTest extends AccountTestBase {

    @Test
    public void registerThenLogIn() {
        watchRequests();
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.register);
        RegisterActivity register = next(RegisterActivity.class);

        Spanned agreement = (Spanned) register.mAgreementText.getText();
        // The first clickable span in the agreement text is clicked directly, as a tap on that
        // word would.
        agreement.getSpans(0, agreement.length(), ClickableSpan.class)[0].onClick(register.mAgreementText);
        assertEquals("http://www.mall.example/temple/register_agreement",
                shadowOf(register).getNextStartedActivity().getStringExtra("url"));

        type(register, R.id.register_mobile, "13600136000");
        tap(register, R.id.send_verification_code);
        // sms() reads the code the server sent to this number, and typing it signs no one in.
        type(register, R.id.verification_code, sms("13600136000"));
        assertTrue("still signed out", SessionStore.getInstance().isSessionEmpty());
        type(register, R.id.register_password, "fresh888");
        register.mServiceAgreement.setChecked(true);
        tap(register, R.id.register_complete);
        idleUntil(register::isFinishing);
        assertTrue(requested.contains("https://www.mall.example/app/register"));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("13600136000", UserStore.getInstance().loadUser().username);

        SessionStore.getInstance().removeSession();
        // login() returns null when the login succeeds, while a failed login returns its toast
        // text, as the reset test shows.
        assertNull(login("13600136000", "fresh888"));
    }
}
