/*
 * Runs the settings screen. The two checkboxes load their preference values when the screen opens
 * and save them again on each click; the push switch also starts or stops push right away. The
 * cache row deletes the app's cache files and the image loader's caches, then shows the size
 * again. The activity's single onClick dispatches all five rows by view id. A password change
 * reported back through onActivityResult posts session events on the EventBus.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.holder.IntHolder;
import com.quavozo.freshmall.holder.SessionOverdueEvent;
import com.quavozo.freshmall.push.PushUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.CacheUtils;
import com.quavozo.freshmall.util.PrefsUtils;

import de.greenrobot.event.EventBus;

/**
 * 设置: change password, feedback, the push and image-loading preferences, clear cache.
 */
public class SettingActivity extends TitleBarActivity implements View.OnClickListener {

    @Bind(R.id.notify_setting)
    public CheckBox mNotifySetting;
    @Bind(R.id.loader_setting)
    public CheckBox mLoaderSetting;
    @Bind(R.id.cache_size)
    public TextView mCacheSize;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.person_option_shezhi);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // Same keys and defaults as PushUtils and ImageDisplayHelper read them with
        mNotifySetting.setChecked(PrefsUtils.getBoolean(this, "notify_setting", true));
        // Image loading defaults to off, while notifications default to on.
        mLoaderSetting.setChecked(PrefsUtils.getBoolean(this, "loader_setting", false));
        // The checkbox has already toggled itself when onClick runs, so isChecked gives the new
        // value.
        mNotifySetting.setOnClickListener(this);
        mLoaderSetting.setOnClickListener(this);
        findViewById(R.id.modify_pwd).setOnClickListener(this);
        findViewById(R.id.suggestion).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        showCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_pwd:
                ModifyPwdActivity.launch(this);
                break;
            case R.id.suggestion:
                SuggestionActivity.start(this);
                break;
            case R.id.notify_setting:
                // The new value is saved before push starts or stops.
                PrefsUtils.putValue(this, "notify_setting", mNotifySetting.isChecked());
                if (mNotifySetting.isChecked()) {
                    PushUtils.startPush(this);
                } else {
                    PushUtils.stopPush(this);
                }
                break;
            case R.id.loader_setting:
                // Only saved here; its reader picks it up on its next use.
                PrefsUtils.putValue(this, "loader_setting", mLoaderSetting.isChecked());
                break;
            case R.id.clear_cache:
                CacheUtils.clearCache(this);
                CacheUtils.clearExternalCache(this);
                // After the files, so the image loader rebuilds its emptied disk cache
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                // Shows the size again once every cache has been cleared.
                showCacheSize();
                break;
        }
    }

    /**
     * Measures only the internal getCacheDir; when it fails, the trace is printed and the previous
     * text stays.
     */
    private void showCacheSize() {
        try {
            mCacheSize.setText(CacheUtils.formatFileSize(CacheUtils.getFolderSize(getCacheDir())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ModifyPwdActivity drops the session and user after a change; the tabs hear it as they hear an
     * overdue session.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The two events are posted in this order: first the IntHolder, then
            // SessionOverdueEvent.
            EventBus.getDefault().post(new IntHolder(0));
            EventBus.getDefault().post(new SessionOverdueEvent());
        }
    }
}
