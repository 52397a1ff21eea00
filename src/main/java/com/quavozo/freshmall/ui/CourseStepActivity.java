/*
 * Edits one cooking step (text plus one optional picture) and hands it back to the caller. start
 * launches the screen for a result, passing any existing step in the "step" extra, and onCreate
 * prefills the fields from it. The image picker reports back under request code 1000. The title
 * bar's right button packs a new CourseStep into the result and closes the screen.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.CourseStep;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.widget.SelectImageLayout;

import java.util.ArrayList;

public class CourseStepActivity extends TitleBarActivity implements View.OnClickListener {

    @Bind(R.id.step_content)
    public EditText mStepContent;

    @Bind(R.id.image_layout)
    public SelectImageLayout mSelectImageLayout;

    private CourseStep step;

    /**
     * The context is cast to Activity, so callers must pass an Activity; a null step opens an
     * empty form.
     */
    public static void start(Context context, CourseStep step, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, CourseStepActivity.class);
        intent.putExtra("step", step);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_step_add);
        final TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.add_step);
        titleBar.setRightText(R.string.complete);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_close);
        titleBar.setOnRightClickListener(this);
        mSelectImageLayout.setOnSelectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 is the one onActivityResult checks before taking the picked
                // image.
                ImageSelectActivity.startForResult(getContext(), null, 1, 1000);
            }
        });
        // When editing, the stored picture and text are shown; without the extra the form starts
        // blank.
        step = getSerializableExtra("step");
        if (step != null) {
            mSelectImageLayout.setImagePath(step.pic);
            mStepContent.setText(step.content);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_right) {
            String content = mStepContent.getText().toString();
            String imagePath = mSelectImageLayout.getImagePath();
            // Empty text does nothing: no result is set and the screen stays open.
            if (!TextUtils.isEmpty(content)) {
                CourseStep step = new CourseStep();
                // A new step gets id -1, while an edited one keeps the id it came with; for
                // example, editing a step with id 7 returns a step with id 7.
                step.id = this.step == null ? -1 : this.step.id;
                step.pic = imagePath;
                step.content = content;
                Intent intent = new Intent();
                intent.putExtra("step", step);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Only the first returned path is shown; an empty or missing list leaves the current
            // image unchanged.
            if (!ListUtils.isEmpty(images)) {
                mSelectImageLayout.setImagePath(images.get(0));
            }
        }
    }
}
