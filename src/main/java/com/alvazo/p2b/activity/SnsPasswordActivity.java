/*
 * Password setup shown after an SNS login. The external kind and account number come in through
 * the intent. A submit is sent only after checks pass in order: password non-blank and at least 6
 * characters, a confirmation that matches exactly, then a non-blank user id. The registration form
 * goes out with empty phone and SMS-code fields and the external fields filled. On success the
 * user and access token are persisted as in phone registration, and the screen finishes with
 * result code 200.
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
 * @説明 本类为SNS账号登录成功跳转的设定密码画面
 */
public class SnsPasswordActivity extends BaseActivity {
    public final static int SNS_PASSWORD_REQUEST_CODE = 20302;
    private ImageButton backButton;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText userIdEdit;
    private Button submitButton;
    /**
     * These defaults are overwritten in loadIntentData; getStringExtra returns null when the extra
     * is absent.
     */
    private String externalKbn = "";
    private String externalAccountNo = "";
    /**
     * Set by the submit listener and read again by the response handler to store the MD5 hash.
     */
    private String password = "";
    private String userId = "";
    /**
     * Captured at submit time and copied into the saved UserModel on success.
     */
    private String deviceToken;

    /**
     * @overview OnCreate 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sns_password);
        bindViews();
        bindListeners();
        loadIntentData();
    }

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.activity_sns_password_btn_back);
        passwordEdit = (EditText) findViewById(R.id.activity_sns_password_edit_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.activity_sns_password_edit_password_confirm);
        submitButton = (Button) findViewById(R.id.activity_sns_password_btn_ok);
        userIdEdit = (EditText) findViewById(R.id.activity_sns_password_edit_userid);
    }

    private void bindListeners() {
        setBackButton(backButton);
        submitButton.setOnClickListener(new PasswordSubmitListener());
    }

    private void loadIntentData() {
        externalKbn = getIntent().getStringExtra("external_kbn");
        externalAccountNo = getIntent().getStringExtra("external_account_no");
    }

    private void finishWithResult(String backValue) {
        Intent it = new Intent();
        it.putExtra("backValue", backValue);
        // Result code 200, not RESULT_OK; unlike RegisterCheckActivity, no phone number is
        // returned.
        setResult(200, it);
        finish();
    }

    /**
     * 
     * @説明 本类为注册异步下载的响应类
     * @使用場面 用户按下submit按钮后，需要使用
     * @注意点 需要处理个方面的异常
     */
    private class SnsRegisterResponseHandler extends LoadingJsonResponseHandler {
        public SnsRegisterResponseHandler(Context context, boolean isShow) {
            super(context, isShow);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            String resultCode = ApiRequests.getResultCode(response);
            if ("200".equals(resultCode)) { // 成功
                if ("1".equals(ApiRequests.getStringField(response, "result"))) {
                    // A successful reply shows two toasts: the local success string, then the
                    // server's message as a long toast.
                    showShortToast(R.string.sns_password_success);
                    UserModel user = new UserModel();
                    user.setUser_id(ApiRequests.getStringField(response, "user_id"));
                    user.setUser_broker_role(ApiRequests.getStringField(response,
                            "user_broker_role"));
                    // The phone number is taken from the response, since none is entered on this
                    // screen.
                    user.setPhone_number(ApiRequests.getStringField(response, "phone_number"));
                    user.setPassword(MD5.encryptToMD5(password));
                    user.setExternal_account_no(externalAccountNo);
                    user.setExternal_kbn(externalKbn);
                    user.setDevice_token(deviceToken);
                    // Exact, case-sensitive header match; the last "accesstoken" header wins and
                    // the token stays unset if none is present.
                    for (Header h : headers) {
                        if ("accesstoken".equals(h.getName())) {
                            user.setAccess_token(h.getValue());
                        }
                    }

                    // One timestamp is used both as the login time and as the last notify time.
                    long loginTime = Calendar.getInstance().getTimeInMillis();
                    user.setLoginTime(Long.toString(loginTime));
                    AgentSharedPreferences.saveUserInfo(SnsPasswordActivity.this, user);
                    AgentSharedPreferences.setLastNotifyTime(SnsPasswordActivity.this, loginTime);
                    AgentSharedPreferences.doSetAccessToken(SnsPasswordActivity.this, user.getAccess_token(),
                            user.getUser_id());
                    AgentApplication.get().setAccess_token(user.getAccess_token());
                    AgentSharedPreferences.setCurrentUser(SnsPasswordActivity.this,
                            user.getUser_id());
                    showLongToast(ApiRequests.getMessage(response));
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

    /**
     * 
     * @説明 本类为设定密码页提交按钮的监听
     * @使用場面 用户在点击设定密码页提交按钮以后使用
     * @注意点 需要进行输入内容的检查
     */
    private class PasswordSubmitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	g.b(self, self.getClass().getName()+"#"+"设定密码");
            password = passwordEdit.getText().toString();
            if (AgentUtils.isBlank(password)) {
                showShortToast(R.string.register_hint_password);
            } else if (password.length() < 6) {
                showShortToast(R.string.common_password_format_warn);
            } else {
                String confirmPassword = confirmPasswordEdit.getText().toString();
                if (AgentUtils.isBlank(confirmPassword)) {
                    showShortToast(R.string.change_password_hint_password_confirm);
                } else if (!password.equals(confirmPassword)) {
                    showShortToast(R.string.change_password_password_confirm_warn);
                } else {
                	userId = userIdEdit.getText().toString();
                	// The user id is checked last, so its hint appears only after both password
                	// fields are valid.
                	if (AgentUtils.isBlank(userId)) {
                    	showShortToast(R.string.sns_password_userid_hint);
                	}else
                	{
                		deviceToken = UmengRegistrar.getRegistrationId(SnsPasswordActivity.this);
                    RegSubmitForm form = new RegSubmitForm();
                    // Phone number, code id and SMS code are sent empty; the request carries the
                    // external fields and the entered user id instead.
                    form.setPhone_number("");
                    form.setUser_login_pwd(MD5.encryptToMD5(password));
                    form.setCode_id("");
                    form.setPhone_code("");
                    form.setDevice_token(deviceToken);
                    form.setExternal_kbn(externalKbn);
                    form.setExternal_account_no(externalAccountNo);
                    form.setUser_id(userId);
                    ApiRequests.postJson("https://app.p2bservice.example:9004/marketAppServ/regist/1.0/userRegist", form,new SnsRegisterResponseHandler(self, true));
                }}
            }
        }
    }
}
