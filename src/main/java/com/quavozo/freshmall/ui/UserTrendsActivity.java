/*
 * Shows a user's home page as a list. Its header holds the user's photo, name and a row of
 * tutorials, and its rows are that user's topics. start puts the user id in the intent. onCreate
 * inflates the header, adds it to the list, then posts a request with that id. homeCallback fills
 * the header and sets both adapters when the response arrives. Tapping a topic or a tutorial opens
 * its detail screen by id.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.Topic;
import com.quavozo.freshmall.entity.UserHomeResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

/**
 * 个人首页
 */
public class UserTrendsActivity extends TitleBarActivity {

    @Bind(R.id.list_view)
    public ListView mListView;

    private LoaderImageView userPhoto;
    private TextView userName;
    private DynamicLayout courseLayout;

    /**
     * The "user_id" key must match the key onCreate reads back, and the id travels as an int.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent();
        intent.setClass(context, UserTrendsActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trends);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.personal_home);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // Inflated without a parent because the list takes it over as a header view.
        View headerView = getLayoutInflater().inflate(R.layout.user_trends_listview_header, null);
        // The attention view from the shared header layout is hidden on this screen, and the rest
        // of the header stays.
        headerView.findViewById(R.id.attention).setVisibility(View.GONE);
        userPhoto = (LoaderImageView) headerView.findViewById(R.id.user_photo);
        userName = (TextView) headerView.findViewById(R.id.user_name);
        courseLayout = (DynamicLayout) headerView.findViewById(R.id.course_layout);
        // The header is added before any adapter is set, and the adapter only arrives in the
        // callback. This order matters because older ListView versions reject addHeaderView after
        // setAdapter.
        mListView.addHeaderView(headerView);

        int userId = getIntExtra("user_id");
        // The id from start is sent as the "id" parameter, and the parsed response goes to
        // homeCallback.
        new ApiRequest.Builder(this).url("http://sns.mall.example/circle.php?c=user&a=home").param("id", userId).callback(homeCallback).post();
    }

    /**
     * As a field initializer, this callback exists before onCreate posts the request. The header
     * views it fills are assigned in onCreate before posting.
     */
    private final ResultCallback<UserHomeResult> homeCallback = new ResultCallback<UserHomeResult>() {
        @Override
        public void onSuccess(UserHomeResult result) {
            UserHomeResult.Data data = result.data;

            ImageDisplayHelper.getInstance().displayDefault(getContext(), data.user_photo, userPhoto);
            userName.setText(data.user_name);

            // A new pair of adapters is built on each success, replacing any earlier ones.
            // tutorial_list feeds the header's DynamicLayout, and topic_list feeds the list rows.
            TutorialAdapter tutorialAdapter = new TutorialAdapter(getContext(), data.tutorial_list);
            courseLayout.setAdapter(tutorialAdapter);

            TopicAdapter topicAdapter = new TopicAdapter(getContext(), data.topic_list);
            // Because the header was added first, it stays ahead of the topic rows in list
            // positions.
            mListView.setAdapter(topicAdapter);
        }

        @Override
        public void onFailure(String error) {

        }
    };

    /**
     * Binds one Topic per list row into the single-topic layout, and each row opens that topic's
     * detail screen.
     */
    public class TopicAdapter extends BaseListAdapter<Topic> {

        public TopicAdapter(Context context, List<Topic> data) {
            super(context, data, R.layout.my_trends_listview_topic_single_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, final Topic data) {
            TextView topicContent = (TextView) helper.findView(R.id.topic_content);
            LoaderImageView imageView = (LoaderImageView) helper.findView(R.id.image_view);
            TextView topicTime = (TextView) helper.findView(R.id.topic_time);
            TextView topicBrowse = (TextView) helper.findView(R.id.topic_browse);
            TextView topicPraise = (TextView) helper.findView(R.id.topic_praise);
            TextView topicComment = (TextView) helper.findView(R.id.topic_comment);

            TextView trendsType = (TextView) helper.findView(R.id.trends_type);
            // The type label is the same for every row, since this list holds only topics.
            trendsType.setText(R.string.cate_topic);

            // Null or empty content hides the text. The else branch sets VISIBLE again so that a
            // row view hidden for an earlier item does not stay hidden if the view is reused.
            if (TextUtils.isEmpty(data.content)) {
                topicContent.setVisibility(View.GONE);
            } else {
                topicContent.setVisibility(View.VISIBLE);
                topicContent.setText(data.content);
            }

            ImageDisplayHelper.getInstance().displayAvatar(getContext(), data.pic, imageView);
            topicTime.setText(DateUtils.formatSmartTime(getContext(), data.time));
            // Counts are turned into strings first, because setText(int) would treat the int as a
            // string resource id.
            topicBrowse.setText(String.valueOf(data.pv_num));
            topicPraise.setText(String.valueOf(data.zan_num));
            topicComment.setText(String.valueOf(data.comment_num));

            // The listener is set on every bind so that the row opens the topic it currently
            // shows. data is final so the anonymous listener can capture it.
            helper.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrendsDetailActivity.start(getContext(), data.id);
                }
            });
        }

    }

    /**
     * Binds one tutorial per item of the header's DynamicLayout, and each item opens that course's
     * detail screen.
     */
    public class TutorialAdapter extends BaseListAdapter<UserHomeResult.Tutorial> {

        public TutorialAdapter(Context context, List<UserHomeResult.Tutorial> data) {
            super(context, data, R.layout.circle_cate_course_single_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, final UserHomeResult.Tutorial data) {
            LoaderImageView imageView = (LoaderImageView) helper.findView(R.id.imageview);
            TextView courseTitle = (TextView) helper.findView(R.id.course_title);
            TextView courseContent = (TextView) helper.findView(R.id.course_content);
            TextView coursePraise = (TextView) helper.findView(R.id.course_praise);
            TextView courseComment = (TextView) helper.findView(R.id.course_comment);

            ImageDisplayHelper.getInstance().displayCircle(getContext(), data.pic_list, imageView);
            courseTitle.setText(data.title);
            courseContent.setText(data.content);
            // Counts are converted to strings for the same reason as in TopicAdapter: an int would
            // be taken as a resource id.
            coursePraise.setText(String.valueOf(data.zan_num));
            courseComment.setText(String.valueOf(data.comment_num));

            helper.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseDetailActivity.start(getContext(), data.id);
                }
            });
        }

    }

}
