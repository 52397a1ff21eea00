/*
 * Signs in through the QQ, Weibo and WeChat buttons, each on a fresh LoginActivity. A static test
 * hook sets which account each SDK hands back. With no account set, the QQ tap leaves the screen
 * open and no session. signInWith clears the session and taps the button. For WeChat it also
 * builds the WXEntryActivity that the SDK's answer starts. It then waits for the login screen to
 * finish and reads the stored user's name.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** J38: QQ, Weibo and WeChat sign the user in through app/thirdPartlogin once they give an account. */
public class J38ThirdPartyLoginTest extends AccountTestBase {

    @After
    public void noAccounts() {
        // The SDK hooks are static, so they are cleared after each test or the accounts would
        // carry over into the next one.
        Tencent.setTestAccount(null, null, null, null);
        SsoHandler.setTestAccount(null, null, null, null);
        WXAPIFactory.setTestAuthCode(null);
    }

    @Test
    public void qqWeiboAndWechat() {
        ActivityController<LoginActivity> refused = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(refused.get(), R.id.qq_login);
        // Idling the main looper runs whatever the tap queued, so a refusal has happened before
        // the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refused.get().isFinishing());
        assertTrue(SessionStore.getInstance().isSessionEmpty());
        refused.destroy();

        Tencent.setTestAccount("qq-open-1", "qq-token", "QQ鲜友", "http://www.shop.example/statics/qq.png");
        // The returned name is the one given to the account hook, so the login stores the
        // platform's nickname as true_name.
        assertEquals("QQ鲜友", signInWith(R.id.qq_login));
        SsoHandler.setTestAccount("5001", "wb-token", "微博鲜友", "http://www.shop.example/statics/wb.png");
        assertEquals("微博鲜友", signInWith(R.id.sina_login));
        WXAPIFactory.setTestAuthCode("wx-code-1");
        // WeChat is given only an auth code, and the stored name then begins with "微信用户".
        assertTrue(signInWith(R.id.weixin_login).startsWith("微信用户"));
    }

    /** Taps the platform's button on a fresh login screen; the name of the user it signed in. */
    private String signInWith(int button) {
        // Each call starts signed out, or the session check below would pass on the previous
        // platform's session.
        SessionStore.getInstance().removeSession();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        tap(login, button);
        if (button == R.id.weixin_login) {
            // WeChat answers by opening the app's WXEntryActivity
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            idleUntil(() -> app.peekNextStartedActivity() != null);
            // Building WXEntryActivity from the started intent delivers the auth code the way the
            // app receives it.
            Robolectric.buildActivity(WXEntryActivity.class, app.getNextStartedActivity()).setup();
        }
        idleUntil(login::isFinishing);
        assertFalse(SessionStore.getInstance().isSessionEmpty());
        screen.destroy();
        // The name comes from UserStore, so it can still be read after the screen is destroyed.
        return UserStore.getInstance().loadUser().true_name;
    }
}
