/*
 * Shows one album: a detail request fills a list header with the cover, text, view count, praise
 * avatars and praise state, and fills the list with the first comments. The loaded detail is kept
 * in topicDetail and shared by the comment, paging, collect and praise requests, so those depend
 * on the detail callback having run first. Posting a comment reloads comment page 1, which
 * replaces the adapter, while later pages from load-more are appended to it. Collect and praise
 * results flip the stored flags and the icons without reloading the detail.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.adapter.CommentListAdapter;
import com.quavozo.freshmall.adapter.PraiseAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CommentListResult;
import com.quavozo.freshmall.entity.TopicResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.GridLayout;
import com.quavozo.freshmall.widget.LoaderImageView;
import com.quavozo.freshmall.widget.MoreListView;

/**
 * 专辑详情页
 * 
 */
public class AlbumDetailActivity extends TitleBarActivity implements View.OnClickListener, MoreListView.OnLoadMoreListener {

	@Bind(R.id.list_view)
	public MoreListView mListView;

	@Bind(R.id.comment_content)
	public EditText mCommentContent;

	@Bind(R.id.submit_comment)
	public Button mSubmitComment;

	private LoaderImageView coverImage;

	private TextView contentText;

	private TextView browseCount;

	private GridLayout praiseGrid;
	
	private ImageView praiseStatus;

	private TextView commentCount;

	private TopicResult.TopicDetail topicDetail;

	private CommentListAdapter commentAdapter;

	/**
	 * The album id travels as the "album_id" extra, which loadDetail and onClick read back.
	 */
	public static void start(Context context, int albumId) {
		Intent intent = new Intent();
		intent.setClass(context, AlbumDetailActivity.class);
		intent.putExtra("album_id", albumId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trends_detail);
		TitleBar titlebar = getTitleBar();
		titlebar.setTitleText(R.string.album_detail);
		titlebar.setLeftDrawable(R.mipmap.common_titlebar_back);
		// Starts with the uncollected icon; showDetail swaps it once the real collect state
		// arrives.
		titlebar.setRightDrawable(R.mipmap.ordinary_goods_collect_img_normal);
		titlebar.setOnRightClickListener(this);

		// The submit handler reads topicDetail.id, so it relies on the detail having loaded; the
		// text is sent exactly as typed.
		mSubmitComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = mCommentContent.getText().toString();
				int userId = AppController.getInstance().getUserId();
				new ApiRequest.Builder(getContext()).url("http://sns.shop.example/circle.php?c=album&a=comment").param("id", topicDetail.id).param("user_id", userId).param("content", content)
						.callback(commentCallback).showLoading(true).post();
			}
		});
		// initHeader must run before loadDetail, because showDetail writes into the header views
		// that initHeader looks up.
		initHeader();
		loadDetail();
	}

	/**
	 * Inflates the header once and keeps its views in fields; adding it as a list header places it
	 * above the comment rows.
	 */
	private void initHeader() {
		View view = inflateLayout(R.layout.album_detail_listview_header);
		coverImage = (LoaderImageView) view.findViewById(R.id.image_view);
		contentText = (TextView) view.findViewById(R.id.topic_content);
		browseCount = (TextView) view.findViewById(R.id.topic_browse);
		praiseGrid = (GridLayout) view.findViewById(R.id.grid_praise);
		praiseStatus = (ImageView) view.findViewById(R.id.praise_status);
		commentCount = (TextView) view.findViewById(R.id.comment_num);
		mListView.addHeaderView(view);
		mListView.setOnLoadMoreListener(this);
	}

	/**
	 * Shows the loading state, then posts the album id and current user id; detailCallback
	 * switches to content or retry.
	 */
	private void loadDetail() {
		statusLayout.showLoading();
		int albumId = getIntExtra("album_id");
		int userId = AppController.getInstance().getUserId();
		new ApiRequest.Builder(this).url("http://sns.shop.example/circle.php?c=album&a=one").param("id", albumId).param("user_id", userId).callback(detailCallback).post();
	}

	private void showDetail(TopicResult.TopicDetail detail) {
		ImageDisplayHelper.getInstance().displayAvatar(getContext(), detail.pic, coverImage);
		contentText.setText(Html.fromHtml(detail.content));
		browseCount.setText(String.valueOf(detail.pv_num));
		praiseGrid.setAdapter(new PraiseAdapter(this, detail.zan_list));
		// A missing or empty comment list counts as zero, so the label is formatted with 0 instead
		// of calling size() on nothing.
		int size = ListUtils.isEmpty(detail.comment_list) ? 0 : detail.comment_list.size();
		commentCount.setText(String.format(getString(R.string.all_comment), size));
		// Gives the list the current page and page_count so it can decide whether load-more should
		// fire again.
		mListView.setPageInfo(detail.page, detail.page_count);
		commentAdapter = new CommentListAdapter(this, detail.comment_list);
		mListView.setAdapter(commentAdapter);
		TitleBar titleBar = getTitleBar();
		// iscollect and iszan are read as flags where 1 means set and any other value means not
		// set.
		if (detail.iscollect == 1) {
			titleBar.setRightDrawable(R.mipmap.ordinary_goods_collect_img_pressed);
		} else {
			titleBar.setRightDrawable(R.mipmap.ordinary_goods_collect_img_normal);
		}

		// The praise icon only gets a click listener while the album is unpraised.
		if (detail.iszan == 1) {
			praiseStatus.setImageResource(R.mipmap.icon_praise_pressed);
		} else {
			praiseStatus.setImageResource(R.mipmap.icon_praise_normal);
			praiseStatus.setOnClickListener(this);
		}
	}

	/**
	 * Stores result.data before showDetail so later clicks and requests see the loaded album.
	 */
	private final ResultCallback<TopicResult> detailCallback = new ResultCallback<TopicResult>() {
		@Override
		public void onSuccess(TopicResult result) {
			statusLayout.showContent();
			topicDetail = result.data;
			showDetail(result.data);
		}

		@Override
		public void onFailure(String msg) {
			// The retry view's button reruns loadDetail, which shows the loading state again
			// before posting.
			statusLayout.showRetry();
			statusLayout.bindRetryView(new ViewHandler() {
				@Override
				public void onViewReady(View realView) {
					realView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadDetail();
						}
					});
				}
			});
		}
	};

	@Override
	public void onLoadMore(int nextPage) {
		loadComments(nextPage);
	}

	/**
	 * Requests one page of comments for the loaded album; commentListCallback decides whether to
	 * append or replace.
	 */
	private void loadComments(int page) {
		new ApiRequest.Builder(getContext()).url("http://sns.shop.example/circle.php?c=album&a=comment_list").param("id", topicDetail.id).param("page", page).callback(commentListCallback).post();
	}

	private final ResultCallback<CommentListResult> commentListCallback = new ResultCallback<CommentListResult>() {
		@Override
		public void onSuccess(CommentListResult result) {
			CommentListResult.Data data = result.data;
			// Page info is updated before the rows, so the list's load-more state matches the page
			// just received.
			mListView.setPageInfo(data.page, data.page_count);
			if (data.page > 1) { // 下一页追加到已有评论后
				commentAdapter.getItems().addAll(data.comment_list);
				commentAdapter.notifyDataSetChanged();
			} else {
				// Page 1, as requested after posting a comment, discards the old rows by building
				// a new adapter over the fresh list.
				commentAdapter = new CommentListAdapter(getContext(), data.comment_list);
				mListView.setAdapter(commentAdapter);
			}
		}

		@Override
		public void onFailure(String msg) {

		}
	};

	private final ResultCallback<TopicResult> commentCallback = new ResultCallback<TopicResult>() {
		@Override
		public void onSuccess(TopicResult result) {
			ToastUtils.show(getContext(), result.getMsg());
			// Clears the input, then reloads page 1 so the new comment appears.
			mCommentContent.setText(null);
			loadComments(1);
		}

		@Override
		public void onFailure(String msg) {
			ToastUtils.show(getContext(), msg);
		}
	};

	@Override
	public void onClick(View v) {
		// The album and user ids are read up front for every click, including ids that do not use
		// them.
		int albumId = getIntExtra("album_id");
		int userId = AppController.getInstance().getUserId();
		switch (v.getId()) {
		case R.id.titlebar_right:
			if (topicDetail == null) { // 详情未加载
				break;
			}
			// iscollect 0 picks the collect endpoint and any other value the cancel endpoint;
			// collectCallback then flips the flag to match.
			String url = topicDetail.iscollect == 0 ? "http://sns.shop.example/circle.php?c=album&a=collect"
					: "http://sns.shop.example/circle.php?c=album&a=cancel_collect";
			new ApiRequest.Builder(this).url(url).param("id", albumId).param("user_id", userId).callback(collectCallback).post();
			break;
		case R.id.praise_status:
			new ApiRequest.Builder(this).url("http://sns.shop.example/circle.php?c=album&a=zan").param("id", albumId).param("user_id", userId).callback(praiseCallback).post();
			break;
		case R.id.praise_layout:
			// Opens the praise list, passing its endpoint and the album id.
			PraiseListActivity.start(this, "http://sns.shop.example/circle.php?c=album&a=zan_list", topicDetail.id);
			break;
		default:
			break;
		}
	}

	/**
	 * On success toggles the stored flag and title-bar icon locally rather than re-reading server
	 * state; on failure only the message is shown.
	 */
	private final ResultCallback<CommentListResult> collectCallback = new ResultCallback<CommentListResult>() {
		@Override
		public void onSuccess(CommentListResult result) {
			ToastUtils.show(getContext(), result.getMsg());
			TitleBar titleBar = getTitleBar();
			if (topicDetail.iscollect == 0) {
				topicDetail.iscollect = 1;
				titleBar.setRightDrawable(R.mipmap.ordinary_goods_collect_img_pressed);
			} else {
				topicDetail.iscollect = 0;
				titleBar.setRightDrawable(R.mipmap.ordinary_goods_collect_img_normal);
			}
		}

		@Override
		public void onFailure(String msg) {
			ToastUtils.show(getContext(), msg);
		}
	};

	private final ResultCallback<CommentListResult> praiseCallback = new ResultCallback<CommentListResult>() {
		@Override
		public void onSuccess(CommentListResult result) {
			ToastUtils.show(getContext(), result.getMsg());
			// Marks the album praised and stops further clicks on the icon, so no second praise
			// can be sent from this view.
			topicDetail.iszan = 1;
			praiseStatus.setImageResource(R.mipmap.icon_praise_pressed);
			praiseStatus.setClickable(false);
		}

		@Override
		public void onFailure(String msg) {
			ToastUtils.show(getContext(), msg);
		}
	};

}
