/*
 * Changes the user's trade password after SMS verification. On open it takes the phone number and
 * a code id from the Intent and starts a 60-second countdown that locks the resend button. A tap
 * on that button asks the server for a new code of SMS type "3", restarts the countdown and stores
 * the returned code_id. Submit checks the captcha, the password length and the confirmation, then
 * posts MD5 hashes of both passwords with the captcha, code id and phone number. Success closes
 * the screen with result 200, and a 401 code opens the login screen.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.form.ResetDealPswForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.umeng.a.g;

import org.json.JSONObject;

/**
 * ChangeDealPasswordActivity:修改交易密码
 * 
 * 
 */
public class ChangeDealPasswordActivity extends BaseActivity {

	/**
	 * callback request code
	 */
	public static final int REQUEST_CODE = 11805;

	// ======header views======
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	// // ======data views ======
		private EditText passwordEdit;
		private EditText confirmPasswordEdit;

	/**
	 * =======submit button===========
	 */
	private Button submitButton;

	// data
	private String userId = null;
	/**
	 * password, confirmPassword and captcha are overwritten from the fields on each submit. codeId
	 * starts from the Intent and is replaced by each successful code request.
	 */
	private String password = null;
	private String confirmPassword = null;
	private String captcha = null;
	private String codeId = null;
	private String phoneNumber = null;

	// ======data views ======
	/**
	 * 验证码按钮
	 */
	private TextView captchaButton;
	/**
	 * 验证码
	 */
	private EditText captchaEdit;

	/**
	 * 倒计时Timer
	 */
	private CaptchaCountDownTimer captchaTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_deal_password);

		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭页面时停止验证码倒计时
		captchaTimer.cancel();
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_change_deal_password_btn_back);
		passwordEdit = (EditText) findViewById(R.id.activity_change_deal_password_edit_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.activity_change_deal_password_edit_password_confirm);
		submitButton = (Button) findViewById(R.id.activity_change_deal_password_btn_ok);
		captchaButton = (TextView) findViewById(R.id.activity_change_deal_password_btn_get_capcha);
		captchaEdit = (EditText) findViewById(R.id.activity_change_deal_password_edit_captcha);
	}

	/**
	 * 初始化视图监听器
	 */
	private void initListeners() {
		setBackButton(backButton);
		submitButton.setOnClickListener(new SubmitClickListener());
		captchaButton.setOnClickListener(new CaptchaClickListener());
	}

	private void initData() {

		phoneNumber = getIntent().getStringExtra("phone_number");
		codeId = getIntent().getStringExtra("code_id");

		// 初始化时就启动倒计时
		captchaButton.setEnabled(true);
		if (captchaTimer == null) {
			// The countdown runs 60000 ms in total with a tick every 1000 ms.
			captchaTimer = new CaptchaCountDownTimer(60000, 1000);
		}
		captchaTimer.start();
	}

	/**
	 * 界面关闭<br>
	 */
	private void finishWithSuccess() {
		// The caller receives result code 200 and an Intent with no extras.
		setResult(200, new Intent());
		finish();
	}

	private class CaptchaCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {#start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			captchaButton.setEnabled(true);
			// The button is re-enabled once the countdown ends, so a new code can be requested.
			captchaButton.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			captchaButton.setEnabled(false);
			// Integer division truncates, so 45800 ms left shows "45秒".
			captchaButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	private class CaptchaClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#验证码");

			// The phone number comes only from the Intent. A blank or non-mobile value stops here
			// with a toast, and the countdown is left as it is.
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username);
			} else if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username_format);
			} else {
				RegCaptchaForm form = new RegCaptchaForm();
				form.setPhone_number(phoneNumber);
				// 修改交易密码短信
				form.setSms_type("3");
				ApiRequests.postJson("https://api.example:9004/appServ/verifycode/1.0/getVerifyCode", form, new CaptchaResponseCallback(self, true));
				if (captchaTimer == null) {
					captchaTimer = new CaptchaCountDownTimer(60000, 1000);
				}
				// The countdown restarts right after sending, before the reply arrives, so the
				// button stays locked even when the request fails.
				captchaTimer.start();
			}

		}
	}

	private class CaptchaResponseCallback extends LoadingJsonResponseHandler {

		public CaptchaResponseCallback(Context context, boolean isShowLoading) {
			super(context, isShowLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			String code = ApiRequests.getResultCode(response);
			if ("200".equals(code)) {
				// The new code id replaces the one from the Intent and is sent with the next
				// submit.
				codeId = ApiRequests.getStringField(response, "code_id");
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorObject) {
			super.onJsonFailure(error, errorObject);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 提交新的交易密码<br>
	 */
	private class SubmitClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#交易密码");
			// get captcha
			captcha = captchaEdit.getText().toString();
			// Checks run in a fixed order and stop at the first failure: captcha present, password
			// present, password at least 6 characters, confirmation present, confirmation equal to
			// the password.
			if (AgentUtils.isBlank(captcha)) {
				showShortToast(R.string.find_password_hint_captcha);
				return;
			}
			// get password
			password = passwordEdit.getText().toString();
			if (AgentUtils.isBlank(password)) {
				showShortToast(R.string.change_password_hint_password);
				return;
			}
			if (password.length() < 6) {
				showShortToast(R.string.common_password_format_warn);
				return;
			}
			confirmPassword = confirmPasswordEdit.getText().toString();
			if (AgentUtils.isBlank(confirmPassword)) {
				showShortToast(R.string.change_password_hint_password_confirm);
				return;
			}
			if (!password.equals(confirmPassword)) {
				showShortToast(R.string.change_password_password_confirm_warn);
				return;
			}

			ResetDealPswForm form = new ResetDealPswForm();
			UserModel user = AgentSharedPreferences.getUserInfo(ChangeDealPasswordActivity.this);
			userId = user.getUser_id();
			form.setUser_id(userId);
			// Both password fields are hashed with MD5 before they are put in the form; the plain
			// text is not set on it.
			form.setTrade_pwd(MD5.encryptToMD5(password));
			form.setAgain_trade_pwd(MD5.encryptToMD5(confirmPassword));
			form.setPhone_code(captcha);
			form.setCode_id(codeId);
			form.setPhone_number(phoneNumber);
			ApiRequests.postJson("https://api.example:9004/appServ/tradepwd/1.0/makeUserTradePwdInfo", form, new SetDealPasswordCallback(self, true));
		}
	}

	private class SetDealPasswordCallback extends LoadingJsonResponseHandler {

		public SetDealPasswordCallback(Context context, boolean isShowLoading) {
			super(context, isShowLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);

			String code = ApiRequests.getResultCode(response);
			if ("200".equals(code)) {
				String result = ApiRequests.getStringField(response, "result");
				// Success needs code 200 and result "1". The screen then closes through
				// finishWithSuccess, while any other result only shows the server message.
				if ("1".equals(result)) {
					showShortToast(ApiRequests.getMessage(response));
					finishWithSuccess();
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else if ("401".equals(ApiRequests.getResultCode(response))) {
				showShortToast(ApiRequests.getStringField(response, "result_message"));
				Intent intent = new Intent();
				intent.setClass(ChangeDealPasswordActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject errorObject) {
			super.onJsonFailure(error, errorObject);
			showShortToast(R.string.common_network_unreachable);
		}

	}

}
