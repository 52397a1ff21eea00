/*
 * Shows one cooking course: author, title, picture, text, ingredients, steps, tips, likes and
 * comments. onCreate sets the layout and title bar, then loadDetail posts the request with the
 * course id from the Intent and the current user id. On success, bindDetail fills the bound views
 * and inflates one block per non-empty section into its container. On failure, a retry view is
 * shown whose button calls loadDetail again, so the loading, request and result cycle can repeat.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.PraiseAdapter;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.Comment;
import com.quavozo.freshmall.entity.CourseDetailResult;
import com.quavozo.freshmall.entity.CourseFood;
import com.quavozo.freshmall.entity.CourseStep;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.statelayout.ViewHandler;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.GridLayout;
import com.quavozo.freshmall.widget.LoaderImageView;

import java.util.List;

public class CourseDetailActivity extends TitleBarActivity {

    /**
     * Public so that CourseDetailActivity$$ViewBinder can assign these fields directly.
     */
    @Bind(R.id.user_avatar)
    public LoaderImageView mUserAvatar;
    @Bind(R.id.user_name)
    public TextView mUserName;
    @Bind(R.id.course_title)
    public TextView mCourseTitle;
    @Bind(R.id.image_view)
    public LoaderImageView mCourseImage;
    @Bind(R.id.course_content)
    public TextView mCourseContent;
    @Bind(R.id.food_layout)
    public LinearLayout mFoodLayout;
    @Bind(R.id.make_layout)
    public LinearLayout mMakeLayout;
    @Bind(R.id.skill_layout)
    public LinearLayout mSkillLayout;
    @Bind(R.id.praise_layout)
    public LinearLayout mPraiseLayout;
    @Bind(R.id.comment_layout)
    public LinearLayout mCommentLayout;

    public static void start(Context context, int courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseDetailActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.course_detail);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // The request starts as soon as the screen is created.
        loadDetail();
    }

    /**
     * Shows the loading state on each call, so a retry replaces the retry view with the spinner
     * again.
     */
    private void loadDetail() {
        statusLayout.showLoading();
        int courseId = getIntExtra("course_id");
        new ApiRequest.Builder(this)
                .url("http://sns.shop.example/circle.php?c=tutorial&a=one")
                .param("id", courseId)
                .param("user_id", AppController.getInstance().getUserId())
                .callback(detailCallback)
                .post();
    }

    private final ResultCallback<CourseDetailResult> detailCallback = new ResultCallback<CourseDetailResult>() {

        @Override
        public void onSuccess(CourseDetailResult result) {
            statusLayout.showContent();
            CourseDetailResult.CourseDetail courseDetail = result.data;
            bindDetail(courseDetail);
        }

        @Override
        public void onFailure(String error) {
            // The retry button calls loadDetail, which runs the whole request again; nothing
            // already shown is cleared.
            statusLayout.showRetry();
            statusLayout.bindRetryView(new ViewHandler() {
                @Override
                public void onViewReady(View view) {
                    view.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDetail();
                        }
                    });
                }
            });
        }
    };

    /**
     * Adds views to the section containers without clearing them, so it expects to run once per
     * loaded course.
     */
    private void bindDetail(final CourseDetailResult.CourseDetail detail) {
        ImageDisplayHelper.getInstance().displayDefault(getContext(), detail.user_photo, mUserAvatar);
        ImageDisplayHelper.getInstance().displayAvatar(getContext(), detail.pic, mCourseImage);
        mUserName.setText(detail.user_name);
        mCourseTitle.setText(detail.title);
        mCourseContent.setText(detail.content);

        // Main and auxiliary ingredients both go into mFoodLayout, in that order; addFoodSection
        // skips an empty list.
        addFoodSection(R.string.main_material, detail.base_list);
        addFoodSection(R.string.aux_material, detail.aux_list);
        if (!ListUtils.isEmpty(detail.step_list)) {
            addSection(R.layout.course_detail_make_layout, mMakeLayout, new StepAdapter(getContext(), detail.step_list));
        }
        // tips_list is a single string here; the tips block is added only when it is non-empty.
        if (!TextUtils.isEmpty(detail.tips_list)) {
            View skillView = inflateLayout(R.layout.course_detail_skill_layout);
            TextView tipsContent = (TextView) skillView.findViewById(R.id.tips_content);
            tipsContent.setText(detail.tips_list);
            mSkillLayout.addView(skillView);
        }
        // The likes block is added even when zan_list is empty; it shows the view count and opens
        // the full like list for this course when tapped.
        View view = inflateLayout(R.layout.course_detail_praise_layout);
        TextView topicBrowse = (TextView) view.findViewById(R.id.topic_browse);
        GridLayout praiseGrid = (GridLayout) view.findViewById(R.id.grid_praise);
        topicBrowse.setText(String.valueOf(detail.pv_num));
        praiseGrid.setAdapter(new PraiseAdapter(this, detail.zan_list));
        mPraiseLayout.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PraiseListActivity.start(getContext(), "http://sns.shop.example/circle.php?c=tutorial&a=zan_list", detail.id);
            }
        });
        if (!ListUtils.isEmpty(detail.comment_list)) {
            addSection(R.layout.course_detail_comment_layout, mCommentLayout, new CommentAdapter(getContext(), detail.comment_list));
        }
    }

    /**
     * Each non-empty list inflates its own titled block, so a course with both lists gets two
     * blocks in mFoodLayout.
     */
    public void addFoodSection(int sectionName, List<CourseFood> foodList) {
        if (!ListUtils.isEmpty(foodList)) {
            View view = inflateLayout(R.layout.course_detail_food_layout);
            GridLayout gridLayout = (GridLayout) view.findViewById(R.id.grid_layout);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(sectionName);
            gridLayout.setAdapter(new FoodAdapter(this, foodList));
            mFoodLayout.addView(view);
        }
    }

    /**
     * The inflated layout must contain a DynamicLayout with id dynamic_layout, or the cast or
     * setAdapter call fails.
     */
    private void addSection(int layoutRes, LinearLayout parent, BaseAdapter adapter) {
        View view = inflateLayout(layoutRes);
        DynamicLayout dynamicLayout = (DynamicLayout) view.findViewById(R.id.dynamic_layout);
        dynamicLayout.setAdapter(adapter);
        parent.addView(view);
    }

    class FoodAdapter extends BaseListAdapter<CourseFood> {
        public FoodAdapter(Context context, List<CourseFood> items) {
            super(context, items, R.layout.course_detail_food_step_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, CourseFood item) {
            TextView name = (TextView) helper.findView(R.id.name);
            TextView unit = (TextView) helper.findView(R.id.unit);
            name.setText(item.name);
            // Amount and unit are joined with a space, for example amount 200 and unit g give "200
            // g".
            unit.setText(item.amount + " " + item.unit);
        }
    }

    class StepAdapter extends BaseListAdapter<CourseStep> {

        public StepAdapter(Context context, List<CourseStep> items) {
            super(context, items, R.layout.course_detail_make_step_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, CourseStep item) {
            LoaderImageView stepImage = (LoaderImageView) helper.findView(R.id.step_image);
            TextView stepContent = (TextView) helper.findView(R.id.step_content);

            ImageDisplayHelper.getInstance().displayAvatar(getContext(), item.pic, stepImage);
            stepContent.setText(item.content);
        }
    }

    class CommentAdapter extends BaseListAdapter<Comment> {

        public CommentAdapter(Context context, List<Comment> items) {
            super(context, items, R.layout.course_detail_comment_step_item);
        }

        @Override
        public void bindItemView(ViewHolder helper, int position, Comment item) {
            LoaderImageView avatar = (LoaderImageView) helper.findView(R.id.user_avatar);
            TextView userName = (TextView) helper.findView(R.id.user_name);
            TextView publishTime = (TextView) helper.findView(R.id.publish_time);
            TextView commentContent = (TextView) helper.findView(R.id.comment_content);

            ImageDisplayHelper.getInstance().displayDefault(getContext(), item.user_photo, avatar);
            userName.setText(item.user_name);
            publishTime.setText(DateUtils.formatSmartTime(getContext(), item.time));
            commentContent.setText(item.content);
        }
    }
}
