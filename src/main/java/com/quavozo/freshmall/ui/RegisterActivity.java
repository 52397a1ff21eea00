/*
 * Runs one form in two modes: new-account registration, or password recovery when the show_type
 * extra is 20160. onCreate picks the mode's labels and wires the buttons. Tapping send-code starts
 * a two-minute countdown on the button and posts an SMS request; that request's callback keeps the
 * returned cookie. submit validates the fields and posts mobile, MD5-hashed password, code and
 * that cookie to the endpoint for the current mode. The callbacks then store the user and session,
 * or just finish. The cookie and codeTimer fields are shared between the click handlers, the
 * callbacks and the timer.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import android.os.CountDownTimer;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.UserResult;
import com.quavozo.freshmall.holder.LoginEvent;
import com.quavozo.freshmall.push.PushUtils;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.LogUtils;
import com.quavozo.freshmall.util.Md5Utils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.util.InputValidator;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends TitleBarActivity {

    @Bind(R.id.register_mobile)
    public EditText mRegisterMobile;
    @Bind(R.id.verification_code)
    public EditText mVerificationCode;
    @Bind(R.id.register_password)
    public EditText mRegisterPassword;
    @Bind(R.id.send_verification_code)
    public Button mSendVerificationCode;
    @Bind(R.id.register_complete)
    public Button mRegisterComplete;
    @Bind(R.id.agreement_layout)
    public ViewGroup mAgreementLayout;
    @Bind(R.id.service_agreement)
    public CheckBox mServiceAgreement;
    @Bind(R.id.agreement_text)
    public TextView mAgreementText;

    /**
     * Only one timer runs at a time. startCountDown replaces it, while onDestroy and a failed SMS
     * request cancel it.
     */
    public SendCodeTimer codeTimer;
    /**
     * Stays null until smsCallback.onMessage runs, and submit sends whatever value is held at that
     * point.
     */
    public String cookie; // 发送验证码接口返回的 cookie
    /**
     * A format string that takes the remaining whole seconds, filled in by SendCodeTimer.onTick.
     */
    public String waitingFormat; // 倒计时秒数的字符串
    /**
     * Any value other than 20160 means register mode; onCreate overwrites this from the intent
     * extra.
     */
    public int showType = 20161;

    /**
     * @param showType
     *            页面显示类型
     */
    public static void launch(Context context, int showType) {
        // The context is cast to Activity, so callers must pass an Activity. Request code 100 lets
        // the caller's onActivityResult see the RESULT_OK set after a successful registration.
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        intent.putExtra("show_type", showType);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        // Must be read before the branch below: 20160 switches the title and button to password
        // recovery and hides the agreement row, which also removes the agreement check in submit.
        showType = getIntExtra("show_type");
        if (showType == 20160) {
            titleBar.setTitleText(R.string.forget_password);
            mAgreementLayout.setVisibility(View.GONE);
            mRegisterComplete.setText(R.string.confirm);
        } else {
            titleBar.setTitleText(R.string.register);
            mAgreementLayout.setVisibility(View.VISIBLE);
        }

        // From here on, every edit to the mobile field re-checks the number and enables or
        // disables the send-code button.
        mRegisterMobile.addTextChangedListener(mobileWatcher);

        waitingFormat = this.getString(R.string.waiting_second);

        // 点击发送验证码
        mSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getInputText(mRegisterMobile);
                // Only emptiness is checked here. The format check lives in mobileWatcher, which
                // makes this button unclickable while the number is invalid.
                if (!TextUtils.isEmpty(phone)) {
                    // 开始倒计时
                    startCountDown();

                    // check_mobile is 1 for registration and 0 for password recovery.
                    int check_mobile = 1;
                    // 找回密码时 check_mobile 为 0
                    if (showType == 20160) {
                        check_mobile = 0;
                    }

                    LogUtils.log("send sms request start");
                    new ApiRequest.Builder(getContext()).url("http://www.mall.example/app/send_sms").param("mobile", phone).param("check_mobile", check_mobile).callback(smsCallback).post();
                }

            }
        });

        // 完成注册
        mRegisterComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // 用户协议
        String textContent = this.getString(R.string.service_agreement);
        SpannableString spannableString = new SpannableString(textContent);
        // Only characters 8 to 14 of the agreement text become a link (the end index 15 is
        // exclusive), so the string resource must be at least 15 characters long or setSpan
        // throws. A tap on the link opens the agreement page in WebViewActivity.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.start(getContext(), "http://www.mall.example/temple/register_agreement");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link keeps the span's default color but is drawn without an underline.
                ds.setUnderlineText(false);
            }
        }, 8, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreementText.setText(spannableString);
        // A transparent highlight stops the link area flashing a colored background when tapped.
        mAgreementText.setHighlightColor(Color.TRANSPARENT);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The checks run in a fixed order and only the first failure is shown. For example, an empty
     * code together with a badly formatted password shows only the code hint.
     */
    private void submit() {
        String mobile = getInputText(mRegisterMobile);
        String vocode = getInputText(mVerificationCode);
        String pwd = getInputText(mRegisterPassword);

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.login_input_account);
        } else if (TextUtils.isEmpty(vocode)) {
            ToastUtils.show(this, R.string.register_code_hint);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(this, R.string.login_input_password);
        } else if (!InputValidator.isValidMobile(mobile)) {
            ToastUtils.show(this, R.string.mobile_format);
        } else if (!InputValidator.isValidPassword(pwd)) {
            ToastUtils.show(this, R.string.pwd_format);
        } else if (mAgreementLayout.getVisibility() == View.VISIBLE && !mServiceAgreement.isChecked()) {
            ToastUtils.show(this, R.string.agreement_hint);
        } else {
            // 提交
            String url;
            ResultCallback callback;

            // The mode picks both the endpoint and the callback, so the success handling differs
            // even though the request parameters are the same.
            if (showType == 20160) {
                // 找回密码
                url = "https://www.mall.example/app/find_pwd";
                callback = findPasswordCallback;
            } else {
                // 注册
                url = "https://www.mall.example/app/register";
                callback = registerCallback;
            }

            // The password is sent through Md5Utils.md5 rather than as typed. The Cookie header
            // carries the value from the SMS request, which ties this captcha to that request.
            new ApiRequest.Builder(getContext()).url(url).param("username", mobile).param("password", Md5Utils.md5(pwd)).param("captcha", vocode).header("Cookie", cookie).showLoading(true).callback(callback)
                    .post();
        }
    }


    private String getInputText(EditText input){
        // Trimming makes input made only of spaces count as empty in the checks above.
        return input.getText().toString().trim();
    }

    private final TextWatcher mobileWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit. An invalid number makes the button unclickable and gives it
            // the plain shape background.
            if (InputValidator.isValidMobile(s.toString())) {
                mSendVerificationCode.setClickable(true);
                mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
            } else {
                mSendVerificationCode.setClickable(false);
                mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);
            }
        }
    };

    // request-发送验证码
    private final ResultCallback<BaseResult> smsCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult result) {
            ToastUtils.show(getContext(), result.getMsg());
        }

        @Override
        public void onMessage(String data) {
            // onMessage is where the SMS request hands over the cookie that submit later sends
            // back.
            cookie = data;
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(getContext(), error);
            // 发送失败，停止倒计时，可重新获取
            if (codeTimer != null) {
                // cancel alone stops the ticks but leaves the button disabled showing the last
                // count. Calling onFinish directly restores its label, background and clickability
                // so the user can try again.
                codeTimer.cancel();
                codeTimer.onFinish();
            }
        }
    };

    // request-注册
    private final ResultCallback<UserResult> registerCallback = new ResultCallback<UserResult>() {
        @Override
        public void onSuccess(UserResult result) {
            // When data is null, nothing is saved and the screen stays open without any toast.
            if (result.data != null) {
                ToastUtils.show(getContext(), result.getMsg());
                UserStore.getInstance().saveUser(result.data);
                // Announces the login on the EventBus and sets the push tag only after the user
                // has been saved.
                EventBus.getDefault().post(new LoginEvent());
                PushUtils.setUserTag(getContext());
                // Returns RESULT_OK to the caller that launched this screen with request code 100.
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onMessage(String data) {
            super.onMessage(data);
            // The session from the registration response is saved here and removed again in
            // onFailure, so no session from a failed registration stays stored.
            SessionStore.getInstance().saveSession(data);
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(getContext(), error);
            SessionStore.getInstance().removeSession();
        }
    };

    // request-找回密码
    private final ResultCallback<BaseResult> findPasswordCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult result) {
            ToastUtils.show(getContext(), result.getMsg());
            // Password recovery finishes without setting a result, so the caller sees the default
            // result code.
            finish();
        }

        @Override
        public void onFailure(String error) {
            ToastUtils.show(getContext(), error);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁定时器
        if (codeTimer != null) {
            // Stops further ticks from updating the button after the activity is destroyed.
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    // 倒计时
    private void startCountDown() {
        // Cancels any previous timer first, so only one countdown ever drives the button text.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        // 2 * 60 * 1000 = 120000 ms in total, with a tick every 1000 ms.
        codeTimer = new SendCodeTimer(2 * 60 * 1000, 1000);
        codeTimer.start();
    }

    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled again on every tick because mobileWatcher can re-enable it
            // while the count is running.
            mSendVerificationCode.setClickable(false);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);
            // Integer division drops the fraction: 119600 ms left shows 119.
            int second = (int) (millisUntilFinished / 1000);
            mSendVerificationCode.setText(String.format(waitingFormat, second));
        }

        @Override
        public void onFinish() {
            // Reached either by the timer running out or by the direct call in
            // smsCallback.onFailure.
            mSendVerificationCode.setClickable(true);
            mSendVerificationCode.setText(R.string.get_code);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
        }
    }

}
