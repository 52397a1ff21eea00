/*
 * Shows the logged-in user's trial-tasting applications as a list with a 10dp spacer header. Each
 * row carries the activity image, its name, its date range and an icon for the application status.
 * loadData sends a single request by user id and does not use the page number. Each non-empty
 * response builds a new ForetasteAdapter on the returned list. An empty response switches the
 * status layout to its empty view.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.FreeEatListResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.ui.base.BaseListActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class ForetasteActivity extends BaseListActivity {

    ForetasteAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar bar = getTitleBar();
        bar.setTitleText(R.string.person_option_shichi);
        bar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // A 10dp spacer layout is added as a header so the first row does not touch the title bar.
        // Header and footer dividers are turned off so the spacer shows no line.
        View view = inflateLayout(R.layout.common_listview_10dp_header);
        mListView.addHeaderView(view);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    @Override
    protected void loadData(int page) {
        // The request depends only on the logged-in user, so every call fetches the same full list
        // whatever page is asked for.
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(this)
                .url("http://www.mall.example/app_activity/mytryeat")
                .param("user_id", userId)
                .callback(loadCallback)
                .post();
    }

    private final ListCallback<FreeEatListResult> loadCallback = new ListCallback<FreeEatListResult>() {
        @Override
        public void onSuccess(FreeEatListResult result) {
            super.onSuccess(result);
            if (ListUtils.isEmpty(result.data)) {
                statusLayout.showEmpty();
            } else {
                // The adapter is rebuilt from result.data each time rather than appended to, so a
                // repeated load replaces the rows instead of adding duplicates.
                adapter = new ForetasteAdapter(getActivity(), result.data);
                mListView.setAdapter(adapter);
            }
        }
    };

    class ForetasteAdapter extends BaseListAdapter<FreeEatListResult.Data> {

        public ForetasteAdapter(Context context, List<FreeEatListResult.Data> items) {
            super(context, items, R.layout.my_free_eat_listview_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, FreeEatListResult.Data item) {
            LoaderImageView imageView = (LoaderImageView) holder.findView(R.id.imageview);
            TextView activityText = (TextView) holder.findView(R.id.activity_name);
            TextView timeText = (TextView) holder.findView(R.id.activity_date);
            ImageView statusView = (ImageView) holder.findView(R.id.apply_status);

            // displayCircle draws the activity image with the circular style of the image helper,
            // unlike the default style used for avatars elsewhere.
            ImageDisplayHelper.getInstance().displayCircle(getContext(), item.img, imageView);
            activityText.setText(item.name);
            timeText.setText(formatDate(item));

            // Only the three status codes pick an icon. Any other value sets nothing, so the
            // status view keeps whatever it already showed.
            switch (item.status) {
                case 0: // 进行中
                    statusView.setImageResource(R.mipmap.icon_apply_ing);
                    break;
                case 1: // 申请通过
                    statusView.setImageResource(R.mipmap.icon_apply_success);
                    break;
                case 2: // 申请失败
                    statusView.setImageResource(R.mipmap.icon_apply_failed);
                    break;
                default:
                    break;
            }
        }

        /**
         * Joins the start and end timestamps, each formatted as yyyy.MM.dd, with " - ". A start
         * day and an end day give "start - end", with both dates in the same pattern.
         */
        private String formatDate(FreeEatListResult.Data data) {
            return new StringBuilder()
                    .append(DateUtils.formatTimestamp(data.act_stat_time, "yyyy.MM.dd"))
                    .append(" - ")
                    .append(DateUtils.formatTimestamp(data.act_end_time, "yyyy.MM.dd"))
                    .toString();
        }
    }
}
