/*
 * Drives the person tab from signed out to signed in and checks that the header's name and edit
 * icon follow the user.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.UserInfoActivity;

import org.junit.Test;

/** J42: the person tab's header shows who is signed in and follows profile changes. */
public class J42PersonHeaderTest extends AccountTestBase {

    @Test
    public void headerFollowsTheUser() {
        MainActivity main = personTab();
        assertEquals("未登录", text(main, R.id.account_name));
        assertEquals(View.GONE, main.findViewById(R.id.account_edit).getVisibility());

        signIn(MOBILE);
        // The name is changed on the server after sign-in, so the header must show the value
        // fetched later rather than anything kept from sign-in.
        server.userByMobile(MOBILE).true_name = "鲜生";
        tap(main, R.id.info_layout);
        next(UserInfoActivity.class);
        idleUntil(() -> "鲜生".equals(text(main, R.id.account_name)));
        assertEquals("鲜生", text(main, R.id.account_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_edit).getVisibility());
    }
}
