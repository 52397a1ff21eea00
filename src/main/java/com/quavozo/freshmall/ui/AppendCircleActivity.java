/*
 * Lets the user browse circles to join: on create it loads the circle groups into the main list as
 * tabs, and selecting a tab scrolls to it and loads that group's circles into the second list.
 * Each response gets a new adapter, so the second list shows only the latest selection. Failures
 * of either request leave the lists as they were.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CircleTabAdapter;
import com.quavozo.freshmall.adapter.CircleListAdapter2;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.Circle;
import com.quavozo.freshmall.entity.CircleGroupResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.AutoScrollListView;

/**
 * 加入圈子
 * 
 */
public class AppendCircleActivity extends TitleBarActivity implements CircleTabAdapter.OnTabSelectedListener {

	@Bind(R.id.main_list)
	public AutoScrollListView mMainListView;

	@Bind(R.id.more_list)
	public ListView mMoreListView;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AppendCircleActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_append);
		TitleBar titlebar = getTitleBar();
		titlebar.setTitleText(R.string.join_circle);
		titlebar.setLeftDrawable(R.mipmap.common_titlebar_back);
		loadGroups();
	}

	private void loadGroups() {
		new ApiRequest.Builder(this).url("http://sns.shop.example/circle.php?c=circle&a=group").callback(groupCallback).post();
	}

	/**
	 * Switches to content and registers the activity as tab listener before attaching the adapter,
	 * so taps reach onTabSelected.
	 */
	private final ResultCallback<CircleGroupResult> groupCallback = new ResultCallback<CircleGroupResult>() {
		@Override
		public void onSuccess(CircleGroupResult result) {
			statusLayout.showContent();
			CircleTabAdapter adapter = new CircleTabAdapter(getContext(), result.data);
			adapter.setOnTabSelectedListener(AppendCircleActivity.this);
			mMainListView.setAdapter(adapter);
		}

		@Override
		public void onFailure(String msg) {
		}
	};

	@Override
	public void onTabSelected(int position, Circle circle) {
		mMainListView.scrollToPosition(position);
		int userId = AppController.getInstance().getUserId();
		new ApiRequest.Builder(getContext()).url("http://sns.shop.example/circle.php?c=circle&a=lists").param("id", circle.id).param("user_id", userId).callback(moreCallback).post();
	}

	private final ResultCallback<CircleGroupResult> moreCallback = new ResultCallback<CircleGroupResult>() {
		@Override
		public void onSuccess(CircleGroupResult result) {
			// Replaces the second list's adapter on every response rather than merging rows.
			CircleListAdapter2 adapter = new CircleListAdapter2(getContext(), result.data);
			mMoreListView.setAdapter(adapter);
		}

		@Override
		public void onFailure(String msg) {
		}
	};

}
