/*
 * Opens the goods classification screen by placing a ClassifyFragment in the window's content
 * area. After creation, it binds the title bar and lists and turns the title bar's left icon into
 * a back button that finishes the activity.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.InputTitleBar;
import com.quavozo.freshmall.fragments.ClassifyFragment;
import com.quavozo.freshmall.ui.base.SuperActivity;
import com.quavozo.freshmall.widget.AutoScrollListView;

/**
 * 商品分类
 */
public class GoodsClassifyActivity extends SuperActivity {

	@Bind(R.id.titlebar)
	public InputTitleBar mTitleBar;
	@Bind(R.id.main_list)
	public AutoScrollListView mMainListView;
	@Bind(R.id.more_list)
	public ListView mMoreListView;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, GoodsClassifyActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the categories are ClassifyFragment's (the 分类 tab); the back button is this screen's
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClassifyFragment()).commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Binding waits until onPostCreate because onCreate inflates no layout; the views come
		// from the fragment, which must be attached by this point or binding fails.
		ButterKnife.bind(this);
		mTitleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
		mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
