/*
 * Changes the mobile number in two steps. First the current number from the intent is confirmed
 * with an SMS code; then the same form is reused to enter and bind a new number. checkMode holds
 * the step (0 verify, 1 bind) and decides which number is used, the check_mobile value and which
 * callback handles the submit result. The code request yields a session cookie that is sent back
 * with the code check, and a 120-second CodeTimer blocks resending meanwhile.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import android.os.CountDownTimer;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.InputValidator;
import com.quavozo.freshmall.util.PhoneUtils;
import com.quavozo.freshmall.util.ToastUtils;

public class ModifyMobActivity extends TitleBarActivity {

    @Bind(R.id.register_mobile) public EditText mRegisterMobile;
    @Bind(R.id.verification_code) public EditText mVerificationCode;
    @Bind(R.id.send_verification_code) public Button mSendVerificationCode;
    @Bind(R.id.bind_mobile) public Button mRegisterComplete;
    @Bind(R.id.verify_mobile) public TextView mVerifyMobile;
    @Bind(R.id.binding_mobile) public TextView mBindingMobile;

    /**
     * Countdown label format, filled with the whole seconds left.
     */
    public String waitingFormat;
    /**
     * Set by sendCodeCallback.onMessage and null until a code has been requested; it is sent as
     * the Cookie header on submit.
     */
    public String sessionCookie;

    /**
     * Only one timer is kept: startCodeTimer cancels any previous one, and it is also cancelled on
     * send failure, on the step change and in onDestroy.
     */
    public CodeTimer codeTimer;
    public int checkMode = 0; // 验证身份标识

    /**
     * mobile must be non-null, since onCreate copies it with new String and would throw. The extra
     * stays in the intent and is read again during step 0.
     */
    public static void launch(Context context, String mobile) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyMobActivity.class);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);

        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        titleBar.setTitleText(R.string.modify_mobile);
        waitingFormat = getString(R.string.waiting_second);
        // In step 0 the number field is read-only and shows PhoneUtils.maskPhone's form of the
        // number; sends and submits read the raw value from the intent instead.
        mRegisterMobile.setEnabled(false);

        String mobile = new String(getStringExtra("mobile"));

        mRegisterMobile.setText(PhoneUtils.maskPhone(mobile));
        mSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                String mobile;
                if (checkMode == 0) {
                    mobile = getStringExtra("mobile");
                } else {
                    mobile = getTrimmedText(mRegisterMobile);
                }

                // The countdown starts before the request so the button is blocked at once. An
                // empty number sends nothing and starts no timer.
                if (!TextUtils.isEmpty(mobile)) {
                    startCodeTimer();
                    new ApiRequest.Builder(getContext())
                            .url("http://www.shop.example/app/send_sms")
                            .param("mobile", mobile)
                            .param("check_mobile", checkMode)
                            .callback(sendCodeCallback)
                            .post();
                }
            }

        });

        mRegisterComplete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submitBinding();
            }
        });

        fetchInitToken();
    }

    /**
     * Checks run in order: number present, code present, then number format, each failure showing
     * its own toast and sending nothing. Step 0 routes the reply to verifyCallback and step 1 to
     * bindCallback; both post the stored session cookie.
     */
    private void submitBinding() {
        String mobile;
        if (checkMode == 0) {
            mobile = getStringExtra("mobile");
        } else {
            mobile = getTrimmedText(mRegisterMobile);
        }

        String verificationCode = getTrimmedText(mVerificationCode);

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.login_input_account);
        } else if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.show(this, R.string.register_code_hint);
        } else {
            if (!InputValidator.isValidMobile(mobile)) {
                ToastUtils.show(this, R.string.mobile_format);
            } else {
                ResultCallback<BaseResult> callback;
                if (checkMode == 0) {
                    callback = verifyCallback;
                } else {
                    callback = bindCallback;
                }

                new ApiRequest.Builder(getContext())
                        .url("http://www.shop.example/app/mobile")
                        .param("mobile", mobile)
                        .param("captcha", verificationCode)
                        .header("Cookie", sessionCookie)
                        .showLoading(true)
                        .callback(callback)
                        .post();
            }
        }
    }

    /**
     * Attached only after verification. In step 1 the send button is clickable, with the matching
     * background, only while the typed text passes isValidMobile.
     */
    private final TextWatcher mobileWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            String mobile = s.toString();
            if (InputValidator.isValidMobile(mobile)) {
                mSendVerificationCode.setClickable(true);
                mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
            } else {
                mSendVerificationCode.setClickable(false);
                mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);
            }
        }
    };

    private final ResultCallback<BaseResult> sendCodeCallback = new ResultCallback<BaseResult>() {
        @Override public void onSuccess(BaseResult result) {
            ToastUtils.show(getContext(), result.getMsg());
        }

        // A failed send stops the countdown and restores the button immediately, so another code
        // can be requested without waiting two minutes.
        @Override public void onFailure(String message) {
            ToastUtils.show(getContext(), message);

            if (codeTimer != null) {
                codeTimer.cancel();
            }

            mSendVerificationCode.setClickable(true);
            mSendVerificationCode.setText(R.string.get_code);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
        }

        // the cookie of the SMS request is sent back with the captcha check
        @Override public void onMessage(String sessionCookie) {
            ModifyMobActivity.this.sessionCookie = sessionCookie;
        }
    };

    // the current mobile is verified; switch the form to binding a new one
    private final ResultCallback<BaseResult> verifyCallback = new ResultCallback<BaseResult>() {
        // The number field is enabled and cleared before the watcher is attached, so the clearing
        // does not trigger it. The send button stays unclickable until a valid new number is
        // typed. Setting checkMode to 1 last makes send and submit use the typed number from then
        // on.
        @Override public void onSuccess(BaseResult result) {
            mVerifyMobile.setTextColor(getResources().getColor(R.color.bind_color));
            mBindingMobile.setTextColor(getResources().getColor(R.color.color_green));
            mRegisterMobile.setEnabled(true);
            mRegisterMobile.setText(null);
            mRegisterMobile.addTextChangedListener(mobileWatcher);
            mVerificationCode.setText(null);

            if (codeTimer != null) {
                codeTimer.cancel();
            }
            mSendVerificationCode.setClickable(false);
            mSendVerificationCode.setText(R.string.get_code);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);

            mRegisterComplete.setText(R.string.bind);

            checkMode = 1;
        }

        @Override public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    private final ResultCallback<BaseResult> bindCallback = new ResultCallback<BaseResult>() {
        @Override public void onSuccess(BaseResult result) {
            BindSuccessActivity.start(getContext(), 1);

            finish();
        }

        @Override public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    /**
     * Strips surrounding whitespace, e.g. " 1234 " becomes "1234"; used for both the typed number
     * and the code.
     */
    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Cancelling here stops pending ticks from touching the button after the screen is gone.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    private void startCodeTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        // 120000 ms in total with a tick every 1000 ms, i.e. a two-minute wait.
        codeTimer = new CodeTimer(120000L, 1000L);
        codeTimer.start();
    }

    class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick keeps the button blocked and shows whole seconds, truncated: 119400 ms shows
         * 119. Disabling on every tick also overrides a re-enable by mobileWatcher during the
         * countdown.
         */
        @Override public void onTick(long millisUntilFinished) {
            mSendVerificationCode.setClickable(false);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);
            int left = (int)(millisUntilFinished / 1000L);
            mSendVerificationCode.setText(String.format(waitingFormat, left));
        }

        /**
         * Runs only if the timer was not cancelled; it restores the clickable button and its
         * original label.
         */
        @Override public void onFinish() {
            mSendVerificationCode.setClickable(true);
            mSendVerificationCode.setText(R.string.get_code);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
        }
    }

}
