/*
 * Collects the second half of a recipe course begun in PublishCateActivity. The course arrives as
 * an intent extra, and this screen adds ordered cooking steps, a circle to post to and tips. Steps
 * are created and edited in CourseStepActivity under request code 1000. The result either appends
 * a step or replaces one, using the index StepAdapter stored in the step's id. Circles are fetched
 * from the server on first use and cached for a selection dialog, whose choice is kept as the tag
 * of mCircleTitle. Publishing hands form fields and image paths to ReleaseIntentService and closes
 * the screen, while leaving instead offers to save the course as a draft in the local database.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.adapter.CircleSelectAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.db.DbHelper;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.Circle;
import com.quavozo.freshmall.entity.CircleGroupResult;
import com.quavozo.freshmall.entity.Course;
import com.quavozo.freshmall.entity.CourseFood;
import com.quavozo.freshmall.entity.CourseStep;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.service.ReleaseIntentService;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.DynamicLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PublishCourseActivity extends TitleBarActivity implements View.OnClickListener {

	/**
	 * 查看图文菜谱步骤
	 */
	class StepAdapter extends BaseListAdapter<CourseStep> {

		public StepAdapter(Context context, List<CourseStep> list) {
			super(context, list, R.layout.publish_course_cate_step_item);
		}

		@Override
		public void bindItemView(ViewHolder holder, final int position, final CourseStep step) {
			TextView textView = (TextView) holder.findView(R.id.step_number);
			TextView stepContent = (TextView) holder.findView(R.id.step_content);
			ImageView imageView = (ImageView) holder.findView(R.id.image_view);
			Button btDelete = (Button) holder.findView(R.id.step_delete);

			// The index is stored in the step so onActivityResult can put an edited step back in
			// place. It is rewritten on each bind, so after a deletion the ids follow the new
			// order.
			step.id = position;

			ImageLoader.getInstance().displayImage(step.pic, imageView);
			textView.setText(String.valueOf(position + 1));
			stepContent.setText(step.content);

			holder.getRootView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CourseStepActivity.start(getContext(), step, 1000);
				}
			});

			btDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removes by the bind-time position. For example, deleting step 2 of 3 moves
					// the last step to index 1, and the refresh relabels it 2.
					getItems().remove(position);
					notifyDataSetChanged();
				}
			});
		}

	}

	/**
	 * The course goes in as the "course" extra, which loadCourse reads back and casts.
	 */
	public static void start(Context context, Course course) {
		Intent starter = new Intent();
		starter.setClass(context, PublishCourseActivity.class);
		starter.putExtra("course", course);
		context.startActivity(starter);
	}

	/**
	 * The intent must carry a course: loadCourse, onCreate and submit dereference it without a
	 * null check.
	 */
	private Course course;
	@Bind(R.id.append_step)
	public Button mAppendStep;
	@Bind(R.id.step_layout)
	public DynamicLayout mStepLayout;
	@Bind(R.id.circle_title)
	public TextView mCircleTitle;
	@Bind(R.id.course_title)
	public TextView mCourseTitle;
	@Bind(R.id.course_skill)
	public EditText mCourseSkill;
	@Bind(R.id.select_circle)
	public LinearLayout mSelectCircle;
	@Bind(R.id.course_edit)
	public RelativeLayout mCourseEdit;

	private StepAdapter stepAdapter;
	private List<CourseStep> steps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.activity_publish_course);

		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.cate_course);
		titleBar.setRightText(R.string.publish);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_close);
		titleBar.setOnLeftClickListener(this);
		titleBar.setOnRightClickListener(this);

		mAppendStep.setOnClickListener(this);
		mSelectCircle.setOnClickListener(this);
		mCourseEdit.setOnClickListener(this);

		// This one list is given to the adapter and also read or changed by submit, saveDraft and
		// onActivityResult.
		steps = new ArrayList<CourseStep>();

		stepAdapter = new StepAdapter(this, steps);
		mStepLayout.setAdapter(stepAdapter);

		// Must run before the step_list check below, because it is what sets course.
		loadCourse(getIntent());
		// A draft reopened from DraftBoxActivity brings its steps
		if (course.step_list != null) {
			steps.addAll(course.step_list);
			stepAdapter.notifyDataSetChanged();
		}
	}

	private void loadCourse(Intent intent) {
		course = (Course) intent.getSerializableExtra("course");
		mCourseTitle.setText(course.title);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent swaps in only its course and title. Steps, the chosen circle and typed tips
		// already on screen are kept.
		loadCourse(intent);
	}

	ResultCallback<CircleGroupResult> circleCallback = new ResultCallback<CircleGroupResult>() {

		@Override
		public void onSuccess(CircleGroupResult t) {
			// Caching the list means later clicks on select_circle open the dialog without another
			// request.
			circles = t.data;
			showCircleDialog();
		}

		@Override
		public void onFailure(String errorMsg) {

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			showExitDialog();
			break;

		// 编辑菜谱
		case R.id.course_edit:
			// Reopens the first step with the current course so its title, brief or ingredients
			// can be changed.
			PublishCateActivity.start(this, course);
			break;

		// 添加步骤
		case R.id.append_step:
			// A null step asks CourseStepActivity for a new one. The result arrives in
			// onActivityResult under request code 1000.
			CourseStepActivity.start(this, null, 1000);
			break;

		// 选择圈子
		case R.id.select_circle:
			// Only requests the user's circles while none are cached; the callback then opens the
			// dialog.
			if (ListUtils.isEmpty(circles)) {
				int userId = AppController.getInstance().getUserId();
				new ApiRequest.Builder(this)
					.url("https://sns.shop.example/circle.php?c=circle&a=user_circle")
					.param("id", userId)
					.callback(circleCallback)
					.showLoading(true)
					.tag(this)
					.post();
			} else {
				showCircleDialog();
			}
			break;

		case R.id.titlebar_right:
			submit();
			break;

		default:
			break;
		}
	}

	private void submit() {

		// Publishing needs at least one step and a circle picked in the dialog; otherwise it
		// returns without a message.
		if (ListUtils.isEmpty(steps)) {
			return;
		}

		Circle circle = (Circle) mCircleTitle.getTag();
		if (circle == null) {
			return;
		}

		Gson gson = new Gson();

		String courseSkill = mCourseSkill.getText().toString();

		int userId = AppController.getInstance().getUserId();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", String.valueOf(userId));
		params.put("circle_id", String.valueOf(circle.id));
		params.put("title", course.title);
		params.put("content", course.content);
		params.put("tips[]", courseSkill);
		// Gson turns the ingredient lists into JSON strings, and a null list becomes the text
		// null.
		params.put("base_list", gson.toJson(course.base_list));
		params.put("aux_list", gson.toJson(course.aux_list));

		HashMap<String, List<String>> files = new HashMap<String, List<String>>();
		files.put("pic[]", Arrays.asList(course.pic));

		for (int i = 0, size = steps.size(); i < size; i++) {
			CourseStep step = steps.get(i);
			// Keys carry the step index, so each step's text and image share it. For example, the
			// first step gives step[content][0] and step[pic][0].
			params.put(String.format("step[content][%1$s]", i), step.content);
			files.put(String.format("step[pic][%1$s]", i), Arrays.asList(step.pic));
		}

		// The upload is left to the service, so this screen closes right after starting it.
		ReleaseIntentService.start(this, "https://sns.shop.example/circle.php?c=tutorial&a=create", params, files);
		finish();
	}

	private List<Circle> circles;
	private CommonDialog circleDialog;

	private void showCircleDialog() {
		// Built once with the circle list held at that moment and reused afterward.
		if (circleDialog == null) {
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setTitle(R.string.select_circle);

			View view = inflateLayout(R.layout.publish_cate_circle_select_dialog);
			ListView listView = (ListView) view.findViewById(R.id.list_view);

			CircleSelectAdapter circleAdapter = new CircleSelectAdapter(this, circles);
			circleAdapter.setOnCircleClickListener(circleSelectListener);
			listView.setAdapter(circleAdapter);

			builder.setCustomView(view);

			circleDialog = builder.create();
		}
		circleDialog.show();
	}

	CircleSelectAdapter.OnCircleClickListener circleSelectListener = new CircleSelectAdapter.OnCircleClickListener() {
		@Override
		public void onCircleClick(Circle circle) {
			if (circleDialog != null && circleDialog.isShowing()) {
				circleDialog.dismiss();
			}
			mCircleTitle.setText(circle.name);
			// The tag holds the chosen Circle for submit; the text only shows its name.
			mCircleTitle.setTag(circle);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1000 && data != null) {
			CourseStep cs = (CourseStep) data.getSerializableExtra("step");
			// An id of -1 marks a new step, which is appended. Any other id is the index the step
			// came from: editing the second step returns id 1, so the entry at 1 is removed and
			// the edited one inserted there.
			if (cs.id == -1) {
				steps.add(cs);
			} else {
				steps.remove(cs.id);
				steps.add(cs.id, cs);
			}
			stepAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	private void showExitDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.save_draft_hint);

		builder.setNegativeButton(R.string.continue_edit, null);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirm saves the draft before closing. continue_edit has no listener, so it
				// does not finish the activity.
				saveDraft();
				finish();
			}
		});

		CommonDialog dialog = builder.create();
		dialog.show();
	}

	private void saveDraft() {
		Gson gson = new Gson();

		List<CourseFood> baseList = course.base_list;
		if (!ListUtils.isEmpty(baseList)) {
			// JSON copies are set only for non-empty lists, and tips only for non-empty text.
			// Empty parts leave those Course fields unchanged before the save.
			course.base_list_json = gson.toJson(baseList);
		}

		List<CourseFood> auxList = course.aux_list;
		if (!ListUtils.isEmpty(auxList)) {
			course.aux_list_json = gson.toJson(auxList);
		}

		if (!ListUtils.isEmpty(steps)) {
			course.step_list_json = gson.toJson(steps);
		}

		String courseSkill = mCourseSkill.getText().toString();
		if (!TextUtils.isEmpty(courseSkill)) {
			course.tips = courseSkill;
		}

		DbHelper.getDb(this).save(course);
	}

}
