/*
 * Launches settings and checks four things. The password and feedback entries must start their
 * screens. The notify switch must flip the "notify_setting" preference and start push when turned
 * back on. The image switch must store "loader_setting". Clear cache must delete a file written
 * into the cache directory.
 */
package com.quavozo.freshmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.android.pushservice.PushManager;
import com.quavozo.freshmall.ui.ModifyPwdActivity;
import com.quavozo.freshmall.ui.SettingActivity;
import com.quavozo.freshmall.ui.SuggestionActivity;
import com.quavozo.freshmall.util.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/** J66: settings open their screens, keep the push and image preferences and clear the cache. */
public class J66SettingsTest extends AccountTestBase {

    @Test
    public void settingsEntries() throws Exception {
        SettingActivity settings = launch(SettingActivity.class);
        tap(settings, R.id.modify_pwd);
        assertEquals(ModifyPwdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings, R.id.suggestion);
        assertEquals(SuggestionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // both preferences as PushUtils and ImageDisplayHelper read them
        PushManager.reset();
        tap(settings, R.id.notify_setting);
        // The default is true, so an unset preference reads as on; false here proves the first tap
        // stored off.
        assertFalse(PrefsUtils.getBoolean(settings, "notify_setting", true));
        tap(settings, R.id.notify_setting);
        assertTrue(PrefsUtils.getBoolean(settings, "notify_setting", true));
        // PushManager was reset before the taps, so this shows that switching notifications back
        // on started push.
        assertTrue(PushManager.isStarted());
        tap(settings, R.id.loader_setting);
        // Read through the application context with a default of false, so true proves the tap
        // stored the setting.
        assertTrue(PrefsUtils.getBoolean(settings.getApplicationContext(), "loader_setting", false));

        // A non-empty file in the cache directory. Its absence afterwards shows that clear_cache
        // removed cache contents.
        File cached = new File(settings.getCacheDir(), "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(settings, R.id.clear_cache);
        assertFalse(cached.exists());
    }
}
