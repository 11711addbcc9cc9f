/*
 * Lets a user bind a phone number, or shows the number already bound. On create, the stored user
 * decides the mode: with no stored number the input form is shown; otherwise the form is hidden
 * and the bound number is fetched from the server and displayed. Binding takes two requests in
 * order. The captcha request returns a code id that is kept in a field, and the bind request sends
 * that id with the phone number and the typed code. A successful bind saves the number into the
 * stored user and ends the activity with a "success" result, while a 401 from the server opens the
 * login screen.
 */
package com.alvazo.p2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.MobileBindForm;
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;

import org.json.JSONObject;

/**
 * 重新绑定手机号
 */
public class MobileBindActivity extends BaseActivity{
	public static final int MOBILE_BIND_REQUEST_CODE = 12600 ;
	
	private ImageButton backButton;
	private Button okButton;
	private EditText phoneEdit;
	private TextView captchaButton;
	private EditText captchaEdit;
	private LinearLayout inputLayout;
	private LinearLayout showLayout;
	private TextView phoneText;
	private CaptchaCountDownTimer countDownTimer;//验证码倒计时
	/**
	 * Stored user read in loadBoundPhone; it stays null when nothing is stored.
	 */
	private UserModel userModel;
	
	private String savedText = null;
	private String captchaCode = null;
	/**
	 * captchaCode and phoneNumber are overwritten from the inputs on each click. codeId stays null
	 * until CaptchaCallback stores the id from a successful captcha response, and the bind form
	 * sends whatever value it holds at that moment.
	 */
	private String codeId = null;
	private String phoneNumber = null;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_bind);
		initViews();
		setListeners();
		// Must run after initViews, because it toggles the views that initViews looked up.
		loadBoundPhone();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 关闭页面时停止验证码倒计时
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_mobile_bind_btn_back);
		okButton = (Button) findViewById(R.id.activity_mobile_bind_btn_ok);
		phoneEdit = (EditText) findViewById(R.id.activity_mobile_bind_edit_username);
		captchaButton = (TextView) findViewById(R.id.activity_mobile_bind_btn_get_capcha);
		captchaEdit = (EditText) findViewById(R.id.activity_mobile_bind_edit_captcha);
		showLayout = (LinearLayout) findViewById(R.id.activity_mobile_bind_llyt_show);
		inputLayout = (LinearLayout) findViewById(R.id.activity_mobile_bind_llyt_input);
		
		phoneText = (TextView) findViewById(R.id.activity_mobile_bind_txt_username);
	}
	
	private void setListeners() {
		setBackButton(backButton);
		okButton.setOnClickListener(new BindClickListener());
		captchaButton.setOnClickListener(new CaptchaClickListener());
		phoneEdit.addTextChangedListener(new PhoneTextWatcher());
	}
	
	private void loadBoundPhone() {
		userModel = AgentSharedPreferences.getUserInfo(this);
		// Either no stored user or a blank stored number counts as unbound.
		if (userModel == null || AgentUtils.isBlank(userModel.getPhone_number())) {
			//没有绑定手机号，直接绑定
			okButton.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.VISIBLE);
			showLayout.setVisibility(View.GONE);
			captchaButton.setText(getResources().getString(R.string.find_password_btn_send_captcha));
			captchaButton.setEnabled(true);
		}else {
			okButton.setVisibility(View.GONE);
			inputLayout.setVisibility(View.GONE);
			showLayout.setVisibility(View.VISIBLE);
			MobileBindForm form = new MobileBindForm();
			form.setUser_id(userModel.getUser_id());
			// The request asks by user id only; PhoneNumberCallback writes the answer into the
			// stored user and into phoneText.
			ApiRequests.postJson("https://app.lending.example:9004/appServ/phonenumber/1.0/getPhoneNumber", form, new PhoneNumberCallback(self, true));
		}
	}
	
	private void finishWithResult(String backValue){
		Intent intent = new Intent();
		intent.putExtra("backValue", backValue);
		// Callers always get result code 200, with the outcome in the backValue extra.
		setResult(200, intent);
		finish();
	}
	
	
	private class BindClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#绑手机");
			// Checks run in order: blank phone, then mobile format, then blank code. The first
			// failure shows its hint and nothing is sent.
			phoneNumber = phoneEdit.getText().toString();
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username);
			} else if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username_format);
			} else {
				captchaCode = captchaEdit.getText().toString();
				if (AgentUtils.isBlank(captchaCode)) {
					showShortToast(R.string.find_password_hint_captcha);
				} else {
					MobileBindForm form = new MobileBindForm();
					// userModel comes from loadBoundPhone and is null when no user is stored; the
					// server then answers 401 and the user is sent to log in.
					form.setUser_id(userModel == null ? null : userModel.getUser_id());
					form.setPhone_number(phoneNumber);
					form.setPhone_code(captchaCode);
					// codeId comes from the last successful captcha response.
					form.setCode_id(codeId);
					ApiRequests.postJson("https://app.lending.example:9004/appServ/phoneapprove/1.0/makePhoneApprove", form, new PhoneApproveCallback(self, true));
				}
			}
		}

	}
	
	private class CaptchaClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			com.umeng.a.g.b(self, self.getClass().getName() + "#验证码");
			phoneNumber = phoneEdit.getText().toString();
			if (AgentUtils.isBlank(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username);
			} else if (!AgentUtils.isMobile(phoneNumber)) {
				showShortToast(R.string.find_password_hint_username_format);
			} else {
				RegCaptchaForm form = new RegCaptchaForm();
				form.setPhone_number(phoneNumber);
				form.setSms_type("1");
				ApiRequests.postJson("https://app.lending.example:9004/appServ/verifycode/1.0/getVerifyCode", form, new CaptchaCallback(self, true));
				// The timer is created once and restarted on each send, running 60 000 ms in 1 000
				// ms steps. It starts as soon as the request is posted, without waiting for the
				// reply, so the button stays locked for the countdown even if the send fails.
				if (countDownTimer == null) {
					countDownTimer = new CaptchaCountDownTimer(60 * 1000, 1000);
				}
				countDownTimer.start();
			}
		}
	}
	
	private class PhoneNumberCallback extends LoadingJsonResponseHandler {
		public PhoneNumberCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			// Only a result code of 200 with result "1" changes stored data; any other answer just
			// shows the server's message.
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))){
					String phoneNum = ApiRequests.getStringField(response, "phone_number");
					UserModel model = AgentSharedPreferences.getUserInfo(MobileBindActivity.this);
					model.setPhone_number(phoneNum);
					AgentSharedPreferences.saveUserInfo(MobileBindActivity.this, model);
					phoneText.setText(phoneNum);
				}else{
					showShortToast(ApiRequests.getMessage(response));
				}
			}else if("401".equals(ApiRequests.getResultCode(response))){
				showShortToast(ApiRequests.getStringField(response, "result_message"));
				Intent intent = new Intent();
				intent.setClass(MobileBindActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Login opens with CLEAR_TOP and SINGLE_TOP under request code 10300;
				// PhoneApproveCallback repeats the same 401 handling.
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject response) {
			super.onJsonFailure(error, response);
			// Any failure reported here only shows a generic network toast and changes no state.
			showShortToast(R.string.common_network_unreachable);
		}

	}
	
	private class PhoneApproveCallback extends LoadingJsonResponseHandler {

		public PhoneApproveCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					UserModel model = AgentSharedPreferences.getUserInfo(MobileBindActivity.this);
					// The stored number is taken from the response, not from the edit box.
					model.setPhone_number(ApiRequests.getStringField(response,"phone_number"));
					AgentSharedPreferences.saveUserInfo(MobileBindActivity.this, model);
					showLongToast(ApiRequests.getMessage(response));
					// Finishing here hands "success" back to the caller.
					finishWithResult("success");
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			}else if("401".equals(ApiRequests.getResultCode(response))){
				showShortToast(ApiRequests.getStringField(response, "result_message"));
				Intent intent = new Intent();
				intent.setClass(MobileBindActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject response) {
			super.onJsonFailure(error, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}

	
	private class CaptchaCallback extends LoadingJsonResponseHandler {

		public CaptchaCallback(Context context, boolean showDialog) {
			super(context, showDialog);
		}

		@Override
		public void onJsonSuccess(JSONObject response) {
			super.onJsonSuccess(response);
			if ("200".equals(ApiRequests.getResultCode(response))) {
				if ("1".equals(ApiRequests.getStringField(response, "result"))) {
					// Kept for the bind request; until this runs, the bind form carries a null
					// code id.
					codeId = ApiRequests.getStringField(response, "code_id");
				} else {
					showShortToast(ApiRequests.getMessage(response));
				}
			} else {
				showShortToast(ApiRequests.getMessage(response));
			}
		}

		@Override
		public void onJsonFailure(Throwable error, JSONObject response) {
			super.onJsonFailure(error, response);
			showShortToast(R.string.common_network_unreachable);
		}
	}
	
	private class PhoneTextWatcher implements TextWatcher {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The button is enabled only while the text is a valid mobile number. While the
			// countdown runs, each tick disables it again.
			if (AgentUtils.isBlank(s.toString()) || !AgentUtils.isMobile(s.toString())) {
				captchaButton.setEnabled(false);
			} else {
				captchaButton.setEnabled(true);
			}
		}

	}
	
	
	private class CaptchaCountDownTimer extends CountDownTimer{

		public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// After the full minute the button is enabled again with a resend label.
			captchaButton.setEnabled(true);
			captchaButton.setText("重新发送");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			captchaButton.setEnabled(false);
			// Integer division truncates, so 59 400 ms left shows as 59.
			captchaButton.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	
	
}
