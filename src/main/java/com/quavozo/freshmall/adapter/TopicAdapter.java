/*
 * Binds circle posts: each Topic shows its author, text, picture, time, view, like and comment
 * counts, a follow button and a course-or-topic label. A row tap opens a course detail page when
 * type is 1 and a trends detail page otherwise. The follow button's AttentionListener posts to a
 * follow or unfollow endpoint chosen from topic.status. On success it flips status on the same
 * Topic object and calls notifyDataSetChanged, so the rebind picks the new button label from that
 * field.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.entity.Topic;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.CourseDetailActivity;
import com.quavozo.freshmall.ui.TrendsDetailActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class TopicAdapter extends BaseListAdapter<Topic> {

	public TopicAdapter(Context context, List<Topic> data) {
		super(context, data, R.layout.circle_listview_topic_single_item);
	}

	@Override
	public void bindItemView(ViewHolder holder, int pos, final Topic topic) {
		LoaderImageView avatarImage = (LoaderImageView) holder.findView(R.id.user_avatar);
		TextView tvUserName = (TextView) holder.findView(R.id.user_name);
        TextView tvContent = (TextView) holder.findView(R.id.topic_content);
        LoaderImageView image = (LoaderImageView) holder.findView(R.id.image_view);
        TextView tvTime = (TextView) holder.findView(R.id.topic_time);
        TextView tvBrowser = (TextView) holder.findView(R.id.topic_browse);
        TextView tvPraise = (TextView) holder.findView(R.id.topic_praise);

		TextView tvComment = (TextView) holder.findView(R.id.topic_comment);
        Button btnAttention = (Button) holder.findView(R.id.attention_status);
        TextView tvCategory = (TextView) holder.findView(R.id.trends_type);

		// Type 1 marks a course; every other value is labelled as a topic, matching the routing in
		// the click handler below.
		if (topic.type == 1) {
			tvCategory.setText(R.string.cate_course);
		} else {
			tvCategory.setText(R.string.cate_topic);
		}
        
        // Status 0 shows the follow label; any other value shows the cancel label.
        if(topic.status == 0){
            btnAttention.setText(R.string.plus_sign_attention);
        }else{
            btnAttention.setText(R.string.plus_sign_cancel_attention);
        }
		
        // Null or empty content hides the text view; the VISIBLE branch is needed because a
        // recycled row may have been hidden earlier.
        if (TextUtils.isEmpty(topic.content)) {
			tvContent.setVisibility(View.GONE);
		} else {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(topic.content);
		}

		ImageDisplayHelper.getInstance().displayDefault(getContext(), topic.user_photo, avatarImage);
		ImageDisplayHelper.getInstance().displayAvatar(getContext(), topic.pic, image);
		tvUserName.setText(topic.user_name);
		tvTime.setText(DateUtils.formatSmartTime(getContext(), topic.time));
		
		// The counts go through String.valueOf because setText with a plain int looks up a string
		// resource by that id.
		tvBrowser.setText(String.valueOf(topic.pv_num));
		
		tvPraise.setText(String.valueOf(topic.zan_num));
		
		tvComment.setText(String.valueOf(topic.comment_num));
		
		// A new listener is built on each bind and holds this row's Topic, so the flip in its
		// callback changes the same object bound here.
		btnAttention.setOnClickListener(new AttentionListener(topic));
		
		holder.getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topic.type == 1) {
					CourseDetailActivity.start(getContext(), topic.id);
				} else {
					TrendsDetailActivity.start(getContext(), topic.id);
				}
			}
		});
	}
	
	class AttentionListener implements View.OnClickListener {
		/**
		 * One callback per listener; it reads the listener's own topic field, not a row position.
		 */
		private final ResultCallback<BaseResult> callback = new ResultCallback<BaseResult>() {
			@Override
			public void onSuccess(BaseResult result) {
				ToastUtils.show(getContext(), result.getMsg());
				// flip the follow state after the server accepted the change
				if (topic.status == 0) {
					topic.status = 1;
				} else {
					topic.status = 0;
				}
				// Rebinding the rows lets the button text follow the new status; for example,
				// status 0 becomes 1 and the label switches to cancel.
				notifyDataSetChanged();
			}

			@Override
			public void onFailure(String error) {
				ToastUtils.show(getContext(), error);
			}
		};

		private Topic topic;
		public AttentionListener(Topic topic) {
			this.topic = topic;
		}

		@Override
		public void onClick(View v) {
			String url = null;
			// Only status 1 sends cancel; any other status sends follow, which differs from the
			// label test in bindItemView for values other than 0 and 1.
			if (topic.status == 1) {
                url = "http://sns.community.example/circle.php?c=user&a=cancel_care";
			} else {
                url = "http://sns.community.example/circle.php?c=user&a=care";
			}
			// The request sends the id from AppController.getUserId, not the post id.
			int id = AppController.getInstance().getUserId();
			// The POST also sends the post author's user_id; the server's message or error is
			// shown as a toast either way.
			new ApiRequest.Builder(getContext())
					.url(url)
					.param("id", id)
					.param("user_id", topic.user_id)
					.callback(callback)
					.post();
		}
	}

}
