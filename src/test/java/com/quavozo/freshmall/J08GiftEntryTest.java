package com.quavozo.freshmall;

import static org.junit.Assert.assertTrue;

import com.quavozo.freshmall.ui.LoginActivity;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.OrdinaryGoodsActivity;

import org.junit.Test;

/** J08: the home grid's gift entry asks to sign in, then opens the gift goods. */
public class J08GiftEntryTest extends HomeTestBase {
    @Test
    public void giftEntryOpensGiftAfterLogin() {
        MainActivity main = launch();
        // Signed out, the gift entry opens only the login screen.
        tap(root(main), "礼品");
        started(LoginActivity.class);
        signIn(MOBILE);
        // Signed in, the same entry opens the gift goods detail.
        tap(root(main), "礼品");
        OrdinaryGoodsActivity gift = next(OrdinaryGoodsActivity.class);
        settle();
        assertTrue(texts(root(gift)).contains("鲜果礼盒"));
    }
}
