/*
 * Lists the fans of the user whose id arrives in the "user_id" extra, one page per request, and
 * lets the viewer follow or unfollow each fan from the row. start builds the launching intent, and
 * loadData reads that extra back on every page request. Each response is appended to the shared
 * fansList, which the adapter is built on once and reuses afterwards. A follow button's label
 * comes from the user object's iscare flag. A follow or unfollow request that succeeds flips that
 * flag and re-binds the rows, so the label swaps without reloading the list.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.UserListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends BaseListActivity {

    public static void start(Context context, int userId) {
        Intent intent = new Intent();
        intent.setClass(context, FansListActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    FansListAdapter adapter;

    /**
     * A single list owned by the activity and handed to the adapter, so loadData and the callback
     * change the rows in place and then only need to notify.
     */
    List<UserListResult.User> fansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar bar = getTitleBar();
        bar.setTitleText(R.string.fans);
        bar.setLeftDrawable(R.mipmap.common_titlebar_back);

        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    @Override
    public void loadData(int page) {
        // Page 1 is a fresh load, so old rows are dropped and the adapter is told at once, keeping
        // stale fans from showing until the response arrives. Later pages keep what is there and
        // append to it.
        if (page == 1) {
            fansList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // The profile id from start is sent as "id". The follow request below sends the logged-in
        // user's id under that same key.
        int userId = getIntExtra("user_id");
        new ApiRequest.Builder(this)
            .url("http://sns.shop.example/circle.php?c=user&a=my_fans")
            .param("id", userId)
            .param("page", page)
            .callback(loadCallback)
            .post();
    }

    private final ListCallback<UserListResult> loadCallback = new ListCallback<UserListResult>() {

        @Override
        public void onSuccess(UserListResult result) {
            super.onSuccess(result);
            UserListResult.Data data = result.data;

            // An empty list shows the empty state whatever the page number, so an empty later page
            // also switches to it.
            if (ListUtils.isEmpty(data.list)) {
                statusLayout.showEmpty();
            } else {
                // Page info comes from the server response. Rows are then appended rather than
                // replaced, which matches the clear done for page 1.
                mListView.setPageInfo(data.page, data.page_count);
                fansList.addAll(data.list);
                // The adapter is created on the first non-empty response only. After that,
                // setItems is given the same shared list and the view is notified.
                if (mListView.getAdapter() == null) {
                    adapter = new FansListAdapter(getActivity(), fansList);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setItems(fansList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    class FansListAdapter extends BaseListAdapter<UserListResult.User> {

        public FansListAdapter(Context context, List<UserListResult.User> items) {
            super(context, items, R.layout.attention_fans_listview_user_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, UserListResult.User user) {
            LoaderImageView avatarView = (LoaderImageView) holder.findView(R.id.user_avatar);
            TextView nameView = (TextView) holder.findView(R.id.user_name);
            Button followButton = (Button) holder.findView(R.id.status);

            // 是否关注: the label names what a tap does
            if (!user.iscare) {
                followButton.setText(R.string.attention);
            } else {
                followButton.setText(R.string.cancel_attention);
            }

            ImageDisplayHelper.getInstance().displayDefault(getContext(), user.user_photo, avatarView);
            nameView.setText(user.true_name);

            // A new listener is attached on every bind, so each listener holds the user of the row
            // it is bound to now, even when the row view is recycled.
            followButton.setOnClickListener(new FollowClickListener(user));
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * Sends a follow or unfollow for one fan and, on success, updates that fan's flag so the
         * next bind shows the opposite label.
         */
        class FollowClickListener implements View.OnClickListener {

            private final ResultCallback<BaseResult> followCallback = new ResultCallback<BaseResult>() {

                @Override
                public void onSuccess(BaseResult result) {
                    ToastUtils.show(getContext(), result.getMsg());
                    // Example: iscare is false, so the button reads attention and a tap posts to
                    // the care URL. On success the flag becomes true, and notifyDataSetChanged
                    // re-binds the row to show cancel_attention.
                    user.iscare = !user.iscare;
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.show(getContext(), error);
                }
            };

            private UserListResult.User user;

            public FollowClickListener(UserListResult.User user) {
                this.user = user;
            }

            @Override
            public void onClick(View v) {
                String url;
                // The URL follows the flag as it stands at tap time: followed users get the cancel
                // request and the rest get the follow request.
                if (user.iscare) {
                    url = "http://sns.shop.example/circle.php?c=user&a=cancel_care";
                } else {
                    url = "http://sns.shop.example/circle.php?c=user&a=care";
                }

                // The logged-in user is the one who follows, sent as "id". The fan's user_id is
                // the one being followed.
                int id = AppController.getInstance().getUserId();
                new ApiRequest.Builder(getContext())
                        .url(url)
                        .param("id", id)
                        .param("user_id", user.user_id)
                        .callback(followCallback)
                        .post();
            }
        }
    }
}
