/*
 * Screen that attaches a mobile number to the account by SMS code. The mobile field's watcher
 * enables the send button only for a number InputValidator accepts. Pressing it starts a
 * 120-second countdown and posts a send_sms request; that request's callback keeps the cookie it
 * is handed and undoes the countdown on failure. The bind button checks both fields locally and
 * posts the mobile, the code and that cookie. On success it opens BindSuccessActivity and closes
 * this screen.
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

import butterknife.Bind;

import com.quavozo.freshmall.R;
import android.os.CountDownTimer;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.InputValidator;
import com.quavozo.freshmall.util.ToastUtils;

public class BindMobileActivity extends TitleBarActivity {

    @Bind(R.id.register_mobile)
    public EditText mRegisterMobile;
    @Bind(R.id.verification_code)
    public EditText mVerificationCode;
    @Bind(R.id.send_verification_code)
    public Button mSendVerificationCode;
    @Bind(R.id.bind_mobile)
    public Button mRegisterComplete;

    /**
     * The running countdown, or null. startCountdown and onDestroy cancel it before dropping it,
     * so two timers never update the button at once.
     */
    public SendCodeTimer timer;
    /**
     * Format string for the countdown label, filled with the whole seconds left; it is read once
     * in onCreate.
     */
    public String countdownFormat;

    /**
     * Value last passed to sendCodeCallback.onMessage, null before then. submitBind sends it as
     * the Cookie header, so the bind request carries the cookie from the send-code exchange.
     */
    public String cookie;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindMobileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);
        titleBar.setTitleText(R.string.bind_mobile);
        mRegisterMobile.addTextChangedListener(mobileWatcher);
        countdownFormat = getString(R.string.waiting_second);
        mSendVerificationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String mobile = readText(mRegisterMobile);
                // Only emptiness is checked here. The countdown starts before the request so the
                // button is locked while the request is in flight.
                if (!TextUtils.isEmpty(mobile)) {
                    // 启动倒计时
                    startCountdown();
                    new ApiRequest.Builder(getContext())
                            .url("https://api.store.example/app/send_sms")
                            .param("mobile", mobile)
                            .param("check_mobile", 1)
                            .callback(sendCodeCallback)
                            .post();
                }
            }
        });
        mRegisterComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBind();
            }
        });
        fetchInitToken();
    }

    private void submitBind() {
        final String mobile = readText(mRegisterMobile);
        final String captcha = readText(mVerificationCode);
        // Checks run in order (empty mobile, empty code, then mobile format), so only the first
        // problem is shown.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(this, R.string.login_input_account);
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(this, R.string.register_code_hint);
        } else if (!InputValidator.isValidMobile(mobile)) {
            ToastUtils.show(this, R.string.mobile_format);
        } else {
            new ApiRequest.Builder(getContext())
                    .url("https://api.store.example/app/mobile")
                    .param("mobile", mobile)
                    .param("captcha", captcha)
                    .header("Cookie", cookie)
                    .showLoading(true)
                    .callback(bindCallback)
                    .post();
        }
    }

    private final ResultCallback<BaseResult> sendCodeCallback = new ResultCallback<BaseResult>() {

        @Override
        public void onSuccess(BaseResult data) {
            ToastUtils.show(getContext(), data.getMsg());
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
            // A failed send stops the countdown and re-enables the button for another try.
            if (timer != null) {
                timer.cancel();
            }
            mSendVerificationCode.setClickable(true);
            mSendVerificationCode.setText(R.string.get_code);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
        }

        @Override
        public void onMessage(String cookie) {
            BindMobileActivity.this.cookie = cookie;
        }
    };

    /**
     * Each tick locks the button and shows the seconds left; onFinish restores the send state.
     * With 1000 ms ticks, millisUntilFinished 59400 shows 59, because integer division drops the
     * fraction.
     */
    class SendCodeTimer extends CountDownTimer{
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mSendVerificationCode.setClickable(false);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);
            int second = (int)(millisUntilFinished / 1000);
            mSendVerificationCode.setText(String.format(countdownFormat, second));
        }

        @Override
        public void onFinish() {
            mSendVerificationCode.setClickable(true);
            mSendVerificationCode.setText(R.string.get_code);
            mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
        }
    }

    private final TextWatcher mobileWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Re-evaluated on every edit, so the button follows whether the current text is a valid
        // mobile. During a countdown, the next tick locks the button again regardless.
        public void afterTextChanged(Editable s) {
            String phone = s.toString();
            if (InputValidator.isValidMobile(phone)) {
                mSendVerificationCode.setClickable(true);
                mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_selector);
            } else {
                mSendVerificationCode.setClickable(false);
                mSendVerificationCode.setBackgroundResource(R.drawable.register_send_code_shape);
            }
        }
    };

    private final ResultCallback<BaseResult> bindCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult data) {
            // Type 0 makes BindSuccessActivity show the bind wording. finish removes this screen,
            // so Back does not return to it.
            BindSuccessActivity.start(BindMobileActivity.this.getContext(), 0);
            finish();
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    /**
     * Trims surrounding spaces so that a field holding only spaces counts as empty in the
     * TextUtils.isEmpty checks.
     */
    private String readText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Cancels the timer so its ticks stop touching the button after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 120000 ms in total with a tick every 1000 ms gives about 120 labelled seconds.
        timer = new SendCodeTimer(120000, 1000);
        timer.start();
    }
}
