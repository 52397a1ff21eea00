/*
 * Password change screen. Submit trims both inputs, checks the new password, then posts
 * Md5Utils.md5 values of the old and new passwords. On success it shows the server message,
 * removes the stored session and user, returns RESULT_OK and closes. On failure it only shows a
 * toast.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.InputValidator;
import com.quavozo.freshmall.util.Md5Utils;
import com.quavozo.freshmall.util.ToastUtils;

public class ModifyPwdActivity extends TitleBarActivity {

    @Bind(R.id.old_password) public EditText mOldPassword;
    @Bind(R.id.new_password) public EditText mNewPassword;
    @Bind(R.id.modify_complete) public Button mModifyComplete;

    /**
     * context must be an Activity, or the cast throws. The caller gets RESULT_OK under request
     * code 100 after a successful change.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyPwdActivity.class);
        ((Activity)context).startActivityForResult(intent, 100);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.modify_pwd);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        mModifyComplete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submitPasswordChange();
            }
        });
    }

    /**
     * An empty new password and an invalid one get separate toasts, and only one passing
     * isValidPassword reaches the request. Both values are hashed and sent as fpassword and
     * password.
     */
    private void submitPasswordChange() {
        String oldPassword = getTrimmedText(mOldPassword);
        String newPassword = getTrimmedText(mNewPassword);

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(this, R.string.login_input_password);
        } else {
            if (!InputValidator.isValidPassword(newPassword)) {
                ToastUtils.show(this, R.string.pwd_format);
            } else {
                new ApiRequest.Builder(getContext())
                        .url("https://www.shop.example/app/changePassword")
                        .param("fpassword", Md5Utils.md5(oldPassword))
                        .param("password", Md5Utils.md5(newPassword))
                        .showLoading(true)
                        .callback(changePwdCallback)
                        .post();
            }
        }
    }

    // after a password change the stored session and user are dropped
    private final ResultCallback<BaseResult> changePwdCallback = new ResultCallback<BaseResult>() {
        // Session and user are removed before setResult and finish, so when the caller sees
        // RESULT_OK the stored login is already gone.
        @Override public void onSuccess(BaseResult result) {
            ToastUtils.show(getContext(), result.getMsg());

            SessionStore.getInstance().removeSession();
            UserStore.getInstance().removeUser();

            setResult(RESULT_OK);

            finish();
        }

        @Override public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    /**
     * Trims surrounding whitespace, so "  abc " is checked and hashed as "abc".
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
