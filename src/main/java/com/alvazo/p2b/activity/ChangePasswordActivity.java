/*
 * Lets a signed-in user change the login password. The OK button's listener checks the three
 * inputs, hashes them with MD5.encryptToMD5 and posts them with the stored user's ID, and the
 * result callback handles the server reply. The new password is kept in a field between the click
 * and the reply. On success the callback writes its hash into the user record kept by
 * AgentSharedPreferences, then closes the screen. A 401 reply sends the user to LoginActivity
 * instead.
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
import com.alvazo.p2b.activity.base.BaseActivity;
import com.alvazo.p2b.form.ModifyPasswordForm;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.AgentUtils;
import com.alvazo.p2b.utils.MD5;
import com.alvazo.app.http.ApiRequests;
import com.alvazo.app.http.LoadingJsonResponseHandler;

import org.json.JSONObject;

/**
 * 修改登录密码Activity
 */
public class ChangePasswordActivity extends BaseActivity {

	private ImageButton backButton; // 返回按钮
	private EditText oldPasswordEdit; // 原密码
	private EditText passwordEdit; // 密码
	private EditText passwordConfirmEdit; // 确认密码
	private Button okButton; // 确定按钮

	/**
	 * Set on every OK click that reaches the new-password check and read later by the callback, so
	 * the stored hash follows the text of the most recent click.
	 */
	private String newPassword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		initViews();
		initListeners();
		initData();
	}

	/**
	 * 初始化画面
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.activity_change_password_btn_back);
		// 原密码
		oldPasswordEdit = (EditText) findViewById(R.id.activity_change_password_edit_old_password);
		// 新密码
		passwordEdit = (EditText) findViewById(R.id.activity_change_password_edit_password);
		// 确认密码
		passwordConfirmEdit = (EditText) findViewById(R.id.activity_change_password_edit_password_confirm);
		okButton = (Button) findViewById(R.id.activity_change_password_btn_ok);
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListeners() {
		// 设置返回按钮
		setBackButton(backButton);

		// 设置OK按钮监听器
		okButton.setOnClickListener(new ChangePasswordClickListener());
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
	}

	/**
	 * 确定按钮点击监听器
	 */
	private class ChangePasswordClickListener implements View.OnClickListener {

		/**
		 * Checks run in a fixed order and stop at the first failure with a toast and no request:
		 * old password blank, new password blank, new password shorter than 6 characters,
		 * confirmation blank, confirmation different, new equal to old. For example, old "abc123"
		 * with new "abc12" fails on length before the confirmation is read. Once all pass, every
		 * password in the form is sent as an MD5 hash, never as typed text.
		 */
		@Override
		public void onClick(View v) {

			// 统计用
			com.umeng.a.g.b(self, self.getClass().getName() + "#修改登录密码");

			// 【输入检查】-------------------------------------------开始

			// 原密码String
			String oldPassword = oldPasswordEdit.getText().toString();

			// 原密码为空
			if (AgentUtils.isBlank(oldPassword)) {
				showShortToast(R.string.change_password_hint_old_password);
				return;
			}

			// 新密码为空
			newPassword = passwordEdit.getText().toString();
			if (AgentUtils.isBlank(newPassword)) {
				showShortToast(R.string.change_password_hint_password);
				return;
			}

			// 密码小于6位
			if (newPassword.length() < 6) {

				showShortToast(R.string.common_password_format_warn);
				return;

			}

			// 再次输入的密码
			String passwordConfirm = passwordConfirmEdit.getText().toString();

			// 再次输入的密码为空
			if (AgentUtils.isBlank(passwordConfirm)) {
				showShortToast(R.string.change_password_hint_password_confirm);
				return;
			}

			// 新密码和确认密码不一致
			if (!newPassword.equals(passwordConfirm)) {

				showShortToast(R.string.change_password_password_confirm_warn);
				return;
			}

			// 原密码和新密码一致
			if (newPassword.equals(oldPassword)) {

				showShortToast(R.string.change_password_password_same_password_warn);
				return;
			}

			// 获取用户信息
			UserModel user = AgentSharedPreferences.getUserInfo(self);
			// 【输入检查】-------------------------------------------结束

			// 获取表单
			ModifyPasswordForm form = new ModifyPasswordForm();
			// 用户ID
			form.setUser_id(user.getUser_id());
			// 原密码
			form.setUser_old_login_pwd(MD5.encryptToMD5(oldPassword));
			// 新密码
			form.setUser_login_pwd(MD5.encryptToMD5(newPassword));
			// 确认密码
			form.setUser_again_login_pwd(MD5.encryptToMD5(passwordConfirm));
			
			// 修改登录密码
			ApiRequests.postJson("https://api.lending.example:9004/appServ/loginpwd/1.0/makeLoginPwdInfo",
					form, new ChangePasswordResultCallback(self, true));
		}
	}

	/**
	 * 修改登录密码回调
	 */
	private class ChangePasswordResultCallback extends LoadingJsonResponseHandler {

		public ChangePasswordResultCallback(Context context, boolean isLoading) {
			super(context, isLoading);
		}

		@Override
		public void onJsonSuccess(JSONObject json) {
			super.onJsonSuccess(json);

			// Only result code "200" with result "1" counts as success. A "200" with any other
			// result shows the server message and keeps the screen open for another try.
			if ("200".equals(ApiRequests.getResultCode(json))) {// 调用成功

				// The stored password is replaced with the hash of newPassword, made the same way
				// as in the request, before the screen finishes.
				if ("1".equals(ApiRequests.getStringField(json, "result"))) {// 处理成功

					// 获取用户信息
					UserModel user = AgentSharedPreferences.getUserInfo(self);
					// 更改密码
					user.setPassword(MD5.encryptToMD5(newPassword));
					// 保存用户信息
					AgentSharedPreferences.saveUserInfo(self, user);

					showLongToast(ApiRequests.getMessage(json));
					finish();

				} else {

					showShortToast(ApiRequests.getMessage(json));
				}

			} else if ("401".equals(ApiRequests.getResultCode(json))) {// 未登陆

				// The server's result_message is shown and LoginActivity is started with CLEAR_TOP
				// and SINGLE_TOP. If a LoginActivity already exists in the task, it is reused and
				// the activities above it are dropped. Request code 10300 marks this launch for
				// the result callback.
				showShortToast(ApiRequests.getStringField(json, "result_message"));
				Intent intent = new Intent();
				intent.setClass(ChangePasswordActivity.this, LoginActivity.class);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 10300);

			} else {// 调用失败

				showShortToast(ApiRequests.getMessage(json));
			}
		}

		/**
		 * Shows a fixed network-unreachable message whatever the error, leaving the inputs in
		 * place for another try.
		 */
		@Override
		public void onJsonFailure(Throwable e, JSONObject json) {
			super.onJsonFailure(e, json);

			// Toast错误信息
			showShortToast(R.string.common_network_unreachable);
		}
	}
}
