package com.quavozo.freshmall;

import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.ui.VerifyCodeActivity;

import org.junit.Test;

/** J79: the verification-code screen shows its title and its done button. */
public class J79VerifyCodeTest extends PromoTestBase {
    @Test
    public void showsScreen() {
        String shown = texts(root(open(VerifyCodeActivity.class)));
        // The shown text is passed as the message, so a failure prints what the screen did show.
        assertTrue(shown, shown.contains("发送验证码") && shown.contains("完成"));
    }
}
