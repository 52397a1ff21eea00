/*
 * Lists courses with a circular picture, title, content, like count and comment count, and opens
 * the detail screen for a course when its row is tapped.
 */
package com.quavozo.freshmall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.entity.Course;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.CourseDetailActivity;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class CourseListAdapter extends BaseListAdapter<Course> {
    public CourseListAdapter(Context context, List<Course> items) {
        super(context, items, R.layout.circle_cate_course_single_item);
    }

    @Override
    public void bindItemView(ViewHolder holder, int i, final Course course)
    {
        LoaderImageView imageView = holder.findView(R.id.imageview);
        TextView titleView = holder.findView(R.id.course_title);
        TextView contentView = holder.findView(R.id.course_content);
        TextView praiseView = holder.findView(R.id.course_praise);
        TextView commentView = holder.findView(R.id.course_comment);
        
        ImageDisplayHelper.getInstance().displayCircle(getContext(), course.pic, imageView);
        titleView.setText(course.title);
        contentView.setText(course.content);
        // The counts are ints, so they go through String.valueOf; an int passed straight to
        // setText would be read as a string resource id.
        praiseView.setText(String.valueOf(course.zan_num));
        commentView.setText(String.valueOf(course.comment_num));

        // The listener captures the final course of this bind, so each reuse of the row replaces
        // it with the current course's id.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseDetailActivity.start(getContext(), course.id);
            }
        });
    }
}
