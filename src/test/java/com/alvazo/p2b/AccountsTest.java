package com.alvazo.p2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alvazo.app.R;
import com.alvazo.p2b.activity.FindPasswordActivity1;
import com.alvazo.p2b.activity.FindPasswordActivity2;
import com.alvazo.p2b.activity.HomePageActivity;
import com.alvazo.p2b.activity.LoginActivity;
import com.alvazo.p2b.activity.RegisterActivity;
import com.alvazo.p2b.model.UserModel;
import com.alvazo.p2b.utils.AgentSharedPreferences;
import com.alvazo.p2b.utils.MD5;

import org.junit.Test;

/** 账户：登录、注册、找回密码。 */
public class AccountsTest extends AppTestBase {

	/** Signs in through the login screen and returns the stored user. */
	static UserModel login(String phone, String password) {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.activity_login_edit_username, phone);
		type(login, R.id.activity_login_edit_password, password);
		click(login, R.id.activity_login_btn_login);
		waitUntil("login finished", login::isFinishing);
		assertEquals("success", shadowOf(login).getResultIntent().getStringExtra("backValue"));
		return AgentSharedPreferences.getUserInfo(login);
	}

	@Test
	public void loginStoresTheUserAndRefusesAWrongPassword() {
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.activity_login_edit_username, "13800000000");
		type(login, R.id.activity_login_edit_password, "wrong1");
		click(login, R.id.activity_login_btn_login);
		waitForToast("手机号或密码错误");
		assertTrue(!login.isFinishing());

		UserModel user = login("13800000000", "123456");
		assertEquals("13800000000", user.getPhone_number());
		assertEquals(MD5.encryptToMD5("123456"), user.getPassword());
		assertEquals(server.user("13800000000").user_id, user.getUser_id());
		assertNotNull(user.getAccess_token());
	}

	@Test
	public void registerWithTheLoggedCodeThenSignOutAndInAgain() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.activity_login_btn_regist);
		Intent next = nextStarted(login);
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		RegisterActivity register = start(RegisterActivity.class, next);
		type(register, R.id.activity_register_edit_username, "13700000001");
		click(register, R.id.activity_register_send_captcha);
		waitUntil("code sent", () -> server.lastCode("13700000001") != null);
		waitUntil("countdown", () -> !register.findViewById(R.id.activity_register_send_captcha).isEnabled());
		type(register, R.id.activity_register_captcha, server.lastCode("13700000001"));
		type(register, R.id.activity_register_edit_password, "abc123");
		((CheckBox) register.findViewById(R.id.activity_register_chx_agree_protocol)).setChecked(true);
		click(register, R.id.activity_register_btn_regist);
		assertEquals(HomePageActivity.class.getName(), nextStarted(register).getComponent().getClassName());
		assertEquals("13700000001", AgentSharedPreferences.getUserInfo(register).getPhone_number());
		assertNotNull(server.user("13700000001"));

		AgentSharedPreferences.clearUserInfo(register);
		assertEquals("13700000001", login("13700000001", "abc123").getPhone_number());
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
		type(step2, R.id.activity_find_password2_edit_captcha, server.lastCode("13800000000"));
		click(step2, R.id.activity_find_password2_btn_next);
		waitUntil("reset finished", step2::isFinishing);
		Intent back = shadowOf(step2).getResultIntent();
		assertEquals("success", back.getStringExtra("backValue"));
		assertEquals(MD5.encryptToMD5("newpass1").toLowerCase(), server.user("13800000000").password);
		assertNull(AgentSharedPreferences.getUserInfo(step2));
		assertEquals("13800000000", login("13800000000", "newpass1").getPhone_number());
	}
}
