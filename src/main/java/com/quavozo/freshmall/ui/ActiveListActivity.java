/*
 * Shows a ranking of active users fetched from the server. onCreate sets up the title bar and
 * calls loadActiveList, which puts the inherited statusLayout into its loading state and posts the
 * request. The callback then switches statusLayout to empty, content or retry, and the retry
 * button runs loadActiveList again. The adapter turns each user's list position into a rank number
 * and gives the first three rows their own background.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.ActiveUser;
import com.quavozo.freshmall.entity.ActiveUserResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

/**
 * 活跃用户排行榜
 */
public class ActiveListActivity extends TitleBarActivity {
	@Bind(R.id.list_view)public ListView mListView;


	/**
	 * Uses an explicit intent with no extras, so the screen needs no arguments.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActiveListActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_list);

		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.active_list);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

		titleBar.setRightText(R.string.active_rule);
		titleBar.setRightDrawable(R.mipmap.daily_check_icon_tishi);
		// Converts 3dp to pixels for the gap between the right-hand text and its icon.
		titleBar.setRightDrawablePadding(titleBar.dpToPx(3));
		titleBar.setOnRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// Loading starts as soon as the screen is built; the data is not kept across recreation.
		loadActiveList();
	}

	private void loadActiveList() {
		// The loading state stays visible until one of the callback methods replaces it.
		statusLayout.showLoading();
		new ApiRequest.Builder(this)
				.url("http://sns.shop.example/circle.php?c=circle&a=active_chart")
				.callback(activeListCallback)
				.tag(this).post();
	}

	/**
	 * Field-initialized callback, so it exists before onCreate calls loadActiveList.
	 */
	ResultCallback<ActiveUserResult> activeListCallback = new ResultCallback<ActiveUserResult>() {
		@Override
		public void onSuccess(ActiveUserResult result) {
			List<ActiveUser> userList = result.data;
			// A missing or empty list, as judged by ListUtils.isEmpty, shows the empty state
			// rather than an empty list view.
			if(ListUtils.isEmpty(userList)){
				statusLayout.showEmpty();
			}else{
				statusLayout.showContent();
				// A new adapter is built on each success, so a reload after retry replaces the
				// rows instead of adding to them.
				ActiveUserAdapter adapter = new ActiveUserAdapter(getContext(), userList);
				mListView.setAdapter(adapter);
			}
		}

		@Override
		public void onFailure(String message) {
			statusLayout.showRetry();
			// The retry button is wired when the retry view is ready; clicking it calls
			// loadActiveList, which shows loading again.
			statusLayout.bindRetryView(new ViewHandler() {
				@Override
				public void onViewReady(View view) {
					view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadActiveList();
						}
					});
				}
			});
		}
	};


	/**
	 * The rank comes only from the row position, so the order returned by the server is the
	 * ranking.
	 */
	private class ActiveUserAdapter extends BaseListAdapter<ActiveUser> {

		public ActiveUserAdapter(Context context, List<ActiveUser> items) {
			super(context, items, R.layout.active_list_listview_item);
		}

		@Override
		public void bindItemView(ViewHolder holder, int position, ActiveUser item) {
			LoaderImageView userAvatar = (LoaderImageView) holder.findView(R.id.user_avatar);
			TextView userName = (TextView) holder.findView(R.id.user_name);
			TextView userSign = (TextView) holder.findView(R.id.user_sign);
			ImageView rankingBg = (ImageView) holder.findView(R.id.ranking_bg);
			TextView rankingNum = (TextView) holder.findView(R.id.ranking_num);
			ViewGroup rankingLayout = (ViewGroup) holder.findView(R.id.ranking_layout);

			// Rows are recycled, so visibility is reset here; without it, a row hidden at position
			// 3 or later would stay hidden when reused for positions 0 to 2.
			rankingLayout.setVisibility(ViewGroup.VISIBLE);
			if(position == 0){
				rankingBg.setImageResource(R.mipmap.active_list_first);
			}else if(position == 1){
				rankingBg.setImageResource(R.mipmap.active_list_second);
			}else if(position == 2){
				rankingBg.setImageResource(R.mipmap.active_list_third);
			}else{
				rankingLayout.setVisibility(ViewGroup.GONE);
			}

			// Ranks are one-based: position 0 shows "1" and position 4 shows "5".
			rankingNum.setText(String.valueOf(position + 1));
			ImageDisplayHelper.getInstance().displayDefault(getContext(), item.user_photo, userAvatar);
			userName.setText(item.user_name);

		}
	}
}
