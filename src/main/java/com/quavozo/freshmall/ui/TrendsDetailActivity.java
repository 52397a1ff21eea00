/*
 * Shows one topic, whose id arrives as the "trends_id" extra, with its poster's name and photo,
 * image, text, pv_num, praise avatars and a paged comment list, and lets the user post a comment.
 * onCreate wires the submit button and the list header, then loadTopic posts the request;
 * topicCallback keeps the reply in topicDetail and fills header and list. Further comment pages go
 * onLoadMore, loadComments, commentListCallback, which appends for page 2 and up and replaces the
 * adapter for page 1. The submit, paging and praise handlers all read topicDetail, so they need a
 * topic load to have succeeded first.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CommentListAdapter;
import com.quavozo.freshmall.adapter.PraiseAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CommentListResult;
import com.quavozo.freshmall.entity.TopicResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.GridLayout;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.MoreListView;

public class TrendsDetailActivity extends TitleBarActivity implements View.OnClickListener,
        MoreListView.OnLoadMoreListener {

    /**
     * Assigned and cleared by TrendsDetailActivity$$ViewBinder, which writes these fields
     * directly.
     */
    @Bind(R.id.list_view) public MoreListView mListView;
    @Bind(R.id.comment_content) public EditText mCommentContent;
    @Bind(R.id.submit_comment) public Button mSubmitComment;

    /**
     * Null until topicCallback succeeds; comment submit, comment paging and the praise click all
     * read its id.
     */
    private TopicResult.TopicDetail topicDetail;
    private LoaderImageView userAvatarView;
    private LoaderImageView topicImageView;
    private TextView userNameView;
    private TextView topicTimeView;
    private TextView topicContentView;
    private TextView topicBrowseView;
    private GridLayout praiseGrid;
    private TextView commentNumView;
    private ViewGroup praiseLayout;
    private Button collectButton;
    private Button attentionButton;
    /**
     * Replaced whenever page 1 of comments arrives, from the topic load or from
     * commentListCallback, and appended to for later pages.
     */
    private CommentListAdapter commentAdapter;

    /**
     * Carries the topic id as the "trends_id" extra, which loadTopic reads back.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent();
        intent.setClass(context, TrendsDetailActivity.class);
        intent.putExtra("trends_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trends_detail);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.topic_detail);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        mSubmitComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Whatever is typed is sent as is, empty text included, with the current user id;
                // loading is shown while the request runs and the reply goes to
                // submitCommentCallback.
                String content = mCommentContent.getText().toString();
                int userId = AppController.getInstance().getUserId();
                new ApiRequest.Builder(getContext())
                        .url("http://sns.mall.example/circle.php?c=topic&a=comment")
                        .param("id", topicDetail.id)
                        .param("user_id", userId)
                        .param("content", content)
                        .callback(submitCommentCallback)
                        .showLoading(true)
                        .post();
            }
        });

        // Header views are looked up before loadTopic so they exist when showTopicDetail fills
        // them.
        initHeaderView();
        loadTopic();
    }

    private void initHeaderView() {
        View headerView = inflateLayout(R.layout.trends_detail_listview_header);
        userNameView = (TextView) headerView.findViewById(R.id.user_name);
        userAvatarView = (LoaderImageView) headerView.findViewById(R.id.user_avatar);
        topicTimeView = (TextView) headerView.findViewById(R.id.topic_time);
        topicImageView = (LoaderImageView) headerView.findViewById(R.id.image_view);
        topicContentView = (TextView) headerView.findViewById(R.id.topic_content);
        topicBrowseView = (TextView) headerView.findViewById(R.id.topic_browse);
        praiseGrid = (GridLayout) headerView.findViewById(R.id.grid_praise);
        praiseLayout = (ViewGroup) headerView.findViewById(R.id.praise_layout);
        commentNumView = (TextView) headerView.findViewById(R.id.comment_num);
        collectButton = (Button) headerView.findViewById(R.id.topic_collect);
        attentionButton = (Button) headerView.findViewById(R.id.user_attention);

        // Only the praise row is registered with this activity's onClick.
        praiseLayout.setOnClickListener(this);

        // The header becomes the list's first row, so the topic details scroll together with the
        // comments below.
        mListView.addHeaderView(headerView);
        mListView.setOnLoadMoreListener(this);
    }

    private void loadTopic() {
        // The loading state stays until topicCallback switches to content or retry.
        statusLayout.showLoading();
        int topicId = getIntExtra("trends_id");
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(this)
                .url("http://sns.mall.example/circle.php?c=topic&a=one")
                .param("id", topicId)
                .param("user_id", userId)
                .callback(topicCallback)
                .post();
    }

    /**
     * Fills the header and installs the first set of comments; the praise row is hidden when
     * zan_list is null or empty.
     */
    private void showTopicDetail(TopicResult.TopicDetail topic) {
        ImageDisplayHelper.getInstance().displayDefault(getContext(), topic.user_photo,
                userAvatarView);
        ImageDisplayHelper.getInstance().displayAvatar(getContext(), topic.pic, topicImageView);
        userNameView.setText(topic.user_name);
        topicTimeView.setText(DateUtils.formatDateString(topic.time));
        topicContentView.setText(topic.content);
        topicBrowseView.setText(String.valueOf(topic.pv_num));
        if (!ListUtils.isEmpty(topic.zan_list)) {
            praiseLayout.setVisibility(View.VISIBLE);
            praiseGrid.setAdapter(new PraiseAdapter(this, topic.zan_list));
        } else {
            praiseLayout.setVisibility(View.GONE);
        }

        // Counts only the comments in this response's list: 10 entries give all_comment formatted
        // with 10, and a null list gives 0.
        int commentCount = ListUtils.isEmpty(topic.comment_list) ? 0 : topic.comment_list.size();
        commentNumView.setText(String.format(getString(R.string.all_comment), commentCount));

        // Page and page count go to the list, whose load-more callback reaches onLoadMore with the
        // next page number.
        mListView.setPageInfo(topic.page, topic.page_count);
        commentAdapter = new CommentListAdapter(this, topic.comment_list);
        mListView.setAdapter(commentAdapter);
    }

    private final ResultCallback<TopicResult> topicCallback = new ResultCallback<TopicResult>() {
        @Override
        public void onSuccess(TopicResult data) {
            statusLayout.showContent();
            // Stored before showing because the later handlers read topicDetail for the topic id.
            topicDetail = data.data;
            showTopicDetail(data.data);
        }

        @Override
        public void onFailure(String message) {
            // The retry view's button reruns loadTopic, which returns to the loading state and
            // repeats the request.
            statusLayout.showRetry();
            statusLayout.bindRetryView(new ViewHandler() {
                @Override
                public void onViewReady(View errorView) {
                    errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTopic();
                        }
                    });
                }
            });
        }
    };

    private final ResultCallback<TopicResult> submitCommentCallback = new ResultCallback<TopicResult>() {
        @Override
        public void onSuccess(TopicResult data) {
            ToastUtils.show(getContext(), data.getMsg());
            // The input is cleared only on success; reloading page 1 goes through
            // commentListCallback, which builds a fresh adapter so the new comment shows with the
            // first page, while on failure the typed text stays.
            mCommentContent.setText(null);
            loadComments(1);
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    @Override
    public void onLoadMore(int nextPage) {
        loadComments(nextPage);
    }

    /**
     * Fetches one page of comments for the loaded topic; commentListCallback replaces the list for
     * page 1 and appends for later pages.
     */
    private void loadComments(int nextPage) {
        new ApiRequest.Builder(getContext())
                .url("http://sns.mall.example/circle.php?c=topic&a=comment_list")
                .param("id", topicDetail.id)
                .param("page", nextPage)
                .callback(commentListCallback)
                .post();
    }

    private final ResultCallback<CommentListResult> commentListCallback = new ResultCallback<CommentListResult>() {
        @Override
        public void onSuccess(CommentListResult data) {
            CommentListResult.Data commentData = data.data;
            // Page info is refreshed on both branches so further load-more calls continue from
            // this page.
            mListView.setPageInfo(commentData.page, commentData.page_count);
            if (commentData.page > 1) { // the next page goes after the comments shown
                // Appends in place to the adapter's own list: page 2 with 10 items after 10 shown
                // gives 20 rows.
                commentAdapter.getItems().addAll(commentData.comment_list);
                commentAdapter.notifyDataSetChanged();
            } else {
                // Page 1 or lower builds a new adapter, dropping any pages shown before.
                commentAdapter = new CommentListAdapter(getContext(), commentData.comment_list);
                mListView.setAdapter(commentAdapter);
            }
        }

        @Override
        public void onFailure(String message) {

        }
    };

    @Override
    public void onClick(View v) {
        // Opens the praise list for this topic with the zan_list endpoint; other ids fall through
        // unhandled.
        switch (v.getId()) {
            case R.id.praise_layout:
                PraiseListActivity.start(this, "http://sns.mall.example/circle.php?c=topic&a=zan_list", topicDetail.id);
                break;
        }
    }
}
