/*
 * Binds SettingActivity's two preference checkboxes and the cache size text. bind finds each
 * required view by id and casts it into the matching public field, and a missing id fails with the
 * quoted field name. unbind sets all three fields to null.
 */
package com.quavozo.freshmall.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.quavozo.freshmall.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notify_setting, "field 'mNotifySetting'");
    target.mNotifySetting = finder.castView(view, R.id.notify_setting, "field 'mNotifySetting'");
    view = finder.findRequiredView(source, R.id.loader_setting, "field 'mLoaderSetting'");
    target.mLoaderSetting = finder.castView(view, R.id.loader_setting, "field 'mLoaderSetting'");
    view = finder.findRequiredView(source, R.id.cache_size, "field 'mCacheSize'");
    target.mCacheSize = finder.castView(view, R.id.cache_size, "field 'mCacheSize'");
  }

  @Override public void unbind(T target) {
    target.mNotifySetting = null;
    target.mLoaderSetting = null;
    target.mCacheSize = null;
  }
}
