/*
 * Login screen that accepts a mobile number and password or a Sina, QQ or WeChat login; both
 * routes post to the server and share one result callback. On success it saves the user, posts a
 * LoginEvent and sets push tags. It then either returns RESULT_OK to its caller or, in QR-code
 * mode, goes on to the address list. The QR-code mode lives in static fields that the two start
 * methods set before launching, so every instance shares it.
 */
package com.quavozo.freshmall.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.quavozo.freshmall.R;
import com.quavozo.freshmall.business.titlebar.TitleBar;
import com.quavozo.freshmall.entity.QrcodeEntity;
import com.quavozo.freshmall.entity.UserResult;
import com.quavozo.freshmall.holder.LoginEvent;
import com.quavozo.freshmall.network.ApiRequest;
import com.quavozo.freshmall.network.ResultCallback;
import com.quavozo.freshmall.platform.PlatformLoginListener;
import com.quavozo.freshmall.platform.qq.QQLoginButton;
import com.quavozo.freshmall.platform.sina.SinaLoginButton;
import com.quavozo.freshmall.platform.weixin.WechatLoginButton;
import com.quavozo.freshmall.push.PushUtils;
import com.quavozo.freshmall.storage.SessionStore;
import com.quavozo.freshmall.storage.UserStore;
import com.quavozo.freshmall.ui.base.TitleBarActivity;
import com.quavozo.freshmall.util.InputValidator;
import com.quavozo.freshmall.util.Md5Utils;
import com.quavozo.freshmall.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 用户登录
 */
public class LoginActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Public so the generated binder can assign it directly.
	 */
	@Bind(R.id.login_mobile)
	public EditText mLoginMobile;
	@Bind(R.id.login_password)
	public EditText mLoginPassword;

	// 微信、微博、QQ登录
	@Bind(R.id.sina_login)
	public SinaLoginButton mSinaLoginButton;
	@Bind(R.id.qq_login)
	public QQLoginButton mQQLoginButton;
	@Bind(R.id.weixin_login)
	public WechatLoginButton mWechatLoginButton;

	/**
	 * Static, so this flag and the entity outlast a single launch; startForResult clears the flag
	 * but leaves the last entity in place.
	 */
	private static boolean fromQrcode = false;
	private static QrcodeEntity qrcodeEntity;

	/**
	 * The context must be an Activity, because it is cast in order to start for a result with
	 * request code 100.
	 */
	public static void startForResult(Context context) {
		fromQrcode = false;
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, 100);
	}

	public static void startWithQrcode(Context context, QrcodeEntity qrcodeEntity) {
		fromQrcode = true;
		LoginActivity.qrcodeEntity = qrcodeEntity;
		Intent intent = new Intent();
		intent.setClass(context, LoginActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		TitleBar titleBar = getTitleBar();
		titleBar.setTitleText(R.string.login);
		titleBar.setLeftDrawable(R.mipmap.common_titlebar_back);

		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		findViewById(R.id.forget).setOnClickListener(this);

		mSinaLoginButton.setOnPlatFormLoginListener(platformLoginListener);
		mQQLoginButton.setOnPlatFormLoginListener(platformLoginListener);
		mWechatLoginButton.setOnPlatFormLoginListener(platformLoginListener);

		// The WeChat button gets its result through a receiver registered here and unregistered in
		// onDestroy, not through onActivityResult.
		mWechatLoginButton.registerLoginReceiver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login:
				login();
				break;
			case R.id.register:
				// Register and forgot-password both open RegisterActivity and differ only in the
				// code passed in.
				RegisterActivity.launch(this, 20161);
				break;
			case R.id.forget:
				RegisterActivity.launch(this, 20160);
				break;
		}
	}

	/**
	 * Checks run in order: empty mobile, empty password, mobile format, password format. The first
	 * failure shows its toast and nothing is sent. The password goes through Md5Utils.md5 before
	 * posting.
	 */
	private void login() {
		String mobile = getTrimmedText(mLoginMobile);
		String password = getTrimmedText(mLoginPassword);
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.show(this, R.string.login_input_account);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.show(this, R.string.login_input_password);
		} else if (!InputValidator.isValidMobile(mobile)) {
			ToastUtils.show(this, R.string.mobile_format);
		} else if (!InputValidator.isValidPassword(password)) {
			ToastUtils.show(this, R.string.pwd_format);
		} else {
			new ApiRequest.Builder(this)
					.url("https://www.shop.example/app/login")
					.param("username", mobile)
					.param("password", Md5Utils.md5(password))
					.callback(loginCallback)
					.showLoading(true)
					.post();
		}
	}

	private String getTrimmedText(EditText editText) {
		return editText.getText().toString().trim();
	}


	/**
	 * Shared by password and platform login, so every route ends in the same session and
	 * navigation handling.
	 */
	private final ResultCallback<UserResult> loginCallback = new ResultCallback<UserResult>() {
		@Override
		public void onSuccess(UserResult result) {
			// The platform buttons stop loading first in every case; when data is null the screen
			// stays open and shows nothing.
			releaseLoginButtons();
			if (result.data != null) {
				ToastUtils.show(LoginActivity.this.getContext(), result.getMsg());
				// 保存用户信息
				UserStore.getInstance().saveUser(result.data);
				EventBus.getDefault().post(new LoginEvent());
				PushUtils.setUserTag(LoginActivity.this.getContext());
				if (fromQrcode) {
					AddressListActivity.startForQrcode(LoginActivity.this, qrcodeEntity);
				} else {
					// Read by whoever used startForResult, under request code 100.
					setResult(RESULT_OK);
				}
				finish();
			}
		}

		@Override
		public void onMessage(String session) {
			super.onMessage(session);
			// Stores the session string from the response; onFailure removes the stored session
			// after any failure.
			SessionStore.getInstance().saveSession(session);
		}

		@Override
		public void onFailure(String errorMessage) {
			releaseLoginButtons();
			ToastUtils.show(LoginActivity.this.getContext(), errorMessage);
			// 移除session
			SessionStore.getInstance().removeSession();
		}
	};

	private void releaseLoginButtons() {
		mQQLoginButton.hideLoading();
		mSinaLoginButton.hideLoading();
		mWechatLoginButton.hideLoading();
	}

	private final PlatformLoginListener platformLoginListener = new PlatformLoginListener() {
		@Override
		public void onPlatformLogin(String platform, String username, String headIcon, String market) {
			// Sent without showLoading, unlike password login; the platform buttons keep their own
			// loading state, which releaseLoginButtons hides when the callback returns.
			new ApiRequest.Builder(LoginActivity.this.getContext())
					.url("http://www.shop.example/app/thirdPartlogin")
					.param("platform", platform)
					.param("username", username)
					.param("head_ico", headIcon)
					.param("market", market)
					.callback(loginCallback)
					.post();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sina and QQ get every result first, whatever its request code.
		mSinaLoginButton.onActivityResult(requestCode, resultCode, data);
		mQQLoginButton.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK for request code 100 closes this screen, going on to the address list first
		// when in QR-code mode.
		if (resultCode == RESULT_OK && requestCode == 100) {
			if (fromQrcode) {
				AddressListActivity.startForQrcode(this, qrcodeEntity);
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the WeChat receiver registered in onCreate and clears any loading state
		// before teardown.
		mWechatLoginButton.unregisterLoginReceiver();
		releaseLoginButtons();
		super.onDestroy();
	}
}
