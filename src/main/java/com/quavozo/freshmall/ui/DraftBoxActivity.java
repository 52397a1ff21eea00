/*
 * Lists locally saved course drafts as a grid of pictures and lets the user reopen or delete each
 * one. Every onResume reloads all Course rows from the local FinalDb and builds a fresh adapter.
 * Tapping a picture opens a dialog with two actions. Edit turns the stored JSON back into lists,
 * removes the draft row and opens the publish screen. Delete removes the row and the grid item.
 * The db field is shared with those dialog handlers.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.db.DbHelper;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.Course;
import com.quavozo.freshmall.entity.CourseFood;
import com.quavozo.freshmall.entity.CourseStep;
import com.quavozo.freshmall.storage.ImageOptions;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ListUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DraftBoxActivity extends TitleBarActivity {

    @Bind(R.id.gridview)
    public GridView mGridView;

    public DraftBoxAdapter adapter;

    public FinalDb db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_draft_box);

        final TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.person_option_caogao);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The edit action removes the draft row before leaving, so reloading here keeps the grid
        // current when the user returns.
        statusLayout.showLoading();
        db = DbHelper.getDb(this);
        List<Course> list = db.findAll(Course.class);
        if (!ListUtils.isEmpty(list)) {
            statusLayout.showContent();
            // A new adapter replaces any earlier one on each resume.
            adapter = new DraftBoxAdapter(this, list);
            mGridView.setAdapter(adapter);
        } else {
            statusLayout.showEmpty();
        }
    }

    class DraftBoxAdapter extends BaseListAdapter<Course> {

        public DraftBoxAdapter(Context context, List<Course> items) {
            super(context, items, R.layout.draft_box_listview_single_item);
        }

        @Override
        public void bindItemView(ViewHolder holder, int position, Course course) {
            // The item layout's root is taken to be an ImageView; the cast fails otherwise.
            ImageView imageView = (ImageView) holder.getRootView();
            ImageLoader.getInstance().displayImage(course.pic, imageView, ImageOptions.getDefault());
            // A new listener, and so a new cached dialog, is created every time a cell is bound.
            imageView.setOnClickListener(new DraftItemClickListener(course));
        }

        class DraftItemClickListener implements View.OnClickListener {

            /**
             * Built on the first tap and reused for later taps on the same bound cell.
             */
            private CommonDialog dialog;
            private Course course;

            public DraftItemClickListener(Course course) {
                this.course = course;
            }

            @Override
            public void onClick(View v) {
                showDialog();
            }

            private void showDialog() {
                if (dialog == null) {
                    CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
                    builder.setMessage(R.string.hint);
                    View customView = inflateLayout(R.layout.draft_box_edit_hint_dialog);
                    customView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Gson gson = new Gson();
                            // The lists are stored as JSON strings in the draft row, so they are
                            // rebuilt with TypeToken types that keep the element class for Gson.
                            course.base_list = gson.fromJson(course.base_list_json, new TypeToken<List<CourseFood>>() {
                            }.getType());
                            course.aux_list = gson.fromJson(course.aux_list_json, new TypeToken<List<CourseFood>>() {
                            }.getType());
                            course.step_list = gson.fromJson(course.step_list_json, new TypeToken<List<CourseStep>>() {
                            }.getType());
                            // The draft row is removed before publishing, so the course leaves the
                            // draft box once it is opened for editing.
                            db.delete(course);
                            PublishCourseActivity.start(getContext(), course);
                        }
                    });
                    customView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            db.delete(course);
                            // Removes the item from the adapter's list. notifyDataSetChanged then
                            // redraws the grid, and the empty state is shown once the last draft
                            // is gone.
                            getItems().remove(course);
                            if (ListUtils.isEmpty(getItems())) {
                                statusLayout.showEmpty();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                    builder.setCustomView(customView);
                    dialog = builder.create();
                }
                dialog.show();
            }
        }
    }
}
