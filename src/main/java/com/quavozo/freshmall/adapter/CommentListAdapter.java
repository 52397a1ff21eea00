/*
 * Binds each comment row to the author's avatar and name, a publish time formatted by
 * DateUtils.formatSmartTime, and the comment text. It has no click handling and keeps no state
 * beyond the inherited item list.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Comment;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

/**
 * 评论adapter
 */
public class CommentListAdapter extends BaseListAdapter<Comment> {
    public CommentListAdapter(Context context, List<Comment> items) {
        super(context, items, R.layout.trends_detail_comment_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, Comment comment) {
        LoaderImageView avatarView = holder.findView(R.id.user_avatar);
        TextView nameView = holder.findView(R.id.user_name);
        TextView pubTimeView = holder.findView(R.id.publish_time);
        TextView contentView = holder.findView(R.id.comment_content);
        
        ImageDisplayHelper.getInstance().displayDefault(getContext(), comment.user_photo, avatarView);
        nameView.setText(comment.user_name);
        // The stored time is passed unchanged, together with the context, to formatSmartTime, so
        // the text shown depends entirely on that helper.
        pubTimeView.setText(DateUtils.formatSmartTime(getContext(), comment.time));
        contentView.setText(comment.content);
    }
}
