/*
 * Lets the user write a topic, attach images and pick a circle, then hands the post to a
 * background service. The image grid's adapter shares the imagePaths list with onActivityResult
 * and publish, and each change to that list ends by appending a fixed placeholder entry. Picking a
 * circle first fetches the user's circles on demand, then shows a dialog built from them. The
 * chosen Circle is stored as the tag of mCircleTitle, where publish reads it. publish passes text,
 * circle id and images to ReleaseIntentService and closes the screen without waiting.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.CircleSelectAdapter;
import com.quavozo.freshmall.adapter.PublishImageAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.dialog.CommonDialog;
import com.quavozo.freshmall.entity.Circle;
import com.quavozo.freshmall.entity.CircleGroupResult;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.service.ReleaseIntentService;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.ListUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.GridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublishTopicActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * These fields are public and non-private because the generated ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.publish_content)
    public EditText mPublishContent;
    @Bind(R.id.grid_layout)
    public GridLayout mImageLayout;
    @Bind(R.id.circle_title)
    public TextView mCircleTitle;
    @Bind(R.id.select_circle)
    public LinearLayout mSelectCircle;

    /**
     * The same list object is given to imageAdapter, so edits made here appear in the grid after
     * notifyDataSetChanged; the list is also the file list sent on publish.
     */
    private ArrayList<String> imagePaths;
    private PublishImageAdapter imageAdapter;
    /**
     * Null or empty until the circle request succeeds; onClick uses that emptiness to choose
     * between fetching and showing the dialog.
     */
    private List<Circle> circles;
    /**
     * Built with the last loaded circle list and reused; a reload of circles rebuilds it.
     */
    private CommonDialog circleDialog;

    /**
     * Plain launch with no extras, and no result is expected back.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublishTopicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.cate_topic);
        titleBar.setRightText(R.string.publish);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_close);
        // The right title button reports to this activity's onClick, where it is matched by the
        // titlebar_right id.
        titleBar.setOnRightClickListener(this);

        imagePaths = new ArrayList<>();
        // placeholder image kept at the end of the list
        imagePaths.add("drawable://2130903187");
        imageAdapter = new PublishImageAdapter(this, imagePaths);
        mImageLayout.setAdapter(imageAdapter);

        mSelectCircle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_circle:
                // With no circles loaded, the tap sends the request and the dialog opens later
                // from circleGroupCallback. A successful reply with no circles leaves the list
                // empty, so the next tap fetches again.
                if (ListUtils.isEmpty(circles)) {
                    int userId = AppController.getInstance().getUserId();
                    new ApiRequest.Builder(this)
                            .url("http://sns.store.example/circle.php?c=circle&a=user_circle")
                            .param("id", userId)
                            .callback(circleGroupCallback)
                            .showLoading(true)
                            .tag(this)
                            .post();
                } else {
                    showCircleDialog();
                }
                break;
            case R.id.titlebar_right:
                publish();
                break;
        }
    }

    /**
     * Returns silently when the trimmed text is empty or no circle has been picked. Otherwise it
     * queues the upload in ReleaseIntentService and finishes at once, so this screen never reports
     * the upload's outcome.
     */
    private void publish() {
        String content = mPublishContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The tag is set only by circleSelectListener, so null here means the user has not chosen
        // a circle yet.
        Circle circle = (Circle) mCircleTitle.getTag();
        if (circle == null) {
            return;
        }
        int userId = AppController.getInstance().getUserId();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", String.valueOf(userId));
        params.put("content", content);
        params.put("circle_id", String.valueOf(circle.id));
        HashMap<String, List<String>> fileMap = new HashMap<>();
        // imagePaths goes under the pic[] key exactly as it stands at this moment.
        fileMap.put("pic[]", imagePaths);

        ReleaseIntentService.start(this, "http://sns.store.example/circle.php?c=topic&a=create", params, fileMap);
        finish();
    }

    /**
     * Acts only on request code 1000 when data is present. Result code 10 appends the returned
     * images, and 11 replaces the list with them. With those codes or any other, the placeholder
     * is then appended at the end and the grid is refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("images");
            if (resultCode == 10) {
                // add
                imagePaths.addAll(result);
            } else if (resultCode == 11) {
                // reset
                imagePaths.clear();
                imagePaths.addAll(result);
            }
            imagePaths.add("drawable://2130903187");
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the dialog once from the current circles and reuses it afterwards;
     * circleGroupCallback nulls the field first, so fresh data gets a new dialog.
     */
    private void showCircleDialog() {
        if (circleDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setMessage(R.string.select_circle);
            View contentView = inflateLayout(R.layout.publish_cate_circle_select_dialog);
            ListView listView = (ListView) contentView.findViewById(R.id.list_view);
            CircleSelectAdapter adapter = new CircleSelectAdapter(this, circles);
            adapter.setOnCircleClickListener(circleSelectListener);
            listView.setAdapter(adapter);
            builder.setCustomView(contentView);
            circleDialog = builder.create();
        }
        circleDialog.show();
    }

    /**
     * On success it stores the circles and drops the old dialog, so showCircleDialog rebuilds it
     * with the new list. On failure it only shows a toast, and circles stay unchanged, so the next
     * tap retries the request.
     */
    ResultCallback<CircleGroupResult> circleGroupCallback = new ResultCallback<CircleGroupResult>() {
        @Override
        public void onSuccess(CircleGroupResult response) {
            circles = response.data;
            circleDialog = null;
            showCircleDialog();
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.show(getContext(), errorMsg);
        }
    };

    /**
     * Closes the dialog if it is open, shows the circle's name and keeps the Circle as the title's
     * tag for publish to read.
     */
    CircleSelectAdapter.OnCircleClickListener circleSelectListener = new CircleSelectAdapter.OnCircleClickListener() {
        @Override
        public void onCircleClick(Circle circle) {
            if (circleDialog != null && circleDialog.isShowing()) {
                circleDialog.dismiss();
            }
            mCircleTitle.setText(circle.name);
            mCircleTitle.setTag(circle);
        }
    };
}
