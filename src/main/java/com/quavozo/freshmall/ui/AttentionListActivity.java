/*
 * Lists the users a given user follows, page by page, with a button on each row to stop following.
 * loadData receives the page to fetch, clears the shared userList on page 1 and posts the request;
 * listCallback appends the page to userList and creates or refreshes a single adapter over it.
 * Tapping a row opens that user's trends, and a successful cancel removes the row from the
 * adapter's items.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.UserListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class AttentionListActivity extends BaseListActivity {

	/**
	 * userId is the user whose follow list is shown, carried as the "user_id" extra.
	 */
	public static void start(Context context, int userId) {
		Intent intent = new Intent();
		intent.setClass(context, AttentionListActivity.class);
		intent.putExtra("user_id", userId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBar titlebar = getTitleBar();
		titlebar.setTitleText(R.string.attention);
		titlebar.setLeftDrawable(R.mipmap.common_titlebar_back);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
	}

	@Override
	public void loadData(int nextPage) {
		// Page 1 means a fresh load, so earlier rows are dropped before the request; later pages
		// add to them.
		if (nextPage == 1) {
			userList.clear();
		}
		int userId = getIntExtra("user_id");
		new ApiRequest.Builder(this).url("http://sns.shop.example/circle.php?c=user&a=my_concern").param("id", userId).param("page", nextPage).callback(listCallback).post();
	}

	/**
	 * Accumulates every page loaded so far; the adapter is given this list.
	 */
	List<UserListResult.User> userList = new ArrayList<>();

	UserAdapter userAdapter;

	private final ListCallback<UserListResult> listCallback = new ListCallback<UserListResult>() {
		@Override
		public void onSuccess(UserListResult result) {
			super.onSuccess(result);
			UserListResult.Data data = result.data;
			// An empty page shows the empty state and leaves the page info and adapter untouched.
			if (ListUtils.isEmpty(data.list)) {
				statusLayout.showEmpty();
			} else {
				mListView.setPageInfo(data.page, data.page_count);
				userList.addAll(data.list);
				// The first non-empty page creates the adapter, and later pages hand the same list
				// back and refresh; e.g. 20 users then a page of 10 gives 30 rows.
				if (mListView.getAdapter() == null) {
					userAdapter = new UserAdapter(getContext(), userList);
					mListView.setAdapter(userAdapter);
				} else {
					userAdapter.setItems(userList);
					userAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Binds each followed user's avatar and name, a cancel button, and a row click that opens that
	 * user's trends.
	 */
	class UserAdapter extends BaseListAdapter<UserListResult.User> {

		public UserAdapter(Context context, List<UserListResult.User> items) {
			super(context, items, R.layout.attention_fans_listview_user_item);
		}

		@Override
		public void bindItemView(ViewHolder holder, final int pos, final UserListResult.User user) {
			LoaderImageView avatar = holder.findView(R.id.user_avatar);
			TextView nick = holder.findView(R.id.user_name);
			Button status = holder.findView(R.id.status);
			// Every row's button reads cancel, since each listed user is already followed.
			status.setText(R.string.cancel_attention);
			ImageDisplayHelper.getInstance().displayDefault(getContext(), user.user_photo, avatar);
			nick.setText(user.true_name);
			// A new listener per bind captures this row's user and position.
			status.setOnClickListener(new CancelCareListener(user, pos));
			holder.getRootView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserTrendsActivity.start(getContext(), user.user_id);
				}
			});
		}

		class CancelCareListener implements View.OnClickListener {

			private UserListResult.User user;

			private int position;

			public CancelCareListener(UserListResult.User user, int position) {
				this.user = user;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				int userId = AppController.getInstance().getUserId();
				// Sends the viewer's id as id and the followed user's id as user_id.
				new ApiRequest.Builder(getContext()).url("http://sns.shop.example/circle.php?c=user&a=cancel_care").param("id", userId).param("user_id", user.user_id).callback(resultCallback).post();
			}

			private final ResultCallback<BaseResult> resultCallback = new ResultCallback<BaseResult>() {
				@Override
				public void onSuccess(BaseResult cancelCareResult) {
					ToastUtils.show(getContext(), cancelCareResult.getMsg());
					// Removes the item at the position captured when the row was bound, then
					// redraws the rows.
					getItems().remove(position);
					notifyDataSetChanged();
				}

				@Override
				public void onFailure(String msg) {
					ToastUtils.show(getContext(), msg);
				}
			};

		}

	}

}
