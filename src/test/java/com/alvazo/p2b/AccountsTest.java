/*
 * Drives the account screens end to end against the test server from AppTestBase. Each test starts
 * real activities, types into their fields and clicks their buttons. It then picks up the intents
 * they launch with nextStarted and starts those screens by hand, because Robolectric only records
 * started activities. Results are checked as toasts, result intents, the server's user records and
 * the profile that AgentSharedPreferences stores. Passwords are compared as encryptToMD5 digests,
 * lowercased for the accounts written by registration and reset. personalInfoRow is shared by the
 * signed-in tests to reach a settings screen through the personal info list.
 */
package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.ChangeDealPasswordActivity;
import com.alvazo.p2b.activity.ChangePasswordActivity;
import com.alvazo.p2b.activity.FindPasswordActivity1;
import com.alvazo.p2b.activity.FindPasswordActivity2;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.MobileBindActivity;
import com.alvazo.p2b.activity.PersonalInfoActivity;
import com.alvazo.p2b.activity.RealnameIdentificationActivity;
import com.alvazo.p2b.activity.RegisterActivity;
import com.alvazo.p2b.activity.RegisterCheckActivity;
import com.alvazo.p2b.activity.SnsPasswordActivity;
import com.alvazo.p2b.activity.WebLicenseActivity;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 账户：登录、注册、找回密码。 */
public class AccountsTest extends AppTestBase {

	/**
	 * The wrong password is tried first on its own login screen. The same phone then signs in
	 * properly through a second, fresh screen.
	 */
	@Test
	public void loginStoresTheUserAndRefusesAWrongPassword() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.activity_login_edit_username, "13800000000");
		type(login, R.id.activity_login_edit_password, "wrong1");
		click(login, R.id.activity_login_btn_login);
		// A refused login shows the toast and leaves the screen open; the screen finishes only on
		// success.
		waitForToast("手机号或密码错误");
		assertTrue(!login.isFinishing());

		LoginActivity signedIn = signIn("13800000000");
		// A successful login finishes with a result whose backValue is "success".
		assertEquals("success", shadowOf(signedIn).getResultIntent().getStringExtra("backValue"));
		UserModel user = AgentSharedPreferences.getUserInfo(signedIn);
		assertEquals("13800000000", user.getPhone_number());
		// The locally stored password is the encryptToMD5 digest as returned, not lowercased.
		assertEquals(MD5.encryptToMD5("123456"), user.getPassword());
		// The stored user id must match the server's record for the same phone, so local and
		// server accounts line up.
		assertEquals(server.user("13800000000").user_id, user.getUser_id());
		assertNotNull(user.getAccess_token());
	}

	@Test
	public void registerWithTheLoggedCodeThenSignOutAndInAgain() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.activity_login_btn_regist);
		// nextStarted waits for the launched intent and consumes it. Starting RegisterActivity
		// from that intent keeps whatever extras login put on it.
		Intent next = nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity register = start(RegisterActivity.class, next);
		type(register, R.id.activity_register_edit_username, "13700000001");
		click(register, R.id.activity_register_send_captcha);
		// sentCode returns only after the server holds a code and the request's loading dialog has
		// closed, so the app has taken the answer before the code is typed.
		String code = sentCode("13700000001");
		// After the code request the send button stays disabled for the countdown. Waiting for
		// that proves the timer started.
		waitUntil("countdown", () -> !register.findViewById(R.id.activity_register_send_captcha).isEnabled());
		type(register, R.id.activity_register_captcha, code);
		type(register, R.id.activity_register_edit_password, "abc123");
		((CheckBox) register.findViewById(R.id.activity_register_chx_agree_protocol)).setChecked(true);
		click(register, R.id.activity_register_btn_regist);
		// Registration goes straight to the home page, stores the new user locally and creates the
		// account on the server.
		assertEquals(HomePageActivity.class.getName(), nextStarted(register).getComponent().getClassName());
		assertEquals("13700000001", AgentSharedPreferences.getUserInfo(register).getPhone_number());
		assertNotNull(server.user("13700000001"));

		// The local user is cleared so the following signIn proves the chosen password works for a
		// fresh login, not only the session kept after registering.
		AgentSharedPreferences.clearUserInfo(register);
		assertEquals("13700000001", AgentSharedPreferences.getUserInfo(signIn("13700000001", "abc123")).getPhone_number());
	}

	@Test
	public void registerRefusesAUsedPhoneAWrongCodeAndNoAgreement() {
		RegisterActivity register = start(RegisterActivity.class);
		// The license link is checked and its intent consumed first, so later nextStarted calls do
		// not pick it up.
		click(register, R.id.activity_register_txt_license);
		assertEquals(WebLicenseActivity.class.getName(), nextStarted(register).getComponent().getClassName());
		type(register, R.id.activity_register_edit_username, "13800000000");
		click(register, R.id.activity_register_send_captcha);
		// The seeded phone already has an account, so the code request is refused with a toast.
		waitForToast("该手机号已注册");
		type(register, R.id.activity_register_edit_username, "13700000003");
		click(register, R.id.activity_register_send_captcha);
		waitUntil("code sent", () -> server.lastCode("13700000003") != null);
		// Chooses a code that surely differs from the one sent: "111111" if the server sent
		// "000000", otherwise "000000".
		String wrong = "000000".equals(server.lastCode("13700000003")) ? "111111" : "000000";
		type(register, R.id.activity_register_captcha, wrong);
		type(register, R.id.activity_register_edit_password, "abc123");
		((CheckBox) register.findViewById(R.id.activity_register_chx_agree_protocol)).setChecked(false);
		click(register, R.id.activity_register_btn_regist);
		// With the agreement unticked, registration is refused with the license hint before the
		// code is looked at.
		waitForToast(register.getString(R.string.register_hint_license));
		((CheckBox) register.findViewById(R.id.activity_register_chx_agree_protocol)).setChecked(true);
		click(register, R.id.activity_register_btn_regist);
		// Once the agreement is ticked, the wrong code is what stops registration, and no account
		// is created for the phone.
		waitForToast("验证码错误");
		assertNull(server.user("13700000003"));
	}

	@Test
	public void registerCheckResendsTheCodeAndRegisters() {
		// RegisterCheckActivity is started directly with a phone, a password, an empty code id and
		// a message as extras.
		Intent it = new Intent().putExtra("phone_number", "13700000005").putExtra("password", "abc123")
				.putExtra("code_id", "").putExtra("message", "验证码已发送");
		RegisterCheckActivity check = start(RegisterCheckActivity.class, it);
		click(check, R.id.activity_register_captcha_btn_not_receive);
		// The "not received" button opens a custom dialog. Its positive button dials the number
		// held in the call-phone string resource.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_dialog_postive).performClick());
		assertEquals("tel:" + check.getString(R.string.personal_center_label_call_phone), nextStarted(check).getDataString());
		TextView resend = check.findViewById(R.id.activity_register_captcha_btn_get_capcha);
		// Sixty-one seconds of app time pass, so the resend countdown is over and the button is
		// enabled again.
		idle(61000);
		assertTrue(resend.isEnabled());
		click(check, R.id.activity_register_captcha_btn_get_capcha);
		type(check, R.id.activity_register_captcha_edit_captcha, sentCode("13700000005"));
		click(check, R.id.activity_register_captcha_btn_regist);
		// A successful registration finishes the screen with backValue and the phone number,
		// stores the user locally and leaves it signed in on the server.
		waitUntil("registered", check::isFinishing);
		Intent back = shadowOf(check).getResultIntent();
		assertEquals("success", back.getStringExtra("backValue"));
		assertEquals("13700000005", back.getStringExtra("phone_number"));
		UserModel user = AgentSharedPreferences.getUserInfo(check);
		assertEquals(server.user("13700000005").user_id, user.getUser_id());
		assertTrue(server.signedIn(user.getUser_id()));
		// The server keeps the lowercase hex of the MD5 digest.
		assertEquals(MD5.encryptToMD5("abc123").toLowerCase(), server.user("13700000005").password);
	}

	@Test
	public void findPasswordResetsItWithTheSmsCode() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.activity_login_btn_forget_password);
		FindPasswordActivity1 step1 = start(FindPasswordActivity1.class, nextStarted(login));
		type(step1, R.id.activity_find_password1_edit_username, "13800000000");
		click(step1, R.id.activity_find_password1_btn_next);
		FindPasswordActivity2 step2 = start(FindPasswordActivity2.class, nextStarted(step1));
		type(step2, R.id.activity_find_password2_edit_new_password, "newpass1");
		type(step2, R.id.activity_find_password2_edit_new_password_confirm, "newpass1");
		// The code is read straight from the server without waiting. This relies on step 1 having
		// had the code issued before it started step 2.
		type(step2, R.id.activity_find_password2_edit_captcha, server.lastCode("13800000000"));
		click(step2, R.id.activity_find_password2_btn_next);
		waitUntil("reset finished", step2::isFinishing);
		Intent back = shadowOf(step2).getResultIntent();
		assertEquals("success", back.getStringExtra("backValue"));
		assertEquals(MD5.encryptToMD5("newpass1").toLowerCase(), server.user("13800000000").password);
		// The reset leaves no user stored locally, so the new password is proved by a fresh
		// sign-in.
		assertNull(AgentSharedPreferences.getUserInfo(step2));
		assertEquals("13800000000", AgentSharedPreferences.getUserInfo(signIn("13800000000", "newpass1")).getPhone_number());
	}

	/** Opens a row of the personal info screen and returns the screen it starts. */
	static Intent personalInfoRow(int row) {
		// The caller must be signed in; the personal info screen is built fresh for each call.
		PersonalInfoActivity info = start(PersonalInfoActivity.class);
		click(info, row);
		// Some rows first show a confirmation dialog. The latest dialog is clicked only if it is
		// still showing, so a dialog left over from an earlier step is ignored.
		Dialog confirm = ShadowDialog.getLatestDialog();
		if (confirm != null && confirm.isShowing()) {
			assertTrue(confirm.findViewById(R.id.view_custom_dialog_postive).performClick());
		}
		return nextStarted(info);
	}

	@Test
	public void changeLoginPasswordChecksTheOldOne() {
		// Signing in first gives the personal info screen a user, and gives the server an old
		// password to check.
		signIn("13800000000");
		ChangePasswordActivity change = start(ChangePasswordActivity.class,
				personalInfoRow(R.id.activity_personal_info_llyt_login_psw));
		type(change, R.id.activity_change_password_edit_old_password, "000000");
		type(change, R.id.activity_change_password_edit_password, "abcdef");
		type(change, R.id.activity_change_password_edit_password_confirm, "abcdef");
		click(change, R.id.activity_change_password_btn_ok);
		// A wrong old password is refused with a toast, and the screen stays open so the same form
		// can be resubmitted with the right one.
		waitForToast("原登录密码错误");
		type(change, R.id.activity_change_password_edit_old_password, "123456");
		click(change, R.id.activity_change_password_btn_ok);
		waitUntil("changed", change::isFinishing);
		// After the change, the server and the local profile both hold the encryptToMD5 digest as
		// returned, without lowercasing.
		assertEquals(MD5.encryptToMD5("abcdef"), server.user("13800000000").password);
		assertEquals(MD5.encryptToMD5("abcdef"), AgentSharedPreferences.getUserInfo(change).getPassword());
	}

	@Test
	public void tradePasswordIsSetWithTheSmsCode() {
		signIn("13900000000");
		Intent next = personalInfoRow(R.id.activity_personal_info_llyt_deal_psw);
		// The trade password row passes the signed-in user's phone on as an extra.
		assertEquals("13900000000", next.getStringExtra("phone_number"));
		ChangeDealPasswordActivity deal = start(ChangeDealPasswordActivity.class, next);
		// The code is read without waiting, so it must already exist on the server when the screen
		// is up.
		type(deal, R.id.activity_change_deal_password_edit_captcha, server.lastCode("13900000000"));
		type(deal, R.id.activity_change_deal_password_edit_password, "112233");
		type(deal, R.id.activity_change_deal_password_edit_password_confirm, "112233");
		click(deal, R.id.activity_change_deal_password_btn_ok);
		waitUntil("trade password set", deal::isFinishing);
		assertEquals(MD5.encryptToMD5("112233"), server.user("13900000000").trade_password);
	}

	@Test
	public void realNameIsRefusedWhenTheIdIsMalformedThenAccepted() {
		signIn("13900000000");
		RealnameIdentificationActivity real = start(RealnameIdentificationActivity.class,
				personalInfoRow(R.id.activity_personal_info_llyt_real_name));
		TextView remark = real.findViewById(R.id.activity_real_identification_txt_remark);
		// Waiting for the remark text makes sure the screen's first load has finished before any
		// input is typed.
		waitUntil("status shown", () -> remark.getText().length() > 0);
		type(real, R.id.activity_real_identification_edit_username, "李四");
		type(real, R.id.activity_real_identification_edit_no, "12345");
		click(real, R.id.activity_real_identification_btn_ok);
		waitForToast("身份证号格式不正确");
		// A malformed number is reported both as a toast and in the remark line.
		assertEquals("身份证号格式不正确", remark.getText().toString());
		// The well-formed 18-character number passes the format check, and the screen finishes
		// with success.
		type(real, R.id.activity_real_identification_edit_no, "11010119900307123X");
		click(real, R.id.activity_real_identification_btn_ok);
		waitUntil("identified", real::isFinishing);
		assertEquals("success", shadowOf(real).getResultIntent().getStringExtra("backValue"));
		// The name typed on the screen ends up on the server's user record.
		assertEquals("李四", server.user("13900000000").real_name);
	}

	@Test
	public void bindPhoneForAThirdPartyAccount() {
		// 没有登录：绑定时先去登录
		MobileBindActivity unsigned = start(MobileBindActivity.class);
		// With no signed-in user, the bind button sends the user to login instead of checking the
		// code.
		type(unsigned, R.id.activity_mobile_bind_edit_username, "13700000002");
		type(unsigned, R.id.activity_mobile_bind_edit_captcha, "123456");
		click(unsigned, R.id.activity_mobile_bind_btn_ok);
		assertEquals(LoginActivity.class.getName(), nextStarted(unsigned).getComponent().getClassName());

		// 微信：服务器已知的第三方账号（没有手机号）
		LoginActivity login = start(LoginActivity.class);
		// The WeChat button signs in an account the server already knows. Login finishes without a
		// password screen and stores that account's user id.
		click(login, R.id.activity_login_btn_weixin);
		waitUntil("login finished", login::isFinishing);
		assertEquals("sns_wang", AgentSharedPreferences.getUserInfo(login).getUser_id());
		MobileBindActivity bind = start(MobileBindActivity.class,
				personalInfoRow(R.id.activity_personal_info_llyt_mobile_bind));
		type(bind, R.id.activity_mobile_bind_edit_username, "13700000002");
		click(bind, R.id.activity_mobile_bind_btn_get_capcha);
		// The new phone is bound with the code the server sent for it. The server record for the
		// account and the local profile both get the phone.
		type(bind, R.id.activity_mobile_bind_edit_captcha, sentCode("13700000002"));
		click(bind, R.id.activity_mobile_bind_btn_ok);
		waitUntil("bound", bind::isFinishing);
		assertEquals("13700000002", server.userById("sns_wang").phone_number);
		assertEquals("13700000002", AgentSharedPreferences.getUserInfo(bind).getPhone_number());
	}

	@Test
	public void unknownThirdPartyAccountSetsItsPassword() {
		LoginActivity login = start(LoginActivity.class);
		// An unknown QQ account opens SnsPasswordActivity with its external account number. There
		// the user picks a user id and a password.
		click(login, R.id.activity_login_btn_qq);
		Intent next = nextStarted(login);
		assertEquals(SnsPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("qq_2001", next.getStringExtra("external_account_no"));
		SnsPasswordActivity sns = start(SnsPasswordActivity.class, next);
		type(sns, R.id.activity_sns_password_edit_userid, "qq_li");
		type(sns, R.id.activity_sns_password_edit_password, "qqpass1");
		type(sns, R.id.activity_sns_password_edit_password_confirm, "qqpass1");
		click(sns, R.id.activity_sns_password_btn_ok);
		waitUntil("password set", sns::isFinishing);
		// The password screen's result is handed back to login with result code 200. Login then
		// finishes with success and the new user stored.
		shadowOf(login).receiveResult(next, 200, shadowOf(sns).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("backValue"));
		// The server links the new user id to the QQ external account number.
		assertEquals("qq_2001", server.userById("qq_li").external_account_no);
		assertEquals("qq_li", AgentSharedPreferences.getUserInfo(login).getUser_id());
	}
}
