/*
 * Each test starts from a reset PushManager. In the first, a signed-in user already has tags, and
 * launching MainActivity must replace them with the single tag "1". In the second, notifications
 * are switched off in settings first, and launching MainActivity must then leave push unstarted.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.android.pushservice.PushManager;
import com.quavozo.freshmall.ui.MainActivity;
import com.quavozo.freshmall.ui.SettingActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J69: the app starts push and replaces the old tags by the user's; switched off, it leaves push off. */
public class J69PushTest extends AccountTestBase {

    @Before
    public void freshPush() {
        PushManager.reset();
    }

    @Test
    public void startTagsTheUser() {
        signIn(MOBILE);
        PushManager.setTags(RuntimeEnvironment.getApplication(), Arrays.asList("7", "old"));
        launch(MainActivity.class);
        // Tagging happens after launch, so the run idles until the tag list has become exactly
        // ["1"].
        idleUntil(() -> PushManager.getTags().equals(Collections.singletonList("1")));
        assertEquals(Collections.singletonList("1"), PushManager.getTags());
    }

    @Test
    public void switchedOffStaysOff() {
        tap(launch(SettingActivity.class), R.id.notify_setting);
        launch(MainActivity.class);
        assertFalse(PushManager.isStarted());
    }
}
