/*
 * Shows a paged list of users fetched from a URL supplied by the caller. start stores the url and
 * an id, initData reads them back and sets the title, and loadData posts id and page to that url.
 * Page 1 clears users first, so a reload replaces the list instead of appending to it.
 * loadCallback appends each page into the same list and creates UserAdapter on the first non-empty
 * page, later only refreshing it. Tapping a row opens that user's trends.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.UserListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.ArrayList;
import java.util.List;

public class PraiseListActivity extends BaseListActivity {

    public static void start(Context context, String url, int id) {
        Intent intent = new Intent();
        intent.setClass(context, PraiseListActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private String url;
    private int itemId;

    /**
     * Created by loadCallback and backed by users itself, so whatever is appended to users is what
     * the adapter shows after a refresh.
     */
    UserAdapter adapter;
    List<UserListResult.User> users = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.praise_list);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        url = getStringExtra("url");
        itemId = getIntExtra("id");
    }

    @Override
    public void loadData(int page) {
        if (page == 1) {
            users.clear();
        }
        new ApiRequest.Builder(this)
                .url(url)
                .param("id", itemId)
                .param("page", page)
                .callback(loadCallback)
                .post();
    }

    private final ListCallback<UserListResult> loadCallback = new ListCallback<UserListResult>() {
        @Override
        public void onSuccess(UserListResult result) {
            super.onSuccess(result);
            final UserListResult.Data data = result.data;
            // An empty page shows the empty state and leaves the page info, users and adapter
            // untouched.
            if (ListUtils.isEmpty(data.list)) {
                statusLayout.showEmpty();
            } else {
                mListView.setPageInfo(data.page, data.page_count);
                users.addAll(data.list);
                // The adapter is built once, on the first non-empty page. Later pages hand it the
                // same users list and call notifyDataSetChanged.
                if (mListView.getAdapter() == null) {
                    adapter = new UserAdapter(getContext(), users);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setItems(users);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    class UserAdapter extends BaseListAdapter<UserListResult.User> {

        public UserAdapter(Context context, List<UserListResult.User> data) {
            super(context, data, R.layout.praise_listview_user_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, final UserListResult.User item) {
            LoaderImageView userAvatar = (LoaderImageView) holder.findView(R.id.user_avatar);
            TextView userName = (TextView) holder.findView(R.id.user_name);

            ImageDisplayHelper.getInstance().displayDefault(getContext(), item.user_photo, userAvatar);
            userName.setText(item.true_name);
            // The listener is set on every bind with the current item, so the row always opens the
            // user it shows now.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserTrendsActivity.start(getContext(), item.user_id);
                }
            });
        }
    }
}
