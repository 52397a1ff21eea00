/*
 * Collects the first half of a recipe course: a cover image, a title, a brief and two editable
 * ingredient lists, main and supplementary, optionally prefilled from a Course passed in the
 * intent. FoodAdapter binds each ingredient row to a CourseFood. Text watchers and a unit picker
 * dialog write the row's name, amount and unit straight into that object, so there is no separate
 * collect step. Pressing next copies the fields and the named ingredients into a new Course, opens
 * PublishCourseActivity with it and closes this screen. Closing or going back asks for
 * confirmation once an image or a title has been entered.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.base.BaseListAdapter;
import com.quavozo.freshmall.adapter.base.ViewHolder;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.Course;
import com.quavozo.freshmall.entity.CourseFood;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.widget.DynamicLayout;
import com.quavozo.freshmall.widget.SelectImageLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishCateActivity extends TitleBarActivity implements View.OnClickListener {

	/**
	 * 查看主材或辅材
	 *
	 */
	class FoodAdapter extends BaseListAdapter<CourseFood> {

		public FoodAdapter(Context context, List<CourseFood> list) {
			super(context, list, R.layout.publish_cate_food_step_item);
		}

		@Override
		public void bindItemView(ViewHolder holder, final int position, final CourseFood item) {
			final EditText foodName = (EditText) holder.findView(R.id.food_name);
			final EditText foodAmount = (EditText) holder.findView(R.id.food_amount);
			final TextView foodUnit = (TextView) holder.findView(R.id.food_unit);
			final ImageView btDelete = (ImageView) holder.findView(R.id.step_delete);

			// The first row's delete button is made invisible rather than gone, so it keeps its
			// space. The row at position 0 can therefore never be removed, and deletion never
			// empties the list.
			if (position == 0) {
				btDelete.setVisibility(View.INVISIBLE);
			} else {
				btDelete.setVisibility(View.VISIBLE);
			}

			// Text is filled from the item before this bind adds its watchers, so setting the
			// initial values does not fire the new watchers.
			foodName.setText(item.name);
			foodAmount.setText(item.amount);
			foodUnit.setText(item.unit);

			// The listener holds this row's CourseFood, so a unit picked in the dialog is written
			// to the right item.
			foodUnit.setOnClickListener(new UnitPickerListener(item));

			btDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// position is the one captured at bind time. Removing it and refreshing
					// rebinds the remaining rows with their new positions.
					getItems().remove(position);
					notifyDataSetChanged();
				}
			});

			foodName.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// publish() later reads this name from the item directly. A row left with an
					// empty name is dropped there.
					item.name = s.toString();
				}

			});

			foodAmount.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					item.amount = s.toString();
				}

			});
		}

		/**
		 * 选择单位
		 */
		class UnitPickerListener implements View.OnClickListener {

			private TextView unitView;

			private CommonDialog unitDialog;

			private CourseFood food;

			public UnitPickerListener(CourseFood food) {
				this.food = food;
			}

			@Override
			public void onClick(View v) {

				// The clicked view is remembered so the dialog's item click can show the chosen
				// unit in it.
				unitView = (TextView) v;

				showUnitDialog();
			}

			private void showUnitDialog() {
				// The dialog is built once per listener and reused on later clicks. Its choices
				// come from the units string array.
				if (unitDialog == null) {
					CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
					builder.setTitle(R.string.food_material);

					View view = PublishCateActivity.this.inflateLayout(R.layout.publish_cate_circle_select_dialog);
					ListView listView = (ListView) view.findViewById(R.id.list_view);
					List<String> items = Arrays.asList(getContext().getResources().getStringArray(R.array.units));
					UnitListAdapter listAdapter = new UnitListAdapter(getContext(), items);
					listView.setAdapter(listAdapter);

					builder.setCustomView(view);

					unitDialog = builder.create();
				}
				unitDialog.show();
			}

			class UnitListAdapter extends BaseListAdapter<String> {
				public UnitListAdapter(Context context, List<String> list) {
					super(context, list, R.layout.publish_cate_circle_list_single_item);
				}

				@Override
				public void bindItemView(ViewHolder holder, int position, final String item) {
					TextView textView = (TextView) holder.findView(R.id.textview);
					textView.setText(item);

					textView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Picking a unit updates both the model and the row's unit text, then
							// closes the dialog.
							food.unit = item;
							unitView.setText(item);
							unitDialog.dismiss();
						}
					});
				}

			}



		}

	}

	/**
	 * The course is passed as the "course" extra, the key loadCourse reads. When no course comes
	 * back, loadCourse leaves the form with its blank defaults.
	 */
	public static void start(Context context, Course course) {
		Intent starter = new Intent();
		starter.setClass(context, PublishCateActivity.class);
		starter.putExtra("course", course);
		context.startActivity(starter);
	}

	@Bind(R.id.image_layout)
	public SelectImageLayout mSelectImageLayout;
	@Bind(R.id.main_food_layout)
	public DynamicLayout mMainFoodLayout;
	@Bind(R.id.supple_food_layout)
	public DynamicLayout mSuppleFoodLayout;
	@Bind(R.id.cate_title)
	public EditText mCateTitle;
	@Bind(R.id.cate_brief)
	public EditText mCateBrief;

	private FoodAdapter mainFoodAdapter;
	private FoodAdapter suppleFoodAdapter;
	/**
	 * These back the two adapters. publish reads them, and loadCourse replaces their contents when
	 * the passed course has items.
	 */
	private List<CourseFood> mainFoods = new ArrayList<CourseFood>();
	private List<CourseFood> suppleFoods = new ArrayList<CourseFood>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView (R.layout.activity_publish_cate);

		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.cate_course);
		titleBar.setRightText(R.string.next);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_close);
		titleBar.setOnLeftClickListener(this);
		titleBar.setOnRightClickListener(this);

		mSelectImageLayout.setOnSelectClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Request code 1000 is matched in onActivityResult, which uses the first returned
				// path as the cover image.
				ImageSelectActivity.startForResult(getContext(), null, 1, 1000);
			}
		});

		mainFoodAdapter = new FoodAdapter(this, mainFoods);
		mMainFoodLayout.setAdapter(mainFoodAdapter);
		// Each list starts with one blank row so the user has fields to type into; loadCourse may
		// replace it.
		addMainFood();

		suppleFoodAdapter = new FoodAdapter(this, suppleFoods);
		mSuppleFoodLayout.setAdapter(suppleFoodAdapter);
		addSuppleFood();

		findViewById(R.id.main_food_add).setOnClickListener(this);
		findViewById(R.id.supple_food_add).setOnClickListener(this);

		loadCourse();
	}

	private void loadCourse() {
		// Each field is filled only when the course has a value for it. For example, a course with
		// an empty aux_list keeps the single blank supplementary row.
		Course course = getSerializableExtra("course");
		if (course == null) return;

		if (!TextUtils.isEmpty(course.pic)) {
			mSelectImageLayout.setImagePath(course.pic);
		}

		if (!TextUtils.isEmpty(course.title)) {
			mCateTitle.setText(course.title);
		}

		if (!TextUtils.isEmpty(course.content)) {
			mCateBrief.setText(course.content);
		}

		if (!ListUtils.isEmpty(course.base_list)) {
			// Clearing first drops the blank row added in onCreate before the course's items are
			// added.
			mainFoods.clear();
			mainFoods.addAll(course.base_list);
			mainFoodAdapter.notifyDataSetChanged();
		}

		if (!ListUtils.isEmpty(course.aux_list)) {
			suppleFoods.clear();
			suppleFoods.addAll(course.aux_list);
			suppleFoodAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left:
			confirmExit();
			break;

		case R.id.main_food_add:
			addMainFood();
			break;

		case R.id.supple_food_add:
			addSuppleFood();
			break;

		case R.id.titlebar_right:
			publish();
			break;

		default:
			break;
		}
	}

	private void publish() {
		String imagePath = mSelectImageLayout.getImagePath();
		String title = mCateTitle.getText().toString();
		String content = mCateBrief.getText().toString();

		// Without an image or a title nothing happens and no message is shown. The brief may be
		// empty.
		if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(title)) {
			return;
		}

		Course course = new Course();
		course.pic = imagePath;
		course.title = title;
		course.content = content;

		List<CourseFood> baseList = new ArrayList<CourseFood>();
		for(int i = 0, size = mainFoods.size(); i < size; i++) {
			CourseFood food = mainFoods.get(i);

			// Rows with no name are skipped even if amount or unit is set. For example, rows (egg,
			// 2) and (blank, 100) give a base list of one item.
			if (TextUtils.isEmpty(food.name)) {
				continue;
			}

			baseList.add(food);
		}

		List<CourseFood> auxList = new ArrayList<CourseFood>();
		for(int i = 0, size = suppleFoods.size(); i < size; i++) {
			CourseFood food = suppleFoods.get(i);

			if (TextUtils.isEmpty(food.name)) {
				continue;
			}

			auxList.add(food);
		}

		// When every row was skipped, base_list or aux_list keeps the Course default instead of
		// getting an empty list.
		if (!ListUtils.isEmpty(baseList)) {
			course.base_list = baseList;
		}

		if (!ListUtils.isEmpty(auxList)) {
			course.aux_list = auxList;
		}

		// This screen finishes right after the hand-off, so the entered data lives on only in the
		// passed course.
		PublishCourseActivity.start(getContext(), course);

		finish();
	}

	private void addMainFood() {
		CourseFood food = new CourseFood();
		mainFoods.add(food);
		mainFoodAdapter.notifyDataSetChanged();
	}

	private void addSuppleFood() {
		CourseFood food = new CourseFood();
		suppleFoods.add(food);
		suppleFoodAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the first path in the "images" list is used; a missing or empty list keeps the
		// current image.
		if (requestCode == 1000 && data != null) {
			ArrayList<String> paths = data.getStringArrayListExtra("images");
			if (!ListUtils.isEmpty(paths)) {
				mSelectImageLayout.setImagePath(paths.get(0));
			}
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	private void confirmExit() {
		String imagePath = mSelectImageLayout.getImagePath();
		String title = mCateTitle.getText().toString();

		// Only the image and title count as entered data. With both empty the screen closes at
		// once, even if the brief or ingredients were filled.
		if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(title)) {
			finish();
		} else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(R.string.hint);
		builder.setMessage(R.string.course_lose_hint);

		// Cancel has no listener. Only confirm finishes the activity, dropping what was entered.
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		CommonDialog dialog = builder.create();
		dialog.show();
	}

}
