/*
 * Binds a mobile for an account created by a third-party login. The flow goes from the 绑定 label on
 * UserInfoActivity through BindMobileActivity to BindSuccessActivity, with the SMS code read from
 * the server. The second test sends a code to an already registered mobile and checks that the
 * send button is usable again with its first label.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavozo.freshmall.ui.BindMobileActivity;
import com.quavozo.freshmall.ui.BindSuccessActivity;
import com.quavozo.freshmall.ui.UserInfoActivity;

import java.time.Duration;

import org.junit.Test;

/** J45: a user without a mobile (signed in through QQ) binds one with an SMS code. */
public class J45BindMobileTest extends AccountTestBase {

    @Test
    public void bindAMobile() {
        // Signs in through the third-party login endpoint instead of signIn, so the account starts
        // without a telephone and the row offers 绑定 rather than 修改.
        post("http://www.shop.example/app/thirdPartlogin", "platform", "qq", "username", "QQ鲜友",
                "head_ico", "", "market", "qq-open-2");
        UserInfoActivity info = launch(UserInfoActivity.class);
        idleUntil(() -> "绑定".equals(text(info, R.id.mobile_status)));
        tap(info, R.id.mobile_view);
        BindMobileActivity bind = next(BindMobileActivity.class);
        type(bind, R.id.register_mobile, "13500135000");
        tap(bind, R.id.send_verification_code);
        // sms returns the code the server issued for that number, so it must be read after the
        // send tap.
        type(bind, R.id.verification_code, sms("13500135000"));
        tap(bind, R.id.bind_mobile);
        BindSuccessActivity done = next(BindSuccessActivity.class);
        assertEquals("绑定成功", text(done, R.id.status));
        assertEquals("13500135000", server.userByMobile("QQ鲜友").telephone);
    }

    @Test
    public void aFailedSendCanBeRetried() {
        BindMobileActivity bind = launch(BindMobileActivity.class);
        type(bind, R.id.register_mobile, MOBILE);
        tap(bind, R.id.send_verification_code);
        expectToast("该手机号已注册");
        // Moves the main looper's clock three seconds ahead, so any work posted to run within that
        // time is done before the button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(bind.mSendVerificationCode.isClickable());
        assertEquals("获取验证码", text(bind, R.id.send_verification_code));
    }
}
