/*
 * First step of password recovery: it takes a phone number, checks it, asks the server to text a
 * verification code, and on success opens FindPasswordActivity2 with the returned code_id and
 * user_id and the entered number. NextClickListener validates the input and posts the request, and
 * SendCodeResponseHandler acts on the reply. When the second screen reports "success" through
 * onActivityResult, this screen finishes as well and passes that result and the phone number back
 * to its own caller.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alvazo.app.R;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.utils.AgentUtils;
import com.umeng.a.g;

import org.json.JSONObject;

public class FindPasswordActivity1 extends BaseActivity {

	/**
	 * Request code for callers that start this screen for a result; nothing in this class reads
	 * it.
	 */
	public static final int REQUEST_CODE_FIND_PASSWORD = 10401;

	private EditText usernameInput;
	private ImageButton backButton;
	private Button nextButton;

	/**
	 * Captured on each next-button press and later handed back to the caller by finishWithResult.
	 */
	private String phoneNumber = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password1);
		bindViews();
		setListeners();
		initData();
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.activity_find_password1_btn_back);
		nextButton = (Button) findViewById(R.id.activity_find_password1_btn_next);
		usernameInput = (EditText) findViewById(R.id.activity_find_password1_edit_username);
	}

	private void setListeners() {
		setBackButton(backButton);
		nextButton.setOnClickListener(new NextClickListener());
	}

	private void initData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the reset screen's request code is handled, and resultCode is ignored. The second
		// screen sets 200 rather than RESULT_OK, so the outcome is read from the backValue extra.
		switch (requestCode) {
		case FindPasswordActivity2.REQUEST_CODE_RESET_PASSWORD:
			if (null != data) {
				String value = data.getStringExtra("backValue");
				// Any other value or a missing extra leaves this screen open, so the user can try
				// again.
				if ("success".equals(value)) {
					finishWithResult(value);
				}
			}
			break;
		}
	}

	private void finishWithResult(String result) {
		Intent intent = new Intent();
		intent.putExtra("backValue", result);
		intent.putExtra("phone_number", phoneNumber);
		// 200 matches the result code FindPasswordActivity2 uses, so callers must check backValue
		// rather than compare with RESULT_OK.
		setResult(200, intent);
		finish();
	}

	private class NextClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			g.b(self, self.getClass().getName() + "#下一步");
			// Stored before validation so that finishWithResult returns exactly the text entered.
			phoneNumber = usernameInput.getText().toString();
			// Blank is checked before format, so only a number that passes both reaches the
			// network. For example, an empty field shows the username hint and sends nothing.
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username);
			} else if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username_format);
			} else {
				RegCaptchaForm form = new RegCaptchaForm();
				form.setPhone_number(phoneNumber);
				// The same type "2" is sent when the second screen asks for a new code.
				form.setSms_type("2"); // 找回密码
				// 发送验证码
				ApiRequests
						.postJson("https://app-server.example:9004/appServ/verifycode/1.0/getVerifyCode", form,
								new SendCodeResponseHandler(self, true));
			}
		}
	}

	/**
	 * 发送验证码回调
	 */
	private class SendCodeResponseHandler extends LoadingJsonResponseHandler {

		public SendCodeResponseHandler(final Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(final JSONObject response) {
			super.onJsonSuccess(response);
			// Moving on needs both result code "200" and result "1"; any other reply shows the
			// server message and the user stays here.
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					Intent intent = new Intent();
					intent.setClass(FindPasswordActivity1.this, FindPasswordActivity2.class);
					intent.putExtra("code_id", ApiRequests.getStringField(
							response, "code_id"));
					intent.putExtra("user_id", ApiRequests.getStringField(
							response, "user_id"));
					// The number is read from the field again when the reply arrives, rather than
					// from phoneNumber.
					intent.putExtra("phone_number",
							FindPasswordActivity1.this.usernameInput.getText()
									.toString());
					// Started for a result so that a successful reset comes back through
					// onActivityResult and closes this screen too.
					startActivityForResult(intent,
							FindPasswordActivity2.REQUEST_CODE_RESET_PASSWORD);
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
			// Every failure gets the same network-unreachable toast; no error detail is shown.
			showShortToast(R.string.common_network_unreachable);
		}
	}
}
