/*
 * Signs a user in, either with phone number and password or with a third-party account, by posting
 * a LoginForm as JSON to the login endpoint. On success it stores the user, access token and login
 * time in shared preferences, then finishes with backValue "success". The click listeners set
 * phoneNumber, password, externalKbn, externalAccountNo and deviceToken, and LoginHandler reads
 * them later, so these fields carry the last attempt into the response. A result of "2" sends the
 * user to set a password. Success from registration or from that password screen also ends this
 * activity, while password recovery only refills the phone field.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.LoginForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.umeng.a.g;
import com.umeng.message.UmengRegistrar;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

import stub.sns.SnsSignIn;

/**
 * 登录（手机号 + 密码，或第三方账号）
 * 调用方以 10300 启动，返回 backValue "success" 或 "cancel"
 */
public class LoginActivity extends BaseActivity {

	private ImageButton backButton;
	// 标题栏的注册
	private TextView registText;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button loginButton;
	private Button registButton;
	private Button forgetPasswordButton;
	// 第三方账号登录
	private Button qqButton;
	private Button weiboButton;
	private Button weixinButton;

	// 仅返回：标题栏只显示返回按钮（个人中心调用时）
	private boolean isBackOnly = false;

	/**
	 * Kept from the last phone login so LoginHandler can hash it again for the stored user.
	 */
	private String phoneNumber = null;
	private String password = null;
	// 第三方账号（手机号登录时为 ""）
	private String externalKbn = "";
	private String externalAccountNo = "";
	/**
	 * Taken from UmengRegistrar on each attempt and both sent in the form and saved with the user.
	 */
	private String deviceToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		bindViews();
		setListeners();
		initData();
	}

	private void bindViews() {
		// 返回按钮（与注册画面同一个id）
		backButton = (ImageButton) findViewById(R.id.activity_register_btn_back);
		registText = (TextView) findViewById(R.id.activity_login_txt_regist);
		usernameEdit = (EditText) findViewById(R.id.activity_login_edit_username);
		// Input is capped at 11 characters before isMobile checks the format on submit.
		usernameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		passwordEdit = (EditText) findViewById(R.id.activity_login_edit_password);
		loginButton = (Button) findViewById(R.id.activity_login_btn_login);
		registButton = (Button) findViewById(R.id.activity_login_btn_regist);
		forgetPasswordButton = (Button) findViewById(R.id.activity_login_btn_forget_password);
		qqButton = (Button) findViewById(R.id.activity_login_btn_qq);
		weiboButton = (Button) findViewById(R.id.activity_login_btn_weibo);
		weixinButton = (Button) findViewById(R.id.activity_login_btn_weixin);
	}

	private void setListeners() {
		setBackButton(backButton);
		loginButton.setOnClickListener(new LoginClickListener());
		registText.setOnClickListener(new RegistClickListener());
		registButton.setOnClickListener(new RegistClickListener());
		forgetPasswordButton.setOnClickListener(new ForgetPasswordClickListener());
		qqButton.setOnClickListener(new SnsLoginClickListener(SnsSignIn.QQ));
		weiboButton.setOnClickListener(new SnsLoginClickListener(SnsSignIn.WEIBO));
		weixinButton.setOnClickListener(new SnsLoginClickListener(SnsSignIn.WEIXIN));
	}

	private void initData() {
		isBackOnly = getIntent().getBooleanExtra("isBackOnly", false);
		registText.setVisibility(isBackOnly ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child screen that ends without result data, for example through back, leaves this
		// screen unchanged.
		if (data == null) {
			return;
		}
		String backValue = data.getStringExtra("backValue");
		String phone = data.getStringExtra("phone_number");
		switch (requestCode) {
		case RegisterActivity.REQUEST_CODE_REGISTER: // 注册
			if ("success".equals(backValue)) {
				// Pre-fills the phone only when registration reported one; the activity finishes
				// right after either way.
				if (!AgentUtils.isBlank(phone)) {
					usernameEdit.setText(phone);
				}
				// 注册时已保存用户，直接返回登录成功
				finishWithResult("success");
			}
			break;
		case SnsPasswordActivity.SNS_PASSWORD_REQUEST_CODE: // 第三方账号设定密码（已保存用户）
			if ("success".equals(backValue)) {
				finishWithResult("success");
			}
			break;
		case FindPasswordActivity1.REQUEST_CODE_FIND_PASSWORD: // 找回密码
			// Refills the phone and clears the old password, so the user can sign in with the new
			// one at once.
			if ("success".equals(backValue) && !AgentUtils.isBlank(phone)) {
				usernameEdit.setText(phone);
				passwordEdit.setText("");
				passwordEdit.requestFocus();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 返回值
	 */
	void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		// The result code is 200, not RESULT_OK, and the callers shown here check only the
		// backValue extra.
		setResult(200, intent);
		finish();
	}

	/**
	 * 登录
	 */
	private class LoginClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#登录");

			// 手机号
			phoneNumber = usernameEdit.getText().toString();
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.login_hint_username);
				return;
			}
			if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.login_hint_username_format);
				return;
			}
			// 密码
			password = passwordEdit.getText().toString();
			if (AgentUtils.isBlank(password)) {
				showShortToast(R.string.login_hint_password);
				return;
			}

			// Clears any third-party account left by an earlier attempt, so LoginHandler treats
			// this as a phone login and stores the hashed password.
			externalKbn = "";
			externalAccountNo = "";
			deviceToken = UmengRegistrar.getRegistrationId(LoginActivity.this);
			LoginForm loginForm = new LoginForm();
			loginForm.setPhone_number(phoneNumber);
			// Only the MD5 hash leaves the device; the plain password stays in the field for
			// LoginHandler to hash again.
			loginForm.setUser_pwd(MD5.encryptToMD5(password));
			loginForm.setDevice_token(deviceToken);
			ApiRequests.postJson("https://app.lending.example:9004/appServ/login/1.0/userLogin", loginForm,
					new LoginHandler(self, true));
		}
	}

	/**
	 * 第三方账号登录
	 */
	private class SnsLoginClickListener implements View.OnClickListener {
		private final String kbn;

		SnsLoginClickListener(String kbn) {
			this.kbn = kbn;
		}

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#第三方登录" + kbn);
			externalKbn = kbn;
			// The value returned by SnsSignIn.signIn is used at once as the account number, and no
			// phone or password is sent for this login.
			externalAccountNo = SnsSignIn.signIn(LoginActivity.this, kbn);
			deviceToken = UmengRegistrar.getRegistrationId(LoginActivity.this);
			LoginForm loginForm = new LoginForm();
			loginForm.setExternal_kbn(externalKbn);
			loginForm.setExternal_account_no(externalAccountNo);
			loginForm.setDevice_token(deviceToken);
			ApiRequests.postJson("https://app.lending.example:9004/appServ/login/1.0/userLogin", loginForm,
					new LoginHandler(self, true));
		}
	}

	/**
	 * 注册
	 */
	private class RegistClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#注册");
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, RegisterActivity.class);
			startActivityForResult(intent, RegisterActivity.REQUEST_CODE_REGISTER);
		}
	}

	/**
	 * 忘记密码
	 */
	private class ForgetPasswordClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#忘记密码");
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, FindPasswordActivity1.class);
			startActivityForResult(intent, FindPasswordActivity1.REQUEST_CODE_FIND_PASSWORD);
		}
	}

	/**
	 * 登录Http请求
	 */
	private class LoginHandler extends LoadingJsonResponseHandler {

		public LoginHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			// Full success needs result code "200" and result "1" together. The "2" branch checks
			// result alone, whatever the code.
			if ("200".equals(ApiRequests.getResultCode(response))
					&& "1".equals(ApiRequests.getStringField(response, "result"))) {
				UserModel user = new UserModel();
				user.setUser_id(ApiRequests.getStringField(response, "user_id"));
				user.setUser_broker_role(ApiRequests.getStringField(response, "user_broker_role"));
				user.setPhone_number(ApiRequests.getStringField(response, "phone_number"));
				// A third-party user is stored with an empty password. A phone user is stored with
				// the MD5 hash of the remembered password.
				user.setPassword(AgentUtils.isBlank(externalAccountNo) ? MD5.encryptToMD5(password) : "");
				user.setExternal_account_no(externalAccountNo);
				user.setExternal_kbn(externalKbn);
				user.setDevice_token(deviceToken);
				// http返回数据中获得accesstoken
				for (Header header : headers) {
					// The token comes from a response header, not the body. If several
					// "accesstoken" headers arrive, the last one wins; with none, the token stays
					// unset.
					if ("accesstoken".equals(header.getName())) {
						user.setAccess_token(header.getValue());
					}
				}
				// 记录本次登陆的时间
				long now = Calendar.getInstance().getTimeInMillis();
				// The same instant is stored both as the login time and, below, as the last notify
				// time.
				user.setLoginTime(Long.toString(now));

				// Everything is saved before finishResult, so the caller finds the stored user and
				// token when it handles "success".
				AgentSharedPreferences.saveUserInfo(LoginActivity.this, user);
				AgentSharedPreferences.setLastNotifyTime(LoginActivity.this, now);
				AgentSharedPreferences.doSetAccessToken(LoginActivity.this, user.getAccess_token(), user.getUser_id());
				AgentApplication.get().setAccess_token(user.getAccess_token());
				AgentSharedPreferences.setCurrentUser(LoginActivity.this, user.getUser_id());

				finishWithResult("success");
			} else if ("2".equals(ApiRequests.getStringField(response, "result"))) {
				// 服务器未知的第三方账号：设定密码
				Intent intent = new Intent();
				// The server does not know this third-party account, so the stored kbn and account
				// number go to SnsPasswordActivity to set a password.
				intent.setClass(LoginActivity.this, SnsPasswordActivity.class);
				intent.putExtra("external_kbn", externalKbn);
				intent.putExtra("external_account_no", externalAccountNo);
				// That screen answers under SNS_PASSWORD_REQUEST_CODE, and its "success" finishes
				// this screen too.
				startActivityForResult(intent, SnsPasswordActivity.SNS_PASSWORD_REQUEST_CODE);
			} else {
				// Any other outcome shows the server message and keeps the form for another try.
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {
			super.onJsonFailure(e, errorResponse);
			// Transport or parse failures show a generic network message instead of the server's.
			showShortToast(R.string.common_network_unreachable);
		}
	}
}
