/*
 * Edits one profile value chosen by the launching intent. The type picks the title, the hint and
 * which helper views are shown. Submit posts the text under a server key matching that type. A
 * successful nickname save is copied into the stored User and announced with UserInfoChangedEvent
 * before the screen closes. Only SIGNTURE mode adds a length cap and a live remaining-count label,
 * with this class acting as its own TextWatcher.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.holder.UserInfoChangedEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.InputValidator;
import com.quavozo.freshmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ModifyDataActivity extends TitleBarActivity implements TextWatcher {

    @Bind(R.id.input_content) public EditText mInputContent;
    @Bind(R.id.name_format) public TextView mNameFormat;
    @Bind(R.id.input_number) public TextView mInputNumber;

    /**
     * Cap for signature text, used both by the LengthFilter and as the base of the remaining
     * count.
     */
    private int maxLength = 60;
    /**
     * Counter format, loaded in onCreate before the switch so that initInputLimit can already use
     * it.
     */
    public String inputNumberFormat;
    public ModifyType modifyType;

    public enum ModifyType {
        NICKNAME, SIGNTURE, EMAIL
    }

    /**
     * content may be empty or null; onCreate then shows the type's hint instead of prefilled text.
     */
    public static void launch(Context context, ModifyType modifyType, String content) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyDataActivity.class);
        intent.putExtra("modify_type", modifyType);
        intent.putExtra("modify_value", content);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_data);

        TitleBar titleBar = getTitleBar();
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        findViewById(R.id.submit).setOnClickListener(submitListener);

        inputNumberFormat = getString(R.string.input_number);

        String hint = null;
        // The type extra must be present, because a null value makes the switch below throw.
        modifyType = getSerializableExtra("modify_type");
        String content = getStringExtra("modify_value");

        // Each branch sets the title and picks the hint. Only SIGNTURE installs the length filter
        // and counter updates, so NICKNAME and EMAIL have no cap here.
        switch (modifyType) {
            case NICKNAME:
                mNameFormat.setVisibility(View.VISIBLE);
                titleBar.setTitleText(R.string.title_nickname);
                hint = getString(R.string.default_nickname);
                break;
            case EMAIL:
                titleBar.setTitleText(R.string.title_email);
                mInputNumber.setVisibility(View.GONE);
                hint = getString(R.string.default_email);
                mInputContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case SIGNTURE:
                mInputNumber.setVisibility(View.VISIBLE);
                titleBar.setTitleText(R.string.title_signture);
                initInputLimit();
                hint = getString(R.string.default_signture);
                break;
        }

        // An existing value is prefilled, otherwise the hint shows. In SIGNTURE mode the filter
        // and watcher are already installed, so prefilled text is cut to maxLength and the counter
        // updates at once.
        if (TextUtils.isEmpty(content)) {
            mInputContent.setHint(hint);
        } else {
            mInputContent.setText(content);
        }
    }

    /**
     * Shows the full allowance, e.g. 60, before anything is typed; later counts come from
     * onTextChanged.
     */
    private void initInputLimit() {
        mInputContent.addTextChangedListener(this);
        mInputContent.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(maxLength)
        });

        mInputNumber.setText(String.format(inputNumberFormat, String.valueOf(maxLength)));
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Remaining count is maxLength minus the current length, e.g. 15 characters typed shows 45.
     * The LengthFilter keeps the length at 60 or less, so the count never goes below zero.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        int charCount = s.toString().length();
        mInputNumber.setText(String.format(inputNumberFormat, String.valueOf(maxLength - charCount)));
    }

    @Override public void afterTextChanged(Editable s) {

    }

    private final View.OnClickListener submitListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            // Only NICKNAME is checked locally; an invalid one shows a toast and nothing is sent.
            // The key sent is truename, signature or email, matching the type.
            String input = mInputContent.getText().toString();
            String key = null;
            if (modifyType == ModifyType.NICKNAME) {
                if (!InputValidator.isValidNickname(input)) {
                    ToastUtils.show(getContext(), R.string.nickname_format);
                    return;
                }

                key = "truename";

            } else if (modifyType == ModifyType.SIGNTURE) {
                key = "signature";
            } else if (modifyType == ModifyType.EMAIL) {
                key = "email";
            }

            new ApiRequest.Builder(getContext())
                    .url("http://www.shop.example/app/update")
                    .param(key, input)
                    .callback(saveCallback)
                    .showLoading(true)
                    .post();
        }
    };

    private final ResultCallback<BaseResult> saveCallback = new ResultCallback<BaseResult>() {
        // Only a nickname change updates the stored User's true_name, reading it back from the
        // input box, and posts UserInfoChangedEvent. Signature and email saves just close the
        // screen.
        @Override public void onSuccess(BaseResult result) {
            if (modifyType == ModifyType.NICKNAME) {
                User user = UserStore.getInstance().loadUser();
                user.true_name = mInputContent.getText().toString();
                UserStore.getInstance().saveUser(user);
                EventBus.getDefault().post(new UserInfoChangedEvent());
            }

            finish();
        }

        // On failure the screen stays open with the text intact, so submit can be pressed again.
        @Override public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

}
