/*
 * Second step of phone registration. The launching intent supplies the phone number, password,
 * code id and a message, and a 60-second countdown starts at once, keeping the resend control
 * disabled. The user can request a new SMS code, which replaces codeId with the server's newer
 * code_id, or submit the typed code together with the MD5 hash of the password. On a fully
 * successful reply the new user, the access token from the response header and the login time are
 * stored in shared preferences and the application object. The screen then finishes with result
 * code 200. The listeners and handlers are inner classes that share the activity's fields.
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
import com.alvazo.p2b.form.RegCaptchaForm;
import com.alvazo.p2b.form.RegSubmitForm;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentApplication;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.alvazo.p2b.activity.base.BaseActivity;
import com.umeng.a.g;
import com.umeng.message.UmengRegistrar;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * @説明 本类为注册验证码页
 */
public class RegisterCheckActivity extends BaseActivity { 

    public final static int REGISTER_REQUEST_CODE = 10502;
    private ImageButton backButton;
    private Button submitButton;
    private TextView captchaButton;
    private EditText phoneCodeEdit;
    private TextView notReceiveButton;
    private TextView otherButton;
    /**
     * Created lazily and then reused: calling start() again on the same instance restarts it from
     * the full 60 seconds instead of adding a second timer.
     */
    private CaptchaCountDownTimer countDownTimer;
    private String phoneNumber = null;
    private String password = null;
    private String phoneCode = null;
    /**
     * Starts as the id passed in by the previous screen, is replaced by each successful resend,
     * and is sent on submit to pair the typed code with the SMS that was sent.
     */
    private String codeId = null;
    private String message = null;
    private String placeholderText = "";
    private String placeholderText2 = "";
    /**
     * Read only when the user submits, so it holds the registration id current at that moment.
     */
    private String deviceToken;

    /**
     * @overview OnCreate 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_captcha);
        bindViews();
        bindListeners();
        // Must run after bindViews because it writes to otherButton and captchaButton.
        loadIntentData();
    }

    /**
     * Relies on loadIntentData in onCreate having created the timer, so countDownTimer is not null
     * here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭页面时停止验证码倒计时
        countDownTimer.cancel();
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.activity_register_captcha_btn_back);
        submitButton = (Button) findViewById(R.id.activity_register_captcha_btn_regist);
        captchaButton = (TextView) findViewById(R.id.activity_register_captcha_btn_get_capcha);
        phoneCodeEdit = (EditText) findViewById(R.id.activity_register_captcha_edit_captcha);
        notReceiveButton = (TextView) findViewById(R.id.activity_register_captcha_btn_not_receive);
        otherButton = (TextView) findViewById(R.id.activity_register_captcha_btn_other);
    }

    private void bindListeners() {
        setBackButton(backButton);
        submitButton.setOnClickListener(new SubmitClickListener());
        captchaButton.setOnClickListener(new CaptchaClickListener());
        // otherButton gets no listener; loadIntentData only sets its text.
        notReceiveButton.setOnClickListener(new ServiceClickListener());
    }

    private void loadIntentData() {
        phoneNumber = getIntent().getStringExtra("phone_number");
        password = getIntent().getStringExtra("password");
        codeId = getIntent().getStringExtra("code_id");
        message = getIntent().getStringExtra("message");
        otherButton.setText(message);
        // The previous screen has already had a code sent, so resend is disabled and the countdown
        // starts at once rather than waiting for a click.
        captchaButton.setEnabled(false);
        if (countDownTimer == null) {
            countDownTimer = new CaptchaCountDownTimer(60000, 1000);
        }
        countDownTimer.start();
    }

    class ServiceClickListener implements View.OnClickListener {
        final RegisterCheckActivity activity = RegisterCheckActivity.this;

        private ServiceClickListener() {
        }

        @Override
        public void onClick(View v) {
        	g.b(RegisterCheckActivity.this, RegisterCheckActivity.this.getClass().getName()+"#"+"客服");
            // The dialing listener receives this ServiceClickListener instance, not the activity.
            showAlertWithButton(R.string.personal_center_label_call_warn,
                    R.string.personal_center_label_call_dail,
                    new RegisterCheckCallListener(this));
        }
    }

    /**
     * Uses result code 200 rather than RESULT_OK (-1), so the caller must check for 200. The phone
     * number is returned alongside backValue.
     */
    private void finishWithResult(String backValue) {
        Intent it = new Intent();
        it.putExtra("backValue", backValue);
        it.putExtra("phone_number", phoneNumber);
        setResult(200, it);
        finish();
    }

    private class CaptchaClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	g.b(self, self.getClass().getName()+"#"+"注册验证码");
            // phoneNumber comes from the intent and cannot be edited here, so these checks only
            // catch a bad value handed over by the caller.
            if (AgentUtils.isBlank(phoneNumber)) {
                showShortToast(R.string.find_password_hint_username);
            } else if (!AgentUtils.isMobile(phoneNumber)) {
                showShortToast(R.string.find_password_hint_username_format);
            } else {
                RegCaptchaForm form = new RegCaptchaForm();
                form.setPhone_number(phoneNumber);
                form.setSms_type("1");
                ApiRequests.postJson("https://app.p2bservice.example:9004/marketAppServ/verifycode/1.0/getVerifyCode", form,
                        new CaptchaSendHandler(self, true));

                // The countdown starts right after the request is posted, not when it succeeds, so
                // the button stays disabled for 60 seconds even if sending fails.
                if (countDownTimer == null) {
                    countDownTimer = new CaptchaCountDownTimer(60000, 1000);
                }
                countDownTimer.start();
            }
        }
    }

    private class CaptchaSendHandler extends LoadingJsonResponseHandler {

        public CaptchaSendHandler(Context context, boolean isShow) {
            super(context, isShow);
        }

        @Override
        public void onJsonSuccess(JSONObject response) {
            super.onJsonSuccess(response);
            String resultCode = ApiRequests.getResultCode(response);
            // Success needs both a result code of "200" and a result field of "1". Otherwise the
            // server's message is shown and codeId keeps its previous value.
            if ("200".equals(resultCode)) { // 成功
                if ("1".equals(ApiRequests.getStringField(response, "result"))) {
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
            // On a network failure only a toast is shown; the countdown keeps running.
            showShortToast(R.string.common_network_unreachable);
        }
    }

    /**
     * 
     * @説明 本类为注册验证码发送按钮的倒计时类
     * @使用場面 用户在点击注册验证码发送按钮以后使用
     * @注意点 无 本类为倒计时类,使用的时候需要自己定义倒计时的时间.
     */
    private class CaptchaCountDownTimer extends CountDownTimer {

        public CaptchaCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The only place the resend control is re-enabled, once the full countdown has
            // elapsed.
            captchaButton.setEnabled(true);
            captchaButton.setText("重新发送");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            captchaButton.setEnabled(false);
            // Integer division truncates: with 45500 ms remaining the label reads "45秒".
            captchaButton.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	g.b(self, self.getClass().getName()+"#"+"注册提交");
            phoneCode = phoneCodeEdit.getText().toString();
            // Only blankness is checked; the code's length and format are left to the server.
            if (AgentUtils.isBlank(phoneCode)) {
                showShortToast(R.string.find_password_hint_captcha);
            } else {
            	deviceToken = UmengRegistrar.getRegistrationId(RegisterCheckActivity.this);
                RegSubmitForm form = new RegSubmitForm();
                form.setPhone_number(phoneNumber);
                // The password is hashed with MD5 before it goes into the form.
                form.setUser_login_pwd(MD5.encryptToMD5(password));
                form.setCode_id(codeId);
                form.setPhone_code(phoneCode);
                // External fields are sent empty on this phone path; SnsPasswordActivity posts to
                // the same endpoint with them filled in.
                form.setExternal_kbn("");
                form.setExternal_account_no("");
                form.setDevice_token(deviceToken);
                ApiRequests.postJson("https://app.p2bservice.example:9004/marketAppServ/regist/1.0/userRegist", form,
                        new RegisterResponseHandler(self, true));
            }
        }
    }

    /**
     * Overrides onSuccess rather than onJsonSuccess because the access token is read from the
     * response headers.
     */
    private class RegisterResponseHandler extends LoadingJsonResponseHandler {
        public RegisterResponseHandler(Context context, boolean isShow) {
            super(context, isShow);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)) { // 成功
                if ("1".equals(ApiRequests.getStringField(response, "result"))) {
                    UserModel user = new UserModel();
                    user.setUser_id(ApiRequests.getStringField(response, "user_id"));
                    user.setUser_broker_role(ApiRequests.getStringField(response, "user_broker_role"));
                    user.setPhone_number(phoneNumber);
                    user.setPassword(MD5.encryptToMD5(password));
                    user.setExternal_account_no("");
        			user.setExternal_kbn("");
                    // The header name must match "accesstoken" exactly. If several match, the last
                    // one wins; if none match, the token stays unset.
                    for (Header h : headers) {
                        if ("accesstoken".equals(h.getName())) {
                            user.setAccess_token(h.getValue());
                        }
                    }
                    // One timestamp serves both as the stored login time and as the last notify
                    // time.
                    long loginTime = Calendar.getInstance().getTimeInMillis();
                    user.setLoginTime(Long.toString(loginTime));
                    AgentSharedPreferences.saveUserInfo(RegisterCheckActivity.this, user);
                    AgentSharedPreferences.setLastNotifyTime(RegisterCheckActivity.this, loginTime);
                    // Stored after the user info, and also pushed into the application object, so
                    // later requests can use the token without reading preferences.
                    AgentSharedPreferences.doSetAccessToken(RegisterCheckActivity.this, user.getAccess_token(),
                            user.getUser_id());
                    AgentApplication.get().setAccess_token(user.getAccess_token());
                    AgentSharedPreferences.setCurrentUser(RegisterCheckActivity.this,
                            user.getUser_id());
                    showLongToast(ApiRequests.getMessage(response));
                    // Finishes only after everything is persisted, so the caller sees a stored,
                    // logged-in user.
                    finishWithResult("success");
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
}
