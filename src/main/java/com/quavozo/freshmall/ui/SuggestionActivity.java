/*
 * Lets the user type a suggestion and send it with the title bar's right-hand button. The text
 * goes to the server in one POST request. The shared callback closes the screen on success and
 * keeps it open after an error.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.ui.base.TitleBarActivity;

public class SuggestionActivity extends TitleBarActivity {
    @Bind(R.id.input_content)
    public EditText mInputContent;

    /**
     * Starts the screen with no extras; nothing is read from its intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, SuggestionActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_layout);
        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.suggestion);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        titleBar.setRightText(R.string.send);
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = mInputContent.getText().toString();
                // Empty input sends nothing and shows no message, so pressing send with a blank
                // box has no visible effect.
                if (!TextUtils.isEmpty(input)) {
                    new ApiRequest.Builder(getContext())
                            .url("http://api.mall.example/app/suggestion")
                            .param("content", input)
                            .callback(feedbackCallback)
                            .post();
                }
            }
        });
    }

    /**
     * On success the server's own message is shown before the activity finishes. On failure the
     * screen stays open with the typed text intact, so the user can press send again.
     */
    private final ResultCallback<BaseResult> feedbackCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult baseResult) {
            ToastUtils.show(getContext(), baseResult.getMsg());
            finish();
        }

        @Override
        public void onFailure(String msg) {
            ToastUtils.show(getContext(), msg);
        }
    };
}
