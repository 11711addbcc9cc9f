/*
 * Registers a new user with a phone number, an SMS code and a password. Typing exactly 11
 * characters enables the send-code button. A successful code request stores the server's code_id
 * and starts a 60-second countdown. The next-step button validates the inputs in a fixed order,
 * then posts the registration with the hashed password, the code and code_id. On success the
 * handler caches the user, access token and login time in shared preferences and opens the home
 * page. Separately, a "success" result from RegisterCheckActivity finishes this page with result
 * code 200 and the phone number.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.form.RegSubmitForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.umeng.message.UmengRegistrar;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

	// 从其它界面跳转，实现面板推出的时候传过来的code
	public static final int REQUEST_CODE_REGISTER = 10501;

	private ImageButton backButton;

	EditText usernameEdit, passwordEdit;

	private EditText captchaEdit;

	Button sendCaptchaButton;

	ImageButton lookPwdButton;

	private Button registerButton;

	private CheckBox agreeCheckBox;

	boolean passwordVisible = false;
	// 手机号
	String phoneNumber = null;

	/**
	 * Stays empty until GetVerifyCodeHandler stores the server's code_id, so registering before
	 * any code was sent posts the empty string.
	 */
	private String codeId = "";

	private String password = "";

	/**
	 * Once this is true, UsernameTextWatcher stops enabling or disabling the send button, leaving
	 * it in the disabled state set by GetVerifyCodeHandler.
	 */
	boolean captchaSent = false;

	private TextView licenseText, privacyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		// bind views
		bindViews();
		// listeners
		setListeners();
		// params
		initData();
	}

	private void bindViews() {
		// 返回按钮
		backButton = (ImageButton) findViewById(R.id.activity_register_btn_back);

		// 用户名按钮
		usernameEdit = (EditText) findViewById(R.id.activity_register_edit_username);
		// The 11-character cap matches the exact length UsernameTextWatcher requires before it
		// enables sending.
		usernameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		// 密码按钮
		passwordEdit = (EditText) findViewById(R.id.activity_register_edit_password);

		captchaEdit = (EditText) findViewById(R.id.activity_register_captcha);
		// 发送验证码按钮
		sendCaptchaButton = (Button) findViewById(R.id.activity_register_send_captcha);

		// 查看密码
		lookPwdButton = (ImageButton) findViewById(R.id.activity_register_look_pwd);

		registerButton = (Button) findViewById(R.id.activity_register_btn_regist);

		agreeCheckBox = (CheckBox) findViewById(R.id.activity_register_chx_agree_protocol);

		// 协议查看
		licenseText = (TextView) findViewById(R.id.activity_register_txt_license);
		privacyText = (TextView) findViewById(R.id.activity_register_txt_privacy);

	}

	private void setListeners() {
		// 返回键
		setBackButton(backButton);
		// 下一步操作
		registerButton.setOnClickListener(new NextStepClickListener());
		usernameEdit.addTextChangedListener(new UsernameTextWatcher());
		licenseText.setOnClickListener(new AgreementClickListener());
		privacyText.setOnClickListener(new AgreementClickListener());
		sendCaptchaButton.setOnClickListener(new RegisterUsernameClickListener(this));
		lookPwdButton.setOnClickListener(new RegisterPasswordToggleListener(this));
	}

	private void initData() {
	}

	// 供本类之外的发送验证码监听器调用
	static void startVerifyCodeRequest(RegisterActivity activity, String phone) {
		activity.requestVerifyCode(phone);
	}

	/**
	 * 请求获取验证码
	 */
	void requestVerifyCode(String phone) {

		RegCaptchaForm captchaForm = new RegCaptchaForm();
		captchaForm.setPhone_number(phoneNumber);
		// Every code request from this page sends sms_type "1" and is_regist "1".
		captchaForm.setSms_type("1");
		captchaForm.setIs_regist("1");

		// 根据用户填写的手机号去请求验证码
		ApiRequests.postJson(
				"https://api.lending.example:9004/appServ/verifycode/1.0/getVerifyCode",
				captchaForm, new GetVerifyCodeHandler(self, true));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RegisterCheckActivity's request code is handled. Null data, or any backValue other
		// than "success", leaves this page open.
		switch (requestCode) {
			case RegisterCheckActivity.REGISTER_REQUEST_CODE:
				if (data != null) {
					String backValue = data.getStringExtra("backValue");
					if ("success".equals(backValue)) {
						finishWithResult(backValue);
					}
				}
				break;
	
			default:
				break;
		}
	}

	/**
	 * Result code 200 plus the phone number lets the caller learn which number was registered.
	 */
	private void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		intent.putExtra("phone_number", phoneNumber);
		setResult(200, intent);
		this.finish();
	}

	/**
	 * 下一步：校验输入并提交注册
	 */
	private class NextStepClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self,
					self.getClass().getName() + "#" + "下一步");

			// 手机号
			phoneNumber = usernameEdit.getText().toString();
			// Checks run in this order: phone blank, phone format, code blank, password blank,
			// agreement. The first failure shows its hint and stops the click.
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.register_hint_username);
				return;
			}
			// 判断是否手机号
			if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.register_hint_username_format);
				return;
			}

			// 验证码
			String captchaCode = captchaEdit.getText().toString();
			if (AgentUtils.isBlank(captchaCode)) {
				showShortToast(R.string.register_hint_captcha);
				return;
			}

			// 密码
			password = passwordEdit.getText().toString();

			if (AgentUtils.isBlank(password)) {
				showShortToast(R.string.register_hint_password);
				return;
			}
			if (!agreeCheckBox.isChecked()) {
				showShortToast(R.string.register_hint_license);
				return;
			}

			// 提交注册Http请求
			submitRegister(phoneNumber, password, captchaCode, codeId);
		}
	}

	/**
	 * 提交注册Http请求
	 * 
	 * @param phoneNumber
	 *            手机号
	 * @param password
	 *            密码
	 * @param captchaCode
	 *            验证码
	 * @param codeId
	 *            唯一表示
	 */
	private void submitRegister(String phoneNumber, String password,
			String captchaCode, String codeId) {

		RegSubmitForm register = new RegSubmitForm();
		register.setPhone_number(phoneNumber);
		// The password goes through MD5.encryptToMD5 before it enters the form, and the same call
		// is applied again when RegisterHandler caches the user model.
		register.setUser_login_pwd(MD5.encryptToMD5(password));
		register.setPhone_code(captchaCode);
		register.setCode_id(codeId);
		// Both external account fields are sent as empty strings and are cached empty as well.
		register.setExternal_kbn("");
		register.setExternal_account_no("");
		// 得到设备的token
		register.setDevice_token(UmengRegistrar.getRegistrationId(this));
		// 注册请求
		ApiRequests.postJson(
				"https://api.lending.example:9004/appServ/regist/1.0/userRegist",
				register, new RegisterHandler(self, true));
	}

	/**
	 * 注册Http请求
	 */
	private class RegisterHandler extends LoadingJsonResponseHandler {

		public RegisterHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		/**
		 * Unlike the other handlers, this one overrides onSuccess so it can read the response
		 * headers as well as the JSON body.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

			super.onSuccess(statusCode, headers, response);
			if ("200".equals((ApiRequests.getResultCode(response)))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {

					UserModel userModel = new UserModel();
					userModel.setUser_id(ApiRequests.getStringField(response,
							"user_id"));
					userModel.setUser_broker_role(ApiRequests.getStringField(
							response, "user_broker_role"));
					userModel.setPhone_number(phoneNumber);
					userModel.setPassword(MD5.encryptToMD5(password));
					userModel.setExternal_account_no("");
					userModel.setExternal_kbn("");
					// http返回数据中获得accesstoken
					for (Header header : headers) {
						if ("accesstoken".equals(header.getName())) {
							userModel.setAccess_token(header.getValue());
						}
					}
					// 缓存logintime, 此时表明已经登录
					long timeMill = Calendar.getInstance().getTimeInMillis();
					userModel.setLoginTime(Long.toString(timeMill));

					// 缓存登录用户信息
					AgentSharedPreferences.saveUserInfo(RegisterActivity.this, userModel);
					// 设置成功后，从当前时间开始计算通知
					AgentSharedPreferences.setLastNotifyTime(RegisterActivity.this, timeMill);

					// 设置token
					AgentSharedPreferences.doSetAccessToken(RegisterActivity.this, userModel.getAccess_token(), userModel.getUser_id());
					// The token is stored both in preferences for this user id and on the
					// application object.
					AgentApplication.get().setAccess_token(userModel.getAccess_token());
					// 设置userId
					AgentSharedPreferences.setCurrentUser(RegisterActivity.this, userModel.getUser_id());
					// 欢迎信息
					showLongToast(ApiRequests.getMessage(response));
					// 进入主页面
					startHomePage();
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {

			super.onJsonFailure(e, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 获取验证码Http请求
	 */
	class GetVerifyCodeHandler extends LoadingJsonResponseHandler {
		final RegisterActivity owner = RegisterActivity.this;

		public GetVerifyCodeHandler(Context context, boolean isShow) {
			super(context, isShow);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {

			super.onJsonSuccess(response);
			if ("200".equals((ApiRequests.getResultCode(response)))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// 获取随机的code_id
					codeId = ApiRequests.getStringField(response, "code_id");

					showShortToast(ApiRequests.getMessage(response));

					// 进行计时，并修改发送验证码按钮的状态
					CodeCountDownTimer codeCountDownTimer = new CodeCountDownTimer(this,
							1000 * 60,

							1000);
					codeCountDownTimer.start();
					sendCaptchaButton.setEnabled(false);
					// Setting captchaSent stops the text watcher from re-enabling the button while
					// the countdown runs.
					captchaSent = true;
					captchaEdit.requestFocus();
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable e, JSONObject errorResponse) {

			super.onJsonFailure(e, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	private class UsernameTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			// Only an exact length of 11 enables the button; 10 characters, for example, disable
			// it. After captchaSent turns true, typing no longer changes the button.
			if (!captchaSent) {
				if (s.length() == 11) {
					sendCaptchaButton.setEnabled(true);
				} else {
					sendCaptchaButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * 点击弹出协议/隐私政策的点击事件
	 */
	private class AgreementClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self,
					self.getClass().getName() + "#" + "showLicense");

			Intent intent = new Intent();
			// One listener class serves both links and picks the target page by view id; any other
			// id does nothing.
			switch (v.getId()) {
				case R.id.activity_register_txt_license:
					intent.setClass(RegisterActivity.this, WebLicenseActivity.class);
					startActivityForResult(intent, WebLicenseActivity.LICENSE_CODE);
					break;
				case R.id.activity_register_txt_privacy:
					intent.setClass(RegisterActivity.this, WebPrivacyActivity.class);
					startActivityForResult(intent, WebPrivacyActivity.PRIVACY_CODE);
					break;
			}
		}
	}
}
