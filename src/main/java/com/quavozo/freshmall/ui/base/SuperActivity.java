/*
 * Common base for the app's activities. onCreate removes the title feature, locks portrait and
 * pushes the activity onto ActivityStack, and onDestroy cancels its HTTP requests through
 * HttpClientManager and removes it again. Both setContentView overloads bind ButterKnife fields
 * once the content exists, and analytics sessions follow onResume and onPause. The remaining
 * helpers read intent extras with fixed fallbacks.
 */
package com.quavozo.freshmall.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.quavozo.freshmall.app.ActivityStack;
import com.quavozo.freshmall.network.HttpClientManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public abstract class SuperActivity extends FragmentActivity {
    /**
     * Fallback for getIntExtra(name), so an extra stored as -1 and a missing extra return the same
     * value.
     */
    private final int defaultIntExtra = -1;
    private final double defaultDoubleExtra;

    {
        defaultDoubleExtra = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, and subclasses set content only
        // after calling super.onCreate, so this order holds.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityStack.getInstance().push(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding after super.setContentView means the views exist; TitleBarActivity's wrapped
        // content also ends up here.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels what HttpClientManager holds for this activity and removes it from
        // ActivityStack, both before the framework teardown.
        HttpClientManager.getInstance().cancel(this);
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(this);
    }

    public View inflateLayout(int layoutId) {
        return inflateLayout(layoutId, null);
    }

    public View inflateLayout(int layoutId, ViewGroup viewGroup) {
        return LayoutInflater.from(this).inflate(layoutId, viewGroup);
    }

    protected int getIntExtra(String name) {
        return getIntent().getIntExtra(name, defaultIntExtra);
    }

    protected int getIntExtra(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    protected ArrayList<String> getStringListExtra(String name) {
        return getIntent().getStringArrayListExtra(name);
    }

    protected double getDoubleExtra(String name) {
        return getDoubleExtra(name, defaultDoubleExtra);
    }

    protected double getDoubleExtra(String name, double defaultValue) {
        return getIntent().getDoubleExtra(name, defaultValue);
    }

    protected String getStringExtra(String name) {
        return getIntent().getStringExtra(name);
    }

    /**
     * The cast is unchecked: a wrong type fails with ClassCastException at the caller's
     * assignment, not here, and a missing extra gives null.
     */
    public <T> T getSerializableExtra(String name) {
        return (T) getIntent().getSerializableExtra(name);
    }
}
