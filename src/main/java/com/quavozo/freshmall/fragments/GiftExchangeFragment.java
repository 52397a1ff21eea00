/*
 * Lets the user enter a redeem code and a verification code, sends both to the server, and on
 * success opens GiftZoneSubmissionActivity with the returned id and both codes. While typing, a
 * text watcher splits the redeem code into groups with spaces, and submitExchange strips those
 * spaces before sending. The verification image is requested again on every resume and on each tap
 * of the refresh icon, and it is drawn on the device from the code value the server returns.
 */
package com.quavozo.freshmall.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.entity.CodeResult;
import com.quavozo.freshmall.entity.GiftExchangeResult;
import com.quavozo.freshmall.fragments.base.SuperFragment;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.ui.GiftZoneSubmissionActivity;
import com.quavozo.freshmall.ui.web.CaptchaGenerator;
import com.quavozo.freshmall.util.DisplayUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

public class GiftExchangeFragment extends SuperFragment {

    private String redeemCode;
    private String checkCode;
    /**
     * Inserted between redeem-code groups while typing. submitExchange passes it to replaceAll as
     * a regex, where a single space matches a plain space.
     */
    private String separator = " ";
    private String replacement = "";
    private Context context;

    @Bind(R.id.img_gift_info)
    public ImageView img_gift_info;

    @Bind(R.id.img_code)
    public LoaderImageView img_code;

    @Bind(R.id.img_refresh)
    public ImageView img_refresh;

    @Bind(R.id.edt_redeem_code)
    public EditText edt_redeem_code;

    @Bind(R.id.edt_check_code)
    public EditText edt_check_code;

    @Bind(R.id.btn_ok)
    public Button btn_ok;


    public GiftExchangeFragment() {
        // Required empty public constructor
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gitexchange, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        // The context is stored before super.onAttach runs, and initViews and the callbacks later
        // read it.
        context = activity;
        super.onAttach(activity);

    }

    private void initViews() {
        LinearLayout.LayoutParams giftImgLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Width and height are both set to the screen width, so the image is square; a 1080-pixel
        // screen gives 1080 by 1080.
        giftImgLayoutParams.height = giftImgLayoutParams.width = DisplayUtils.getScreenWidth(context);
        img_gift_info.setLayoutParams(giftImgLayoutParams);
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshVerifyCode();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExchange();
            }
        });

        edt_redeem_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //用户每输入一个字符时，若长度为4,9,14,19,24则在末尾加空格分隔兑换码
                if (count == 1) {
                    int length = s.toString().length();
                    // These lengths mark the end of each four-character group: "ABCD" (4) becomes
                    // "ABCD ", four more characters reach 9, and the next groups end at 14, 19 and
                    // 24.
                    if (length == 4 || length == 9|| length==14||length==19||length==24) {
                        edt_redeem_code.setText(s + separator);
                        // Puts the cursor at the end of the rewritten text, so typing continues
                        // after the spacer.
                        edt_redeem_code.setSelection(edt_redeem_code.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void submitExchange(){
        redeemCode = edt_redeem_code.getText().toString();
        // Removes every spacer, so "ABCD EFGH" becomes "ABCDEFGH". A field holding only spaces
        // ends up empty and is rejected below.
        redeemCode  = redeemCode.replaceAll(separator , replacement);
        checkCode = edt_check_code.getText().toString();
        // The redeem code is checked first, so when both fields are empty only its prompt is
        // shown.
        if (TextUtils.isEmpty(redeemCode)){
            ToastUtils.show(context,"请输入兑换码");
        } else if (TextUtils.isEmpty(checkCode)){
            ToastUtils.show(context,"请输入验证码");
        } else {
            new ApiRequest.Builder(getActivity())
                    .url("http://www.shop.example/app_b2b/check_gift_number")
                    .param("number",redeemCode)
                    .param("verifycode",checkCode)
                    .callback(exchangeListener)
                    .post();

        }

    }

    private final ResultCallback<GiftExchangeResult> exchangeListener = new ResultCallback<GiftExchangeResult>() {
        @Override
        public void onSuccess(GiftExchangeResult result) {
            // redeemCode and checkCode are the fields written by the latest submitExchange, so the
            // codes passed on are those of the last submit.
            GiftZoneSubmissionActivity.start(context,result.data.id,null,redeemCode,checkCode);
        }

        @Override
        public void onFailure(String info) {
            ToastUtils.show(context,info);
        }
    };


    private void refreshVerifyCode() {
        // Runs on every resume and on each tap of the refresh icon. A failed request leaves the
        // previous image in place.
        new ApiRequest.Builder(getActivity())
                .url("http://www.shop.example/app_b2b/get_verifycode")
                .callback(new ResultCallback<CodeResult>() {
                    @Override
                    public void onSuccess(CodeResult result) {
                        Log.e("GiftExchange", "code received");
                        // The server returns the code value, and CaptchaGenerator draws it into a
                        // bitmap on the device.
                        img_code.setImageBitmap(CaptchaGenerator.getInstance().
                                createCaptchaBitmap(result.data.verifycode));
                    }

                    @Override
                    public void onFailure(String info) {
                    }
                })
                .post();

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVerifyCode();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
