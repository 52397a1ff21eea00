/*
 * Walks UserInfoActivity through each profile edit and checks the server's user record after each
 * one, and the stored user for the nickname and the avatar. Text fields go through modify, which
 * opens ModifyDataActivity; gender and avatar use choice dialogs, and the birthday uses a wheel
 * dialog. The second test opens the screen without signing in and expects the sign-in toast.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavozo.freshmall.standin.StandInServer;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.ModifyDataActivity;
import com.quavozo.freshmall.ui.UserInfoActivity;
import com.quavozo.freshmall.wheelview.WheelView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** J44: nickname, signature, e-mail, gender, birthday and avatar, each saved by the server. */
public class J44EditProfileTest extends AccountTestBase {

    @Test
    public void editProfile() throws Exception {
        signIn(MOBILE);
        StandInServer.User me = server.userByMobile(MOBILE);
        UserInfoActivity info = launch(UserInfoActivity.class);
        // Waits until the loaded nickname is shown, so every edit below starts from a filled
        // screen.
        idleUntil(() -> "小鲜".equals(text(info, R.id.user_nickname)));

        modify(info, R.id.nickname_view, "鲜生");
        modify(info, R.id.signature_view, "天天吃菜");
        modify(info, R.id.email_view, "me@shop.example");
        // The three fields are joined into one string, so a failure shows every value at once.
        assertEquals("鲜生 天天吃菜 me@shop.example", me.true_name + " " + me.signature + " " + me.email);
        assertEquals("鲜生", UserStore.getInstance().loadUser().true_name);

        tap(info, R.id.gender_view);
        tapInDialog("女");
        idleUntil(() -> "女".equals(me.sex));
        assertEquals("女", me.sex);

        tap(info, R.id.birthday_view);
        // The month and day wheels are zero-based: item 11 and item 24 select December 25,
        // asserted below as 1990-12-25. The year wheel is left untouched.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(11);
        ((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(24);
        wheels.findViewById(R.id.confirm).performClick();
        // The constellation label is updated only after the server accepts the date, so waiting on
        // it orders the server check after the save.
        idleUntil(() -> "摩羯座".equals(text(info, R.id.user_constell)));
        assertEquals("1990-12-25 摩羯座", me.birthday + " " + me.constellation);

        // the avatar: a picture from the gallery, then its crop, as those apps answer
        tap(info, R.id.avatar_view);
        tapInDialog("从相册选择");
        // The pick request's own intent is handed back as the result key, answered with a content
        // URI as a gallery would.
        IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // The crop request names its output file through EXTRA_OUTPUT. No crop app runs, so the
        // test writes a few bytes to that file itself and then reports success with no data.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(output.getPath()))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The upload is finished once the server's head_ico contains /avatars/. The stored user
        // must then hold the same path.
        idleUntil(() -> me.head_ico.contains("/avatars/"));
        assertEquals(me.head_ico, UserStore.getInstance().loadUser().head_ico);
    }

    @Test
    public void aFailedLoadIsShown() {
        // No signIn here, so the profile load fails and shows the sign-in message.
        launch(UserInfoActivity.class);
        expectToast("请先登录");
    }

    /** Opens the row's edit screen, types the value and saves it. */
    private static void modify(Activity info, int row, String value) {
        tap(info, row);
        ModifyDataActivity edit = next(ModifyDataActivity.class);
        type(edit, R.id.input_content, value);
        tap(edit, R.id.submit);
        // Returns only once the edit screen is finishing, so callers can check the server straight
        // after.
        idleUntil(edit::isFinishing);
    }
}
