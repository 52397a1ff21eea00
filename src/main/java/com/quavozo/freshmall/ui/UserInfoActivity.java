/*
 * Shows the profile returned by the show endpoint and lets the user change it. Each onResume posts
 * that request; on success userInfoCallback caches the user in UserStore, posts a
 * UserInfoChangedEvent on EventBus, attaches the row click listeners and fills the views.
 * Nickname, signature, email and mobile taps open other screens with the current value, while
 * avatar, gender and birthday are changed here through a dialog followed by an upload or update
 * request. A new avatar travels from CameraHelper through onActivityResult and onPathSelected to
 * the upload, and the returned value is written into the cached user and announced with the same
 * event.
 */
package com.quavozo.freshmall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavozo.freshmall.R;
import com.quavozo.freshmall.dialog.ActionSheetDialog;
import com.quavozo.freshmall.dialog.DateWheelDialog;
import com.quavozo.freshmall.entity.SingleResult;
import com.quavozo.freshmall.entity.User;
import com.quavozo.freshmall.entity.UserResult;
import com.quavozo.freshmall.holder.UserInfoChangedEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.BaseResult;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.storage.ImageDisplayHelper;
import com.quavozo.freshmall.storage.ImageOptions;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.CameraHelper;
import com.quavozo.freshmall.util.DateUtils;
import com.quavozo.freshmall.util.PhoneUtils;
import com.quavozo.freshmall.util.ToastUtils;
import com.quavozo.freshmall.widget.LoaderImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserInfoActivity extends TitleBarActivity implements View.OnClickListener,
        CameraHelper.PhotoCallback {

    /**
     * Assigned and cleared by UserInfoActivity$$ViewBinder; the avatar view is also a click target
     * alongside its row.
     */
    @Bind(R.id.user_avatar) public LoaderImageView mUserAvatar;
    @Bind(R.id.user_nickname) public TextView mUserNickName;
    @Bind(R.id.user_gender) public TextView mUserGender;
    @Bind(R.id.user_birthday) public TextView mUserBirthday;
    @Bind(R.id.user_constell) public TextView mUserConstell;
    @Bind(R.id.user_signature) public TextView mUserSignature;
    @Bind(R.id.user_mobile) public TextView mUserMobile;
    @Bind(R.id.mobile_status) public TextView mMobileStatus;
    @Bind(R.id.user_email) public TextView mUserEmail;

    /**
     * Last profile from userInfoCallback; null until a load succeeds, which is also when the click
     * listeners are attached, so onClick can read it.
     */
    private User user;
    /**
     * Built in onCreate with this activity as callback; it receives every activity result and
     * reports a chosen image file through onPathSelected.
     */
    private CameraHelper imagePicker;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        TitleBar titleBar = getTitleBar();
        titleBar.setTitleText(R.string.personal_data);
        titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

        imagePicker = new CameraHelper(this);
        imagePicker.setCallback(this);
    }

    /**
     * Refetches on every resume, including the return from any screen opened in onClick, so the
     * fields show what the server holds then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new ApiRequest.Builder(this)
                .url("http://www.mall.example/app/show")
                .callback(userInfoCallback)
                .post();
    }

    private final ResultCallback<UserResult> userInfoCallback = new ResultCallback<UserResult>() {

        @Override
        public void onSuccess(UserResult data) {
            User userInfo = data.data;
            // update user model to cache
            UserStore.getInstance().saveUser(userInfo);
            // Posted after the cache is saved, so any subscriber reloading from UserStore sees
            // this profile.
            EventBus.getDefault().post(new UserInfoChangedEvent());
            // Listeners are attached only after a profile exists, so taps before the first
            // successful load do nothing; repeat calls just replace the same listener.
            bindClickListeners();
            user = userInfo;
            showUser(user);
        }

        @Override
        public void onFailure(String message) {
            // On failure the previous values and listener state are kept.
            ToastUtils.show(getContext(), message);
        }
    };

    private void bindClickListeners() {
        findViewById(R.id.avatar_view).setOnClickListener(this);
        findViewById(R.id.nickname_view).setOnClickListener(this);
        findViewById(R.id.gender_view).setOnClickListener(this);
        findViewById(R.id.birthday_view).setOnClickListener(this);
        findViewById(R.id.signature_view).setOnClickListener(this);
        findViewById(R.id.mobile_view).setOnClickListener(this);
        findViewById(R.id.email_view).setOnClickListener(this);
        mUserAvatar.setOnClickListener(this);
    }

    private void showUser(User userInfo) {
        ImageDisplayHelper.getInstance().displayDefault(getContext(),
                userInfo.head_ico, mUserAvatar);
        mUserNickName.setText(userInfo.true_name);
        mUserGender.setText(userInfo.sex);
        mUserBirthday.setText(userInfo.birthday);
        mUserConstell.setText(userInfo.constellation);
        mUserSignature.setText(userInfo.signature);
        mUserEmail.setText(userInfo.email);
        mUserMobile.setText(PhoneUtils.maskPhone(userInfo.telephone));
        // A null or empty telephone gives the bind label, anything else modify, matching the
        // mobile row's branch in onClick.
        if (TextUtils.isEmpty(userInfo.telephone)) {
            mMobileStatus.setText(R.string.bind);
        } else {
            mMobileStatus.setText(R.string.modify);
        }
    }

    @Override
    public void onClick(View v) {
        // Avatar image and avatar row share one case; nickname, signature and email open
        // ModifyDataActivity with the current value, while gender and birthday are edited here.
        switch (v.getId()) {
            case R.id.user_avatar:
            case R.id.avatar_view:
                showAvatarPicker();
                break;
            case R.id.nickname_view:
                ModifyDataActivity.launch(this, ModifyDataActivity.ModifyType.NICKNAME, user.true_name);
                break;
            case R.id.gender_view:
                showGenderPicker();
                break;
            case R.id.birthday_view:
                showBirthdayPicker();
                break;
            case R.id.signature_view:
                ModifyDataActivity.launch(this, ModifyDataActivity.ModifyType.SIGNTURE, user.signature);
                break;
            case R.id.mobile_view:
                // With no phone yet this opens binding; otherwise the current number goes to the
                // modify screen.
                if (TextUtils.isEmpty(user.telephone)) {
                    BindMobileActivity.start(this);
                } else {
                    ModifyMobActivity.launch(this, user.telephone);
                }
                break;
            case R.id.email_view:
                ModifyDataActivity.launch(this, ModifyDataActivity.ModifyType.EMAIL, user.email);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to CameraHelper; a captured or picked image comes back through
        // onPathSelected.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPathSelected(String path) {
        // request upload avatar and display
        List<Pair<String, File>> files = new ArrayList<>();
        // One file, sent under the name "file", with loading shown; avatarUploadCallback handles
        // the reply.
        files.add(Pair.create("file", new File(path)));
        new ApiRequest.Builder(this)
                .url("http://www.mall.example/app/head_ico")
                .files(files)
                .callback(avatarUploadCallback)
                .showLoading(true)
                .upload();
    }

    private final ResultCallback<SingleResult> avatarUploadCallback = new ResultCallback<SingleResult>() {
        @Override
        public void onSuccess(SingleResult data) {
            // The returned string is used both as the image URI here and as the stored head_ico.
            ImageLoader.getInstance().displayImage(data.data, mUserAvatar, ImageOptions.getAvatar());
            // This local shadows the user field: the cached copy is updated and saved, while the
            // field keeps the old avatar until the next load.
            User user = UserStore.getInstance().loadUser();
            user.head_ico = data.data;
            UserStore.getInstance().saveUser(user);
            // Same event as a profile load, so listeners learn of the new avatar too.
            EventBus.getDefault().post(new UserInfoChangedEvent());
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.show(getContext(), message);
        }
    };

    private void showBirthdayPicker() {
        // The dialog starts from the birthday text on screen; with none shown it keeps its own
        // default date.
        String birthday = mUserBirthday.getText().toString();
        DateWheelDialog dialog = new DateWheelDialog(this);
        dialog.setOnDateSelectListener(new DateWheelDialog.OnDateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                // The text changes before the request, and the reply only updates the
                // constellation row.
                mUserBirthday.setText(date);
                new ApiRequest.Builder(getContext())
                        .url("http://www.mall.example/app/update")
                        .param("birthday", date)
                        .callback(constellationCallback)
                        .post();
            }
        });
        if (!TextUtils.isEmpty(birthday)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.parseDate(birthday));
            // Calendar months run 0 to 11, so one is added: a March birthday gives MONTH 2 and
            // passes 3.
            dialog.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
        dialog.show();
    }

    private final ResultCallback<SingleResult> constellationCallback = new ResultCallback<SingleResult>() {
        @Override
        public void onSuccess(SingleResult data) {
            // The update's reply string fills the constellation row for the new birthday.
            mUserConstell.setText(data.data);
        }

        @Override
        public void onFailure(String message) {
        }
    };

    private void showAvatarPicker() {
        // The camera and gallery items each just start CameraHelper; the image returns via
        // onActivityResult and onPathSelected.
        new ActionSheetDialog(this).builder().setTitleColor(
                ActionSheetDialog.SheetItemColor.Gray).setCancelable(false).setCanceledOnTouchOutside(
                true).addSheetItem(R.string.from_camera,
                ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(int which) {
                        imagePicker.capturePhoto();
                    }
                }).addSheetItem(R.string.from_gallery, ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(int which) {
                        imagePicker.pickImage();
                    }
                }).show();
    }

    private void showGenderPicker() {
        // final so the sheet listeners can use them; the localized text itself is what gets sent
        // as sex, so its value follows the current language.
        final String man = getString(R.string.man);
        final String woman = getString(R.string.woman);
        new ActionSheetDialog(this).builder().setTitleColor(
                ActionSheetDialog.SheetItemColor.Green).setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem(man,
                ActionSheetDialog.SheetItemColor.Green, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(int which) {
                        // The row text changes before the request is sent.
                        mUserGender.setText(man);
                        new ApiRequest.Builder(getContext())
                                .url("http://www.mall.example/app/update")
                                .param("sex", man)
                                .callback(genderUpdateCallback)
                                .post();
                    }
                }).addSheetItem(woman, ActionSheetDialog.SheetItemColor.Green,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(int which) {
                        mUserGender.setText(woman);
                        new ApiRequest.Builder(getContext())
                                .url("http://www.mall.example/app/update")
                                .param("sex", woman)
                                .callback(genderUpdateCallback)
                                .post();
                    }
                }).show();
    }

    private final ResultCallback<BaseResult> genderUpdateCallback = new ResultCallback<BaseResult>() {
        @Override
        public void onSuccess(BaseResult data) {

        }

        @Override
        public void onFailure(String message) {

        }
    };
}
