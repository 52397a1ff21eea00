/*
 * Lets a user rate an order, write a comment and attach pictures, then uploads them. launch passes
 * the order number as "order_no". onCreate seeds the image list with a drawable entry and adds
 * five stars, and image picks under request code 1000 update that list. The submit button calls
 * submit, which sends a multipart upload whose result goes to resultCallback. On success the
 * callback posts an EvaluateEvent on the default EventBus and closes the screen.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.adapter.PublishImageAdapter;
import com.quavozo.freshmall.app.AppController;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.business.widget.RatingView;
import com.quavozo.freshmall.event.EvaluateEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.PathUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.GridLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论
 */
public class EvaluateActivity extends TitleBarActivity {

    @Bind(R.id.rating_view)
    public RatingView mRatingView; // 评分选择

    @Bind(R.id.grid_layout)
    public GridLayout mGridLayout; // 图片选择

    @Bind(R.id.submit_evaluate)
    public Button mSubmitEvaluate; // 提交评价按钮

    @Bind(R.id.publish_content)
    public EditText mPublishContent; // 评论内容

    private ArrayList<String> imagePaths; // 图片地址数组

    private PublishImageAdapter imageAdapter; // 图片选择的Adapter

    /**
     * Starts with a plain startActivity, so the caller gets no result back; the event posted on
     * success is the only notice.
     */
    public static void launch(Context context, String orderNo) {
        Intent intent = new Intent();
        intent.setClass(context, EvaluateActivity.class);
        intent.putExtra("order_no", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat_report);
        final TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.evaluate);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        imagePaths = new ArrayList<>();
        imagePaths.add("drawable://2130903187");
        imageAdapter = new PublishImageAdapter(this, imagePaths);
        mGridLayout.setAdapter(imageAdapter);

        mRatingView.addStars(5, true);
        mSubmitEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * 提交评论
     */
    public void submit() {
        // One is added to the rating view's value; for example, a current rating of 3 is sent as
        // point 4.
        int point = mRatingView.getCurrentRating() + 1;
        String content = mPublishContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            // An empty comment is replaced by the hint text, so the request never carries empty
            // contents.
            content = getString(R.string.evaluate_hint);
        }
        List<Pair<String, File>> files = new ArrayList<>();
        for (String path : imagePaths) {
            // Drawable entries are skipped, so only picked images are sent, each as its own
            // "pic[]" file part after its file prefix is removed.
            if (!path.startsWith("drawable")) {
                path = PathUtils.stripFilePrefix(path);
                files.add(Pair.create("pic[]", new File(path)));
            }
        }
        String orderNo = getStringExtra("order_no");
        // The user id comes from the app-wide controller, and order_no is the extra set by launch
        // (null if a caller omitted it).
        int userId = AppController.getInstance().getUserId();
        new ApiRequest.Builder(this)
                .url("http://www.shop.example/app/comment")
                .param("user_id", userId)
                .param("order_no", orderNo)
                .param("point", point)
                .param("contents", content)
                .files(files)
                .callback(resultCallback)
                .showLoading(true).upload();
    }

    /**
     * On failure the callback only shows the error and keeps the screen open, with the form intact
     * for another submit.
     */
    private final ResultCallback<BaseResult> resultCallback = new ResultCallback<BaseResult>() {

        @Override
        public void onSuccess(BaseResult baseResult) {
            ToastUtils.show(getContext(), baseResult.getMsg());
            EventBus.getDefault().post(new EvaluateEvent());
            finish();
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(getContext(), error);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Code 10 appends the returned paths and 11 replaces the list with them. Either way a
            // drawable entry is added at the end, then the grid redraws.
            if (resultCode == 10) { // 追加
                imagePaths.addAll(images);
            } else if (resultCode == 11) { // 替换
                imagePaths.clear();
                imagePaths.addAll(images);
            }
            imagePaths.add("drawable://2130903187");
            imageAdapter.notifyDataSetChanged();
        }
    }
}
