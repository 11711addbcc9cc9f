/*
 * Second step of password recovery: it reads the phone number, code_id and user_id passed in the
 * intent, lets the user enter and confirm a new password plus the SMS code, and posts a reset
 * request. The first screen has already sent a code, so a 60-second countdown starts on entry and
 * keeps the resend button disabled. A resend posts a new code request and restarts the countdown,
 * and its reply replaces codeId, so the reset form always carries the latest id. A successful
 * reset clears the stored user info and finishes with backValue "success", which lets the first
 * screen close as well.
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
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.form.ResetPasswordForm;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.umeng.a.g;

import org.apache.http.Header;
import org.json.JSONObject;

public class FindPasswordActivity2 extends BaseActivity {

	/**
	 * The first screen starts this activity with this request code and matches on it in its
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_RESET_PASSWORD = 10402;

	private ImageButton backButton;
	private Button nextButton;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private TextView getCaptchaButton;
	private EditText captchaInput;
	private TextView helpText;
	private TextView bindPhoneText;

	private String userId = null;
	private String newPassword = null;
	private String confirmPassword = null;
	private String captcha = null;
	/**
	 * Starts as the id from the first screen; each successful resend overwrites it.
	 */
	private String codeId = null;
	private String phoneNumber = null;

	/**
	 * Created in initData during onCreate, before any click or onDestroy can happen.
	 */
	private CaptchaCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password2);
		bindViews();
		setListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭页面时停止验证码倒计时
		countDownTimer.cancel();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_find_password2_btn_back);
		nextButton = (Button) findViewById(R.id.activity_find_password2_btn_next);
		newPasswordInput = (EditText) findViewById(R.id.activity_find_password2_edit_new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.activity_find_password2_edit_new_password_confirm);
		getCaptchaButton = (TextView) findViewById(R.id.activity_find_password2_btn_get_capcha);
		captchaInput = (EditText) findViewById(R.id.activity_find_password2_edit_captcha);
		helpText = (TextView) findViewById(R.id.activity_find_password2_help);
		bindPhoneText = (TextView) findViewById(R.id.activity_find_password2_btn_other);
	}

	private void setListeners() {
		setBackButton(backButton);
		nextButton.setOnClickListener(new ResetClickListener());
		getCaptchaButton.setOnClickListener(new GetCaptchaClickListener());
		helpText.setOnClickListener(new HelpClickListener());
	}

	private void initData() {
		phoneNumber = getIntent().getStringExtra("phone_number");
		codeId = getIntent().getStringExtra("code_id");
		userId = getIntent().getStringExtra("user_id");

		// 进入页面时验证码已发送，开始倒计时
		getCaptchaButton.setEnabled(false);
		// Replaces the placeholder "绑定手机" in the layout text with the number the code was sent to.
		bindPhoneText.setText(bindPhoneText.getText().toString().replace("绑定手机", phoneNumber));
		// The resend button is enabled only after onFinish, so the timer is started again only
		// once the previous countdown has ended.
		if (countDownTimer == null) {
			countDownTimer = new CaptchaCountDownTimer(60000, 1000);
		}
		countDownTimer.start();
	}

	private void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		intent.putExtra("phone_number", phoneNumber);
		setResult(200, intent);
		finish();
	}

	class HelpClickListener implements View.OnClickListener {
		final FindPasswordActivity2 activity = FindPasswordActivity2.this;

		private HelpClickListener() {
		}

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#验证码");
			// The dialog's dial button is handled by a FindPasswordCallClickListener that receives
			// this listener instance.
			showAlertWithButton(R.string.personal_center_label_call_warn,
					R.string.personal_center_label_call_dail, new FindPasswordCallClickListener(this));
		}
	}

	/**
	 * 重置密码
	 */
	private class ResetClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#改密码");
			newPassword = newPasswordInput.getText().toString();
			// Checks run in this order: password present, at least 6 characters, confirmation
			// present, both equal, code present. The first failure shows its toast and stops; for
			// example, "abc12" fails the length check before the confirmation is read.
			if (AgentUtils.isBlank(newPassword)) {
				showShortToast(R.string.find_password_hint_password);
			} else if (newPassword.length() < 6) {
				showShortToast(R.string.common_password_format_warn);
			} else {
				confirmPassword = confirmPasswordInput.getText().toString();
				if (AgentUtils.isBlank(confirmPassword)) {
					showShortToast(R.string.find_password_hint_password_confirm);
				} else {
					if (!newPassword.equals(confirmPassword)) {
						showShortToast(R.string.find_password_password_confirm_warn);
					} else {
						captcha = captchaInput.getText().toString();
						if (AgentUtils.isBlank(captcha)) {
							showShortToast(R.string.find_password_hint_captcha);
						} else {
							ResetPasswordForm form = new ResetPasswordForm();
							form.setUser_id(userId);
							// Both password fields are sent as MD5 digests. They were checked
							// equal above, so the server receives the same hash twice.
							form.setUser_login_pwd(MD5.encryptToMD5(newPassword));
							form.setUser_again_login_pwd(MD5.encryptToMD5(confirmPassword));
							form.setPhone_code(captcha);
							// Whichever codeId arrived last is sent, whether it came from the
							// first screen or from a resend.
							form.setCode_id(codeId);
							form.setPhone_number(phoneNumber);
							ApiRequests.postJson("https://app-server.example:9004/appServ/loginpwd/1.0/initLoginPwdInfo", form,
									new ResetPasswordResponseHandler(self, true));
						}
					}
				}
			}
		}
	}

	/**
	 * 重置密码回调
	 */
	private class ResetPasswordResponseHandler extends LoadingJsonResponseHandler {

		public ResetPasswordResponseHandler(final Context context, boolean showDialog) {
			super(context, showDialog);
		}

		/**
		 * Unlike the two code handlers, this one overrides the onSuccess variant that also
		 * receives the HTTP status and headers.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			super.onSuccess(statusCode, headers, response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				// On result code "200" with result "1", the server message is shown as a long
				// toast, the stored user info is cleared, and the screen finishes with "success".
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					showLongToast(ApiRequests.getMessage(response));
					if (!"0".equals(ApiRequests.getStringField(response, "result"))) {
						AgentSharedPreferences.clearUserInfo(FindPasswordActivity2.this);
						finishWithResult("success");
					}
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(final Throwable error, final JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * 获取验证码
	 */
	private class GetCaptchaClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#验证码");
			// phoneNumber comes from the intent rather than from typing, so these checks catch a
			// missing or malformed extra.
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username);
			} else if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username_format);
			} else {
				RegCaptchaForm form = new RegCaptchaForm();
				form.setPhone_number(phoneNumber);
				form.setSms_type("2"); // 找回密码
				// 发送验证码
				ApiRequests
						.postJson("https://app-server.example:9004/appServ/verifycode/1.0/getVerifyCode", form,
								new SendCodeResponseHandler(self, true));
				// The countdown starts as soon as the request is posted, without waiting for the
				// reply, so the button stays disabled even if sending fails.
				if (countDownTimer == null) {
					countDownTimer = new CaptchaCountDownTimer(60000, 1000);
				}
				countDownTimer.start();
			}
		}
	}

	/**
	 * 重新发送验证码回调
	 */
	private class SendCodeResponseHandler extends LoadingJsonResponseHandler {

		public SendCodeResponseHandler(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(final JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// Only a successful reply replaces codeId; on failure the previous id stays in
					// use.
					codeId = ApiRequests.getStringField(response, "code_id");
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(final Throwable error, final JSONObject errorResponse) {
			super.onJsonFailure(error, errorResponse);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	/**
	 * Drives the resend button: while counting it is disabled and shows the seconds left, and at
	 * the end it is enabled again with a resend label.
	 */
	private class CaptchaCountDownTimer extends CountDownTimer {

		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCaptchaButton.setEnabled(true);
			getCaptchaButton.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCaptchaButton.setEnabled(false);
			// Integer division truncates, so 59999 ms remaining shows "59秒".
			getCaptchaButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
