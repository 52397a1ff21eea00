/*
 * Changes the signed-in user's mobile in two rounds on one ModifyMobActivity. First the current
 * number is confirmed with its SMS code, which sets checkMode to 1. Then a new number and its code
 * are bound, and the result is read from user 1 on the server.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import com.quavozo.freshmall.ui.BindSuccessActivity;
import com.quavozo.freshmall.ui.ModifyMobActivity;
import com.quavozo.freshmall.ui.UserInfoActivity;

import org.junit.Test;

/** J46: the current mobile is verified by SMS, then the new one is bound. */
public class J46ChangeMobileTest extends AccountTestBase {

    @Test
    public void changeTheMobile() {
        signIn(MOBILE);
        UserInfoActivity info = launch(UserInfoActivity.class);
        idleUntil(() -> "修改".equals(text(info, R.id.mobile_status)));
        tap(info, R.id.mobile_view);
        ModifyMobActivity change = next(ModifyMobActivity.class);
        // No number is typed in the first round; the code goes to the current mobile, as
        // sms(MOBILE) shows.
        tap(change, R.id.send_verification_code);
        type(change, R.id.verification_code, sms(MOBILE));
        tap(change, R.id.bind_mobile);
        // Waits for checkMode 1, so the second round's inputs go to the new-number step.
        idleUntil(() -> change.checkMode == 1);

        type(change, R.id.register_mobile, "13500135001");
        tap(change, R.id.send_verification_code);
        type(change, R.id.verification_code, sms("13500135001"));
        tap(change, R.id.bind_mobile);
        BindSuccessActivity done = next(BindSuccessActivity.class);
        assertEquals("修改成功", text(done, R.id.status));
        assertEquals("13500135001", server.user(1).telephone);
    }
}
