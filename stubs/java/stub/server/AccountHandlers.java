package stub.server;

// Stand-in for the lending company's app server: the account endpoints (version, splash advert,
// login, verify codes, register, passwords, phone, real name, logout, feedback, notifications).

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.LendingServer.Auth;
import stub.server.LendingServer.Call;
import stub.server.LendingServer.Fail;
import stub.server.State.User;

/**
 * 账户相关接口
 */
class AccountHandlers {

	static void register(LendingServer server) {
		server.on("version/checkversion", Auth.NONE, AccountHandlers::checkVersion);
		server.on("mypage/1.0/getNavigation", Auth.NONE, c -> c.put("file_url",
				LendingServer.STATIC_URL + c.st.seed.get("navigation").getAsString()));
		server.on("about/1.0/getAbout", Auth.NONE, c -> c.put("article_url",
				LendingServer.STATIC_URL + c.st.seed.get("about_page").getAsString()));
		server.on("login/1.0/userLogin", Auth.NONE, AccountHandlers::login);
		server.on("verifycode/1.0/getVerifyCode", Auth.NONE, AccountHandlers::verifyCode);
		server.on("regist/1.0/userRegist", Auth.NONE, AccountHandlers::registUser);
		server.on("loginpwd/1.0/initLoginPwdInfo", Auth.NONE, AccountHandlers::resetLoginPassword);
		server.on("loginpwd/1.0/makeLoginPwdInfo", Auth.USER, AccountHandlers::changeLoginPassword);
		server.on("tradepwd/1.0/makeUserTradePwdInfo", Auth.USER, AccountHandlers::setTradePassword);
		server.on("phonenumber/1.0/getPhoneNumber", Auth.USER, AccountHandlers::phoneNumber);
		server.on("phoneapprove/1.0/makePhoneApprove", Auth.USER, AccountHandlers::bindPhone);
		server.on("realname/1.0/getRealNameInfo", Auth.USER, AccountHandlers::realName);
		server.on("realname/1.0/makeRealNameInfo", Auth.USER, AccountHandlers::bindRealName);
		server.on("user/logout", Auth.OPTIONAL, AccountHandlers::logout);
		server.on("feedback/1.0/makeFeedbackInfo", Auth.OPTIONAL, AccountHandlers::feedback);
		server.on("user/getNotify", Auth.USER, AccountHandlers::notifications);
	}

	/** 版本检查：客户端 version_i 小于最新版本时 result "1" 并给出更新信息 */
	static void checkVersion(Call c) {
		JsonObject latest = c.st.seed.getAsJsonObject("version");
		int current;
		try {
			current = Integer.parseInt(c.s("version_i"));
		} catch (NumberFormatException e) {
			current = 0;
		}
		if (current >= latest.get("version_i").getAsInt()) {
			c.put("isforce", "2");
			throw new Fail("已是最新版本");
		}
		c.put("version", latest.get("version").getAsString());
		c.put("isforce", latest.get("isforce").getAsString());
		c.put("update_log", latest.get("update_log").getAsString());
		c.put("download_url", LendingServer.STATIC_URL + latest.get("download_url").getAsString());
		c.message("发现新版本");
	}

	/** 手机号 + 密码 MD5 登录，或第三方账号登录 */
	static void login(Call c) {
		User u = null;
		if (!c.s("external_account_no").isEmpty()) {
			for (User each : c.st.users) {
				if (each.external_account_no.equals(c.s("external_account_no")) && each.external_kbn.equals(c.s("external_kbn"))) {
					u = each;
				}
			}
			if (u == null) {
				// 未注册的第三方账号：result "2"，客户端转到设定密码画面
				c.put("result", "2");
				c.message("该第三方账号尚未注册，请先设置密码");
				return;
			}
		} else {
			if (c.s("phone_number").isEmpty() || c.s("user_pwd").isEmpty()) {
				throw new Fail("请输入手机号和密码");
			}
			u = c.st.userByPhone(c.s("phone_number"));
			if (u == null) {
				throw new Fail("该手机号尚未注册");
			}
			if (!u.password.equalsIgnoreCase(c.s("user_pwd"))) {
				throw new Fail("手机号或密码错误");
			}
		}
		u.device_token = c.s("device_token");
		signIn(c, u, "登录成功");
	}

	private static void signIn(Call c, User u, String message) {
		c.newToken = c.st.newToken(u);
		c.put("user_id", u.user_id).put("user_broker_role", u.user_broker_role).put("phone_number", u.phone_number);
		c.message(message);
	}

	/** sms_type：1 注册、绑定手机、提现；2 找回登录密码；3 设置交易密码 */
	static void verifyCode(Call c) {
		String phone = c.s("phone_number");
		String type = c.s("sms_type").isEmpty() ? "1" : c.s("sms_type");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号码");
		}
		User owner = c.st.userByPhone(phone);
		if ("1".equals(type) && "1".equals(c.s("is_regist")) && owner != null) {
			throw new Fail("该手机号已注册");
		}
		if (("2".equals(type) || "3".equals(type)) && owner == null) {
			throw new Fail("该手机号尚未注册");
		}
		if ("3".equals(type) && !c.s("user_id").isEmpty() && !owner.user_id.equals(c.s("user_id"))) {
			throw new Fail("手机号与账户不符");
		}
		c.put("code_id", c.st.newCode(phone, type));
		c.put("phone_number", phone);
		if (owner != null && !"1".equals(type)) {
			c.put("user_id", owner.user_id);
		}
		c.message("验证码已发送至" + State.mask(phone, 3, 4));
	}

	/** 手机号注册（要验证码），或第三方账号设置用户名和密码 */
	static void registUser(Call c) {
		String password = c.s("user_login_pwd");
		if (!password.matches("[0-9a-fA-F]{32}")) {
			throw new Fail("请输入密码");
		}
		User u = new User();
		if (!c.s("external_kbn").isEmpty()) {
			if (c.s("user_id").isEmpty() || c.s("external_account_no").isEmpty()) {
				throw new Fail("请输入用户名");
			}
			if (c.st.userById(c.s("user_id")) != null) {
				throw new Fail("该用户名已存在");
			}
			for (User each : c.st.users) {
				if (each.external_account_no.equals(c.s("external_account_no")) && each.external_kbn.equals(c.s("external_kbn"))) {
					throw new Fail("该第三方账号已注册");
				}
			}
			u.user_id = c.s("user_id");
			u.external_kbn = c.s("external_kbn");
			u.external_account_no = c.s("external_account_no");
		} else {
			String phone = c.s("phone_number");
			if (!phone.matches("1\\d{10}")) {
				throw new Fail("请输入正确的手机号码");
			}
			if (c.st.userByPhone(phone) != null) {
				throw new Fail("该手机号已注册");
			}
			c.st.checkCode(c.s("code_id"), phone, c.s("phone_code"));
			u.user_id = "m" + phone;
			u.phone_number = phone;
		}
		u.password = password.toLowerCase();
		u.broker_code = "BK" + (20000 + c.st.nextSeq());
		u.device_token = c.s("device_token");
		c.st.users.add(u);
		signIn(c, u, "注册成功，欢迎加入");
	}

	/** 找回密码：验证码 + 新密码，之前的登录全部失效 */
	static void resetLoginPassword(Call c) {
		User u = c.st.userByPhone(c.s("phone_number"));
		if (u == null || (!c.s("user_id").isEmpty() && !u.user_id.equals(c.s("user_id")))) {
			throw new Fail("账户信息不符");
		}
		String password = newPassword(c.s("user_login_pwd"), c.s("user_again_login_pwd"));
		c.st.checkCode(c.s("code_id"), u.phone_number, c.s("phone_code"));
		u.password = password;
		c.st.tokens.values().removeIf(u.user_id::equals);
		c.message("密码重置成功，请重新登录");
	}

	static void changeLoginPassword(Call c) {
		if (!c.user.password.equalsIgnoreCase(c.s("user_old_login_pwd"))) {
			throw new Fail("原登录密码错误");
		}
		String password = newPassword(c.s("user_login_pwd"), c.s("user_again_login_pwd"));
		if (password.equals(c.user.password)) {
			throw new Fail("新密码不能与原密码相同");
		}
		c.user.password = password;
		c.message("登录密码修改成功");
	}

	static void setTradePassword(Call c) {
		User u = c.user;
		if (u.phone_number.isEmpty() || !u.phone_number.equals(c.s("phone_number"))) {
			throw new Fail("手机号与账户不符");
		}
		String password = newPassword(c.s("trade_pwd"), c.s("again_trade_pwd"));
		if (password.equals(u.password)) {
			throw new Fail("交易密码不能与登录密码相同");
		}
		c.st.checkCode(c.s("code_id"), u.phone_number, c.s("phone_code"));
		u.trade_password = password;
		c.message("交易密码设置成功");
	}

	/** 两次输入的密码（MD5）须一致 */
	private static String newPassword(String password, String again) {
		if (!password.matches("[0-9a-fA-F]{32}")) {
			throw new Fail("请输入新密码");
		}
		if (!password.equalsIgnoreCase(again)) {
			throw new Fail("两次输入的密码不一致");
		}
		return password.toLowerCase();
	}

	static void phoneNumber(Call c) {
		if (c.user.phone_number.isEmpty()) {
			throw new Fail("尚未绑定手机号");
		}
		c.put("phone_number", c.user.phone_number);
	}

	static void bindPhone(Call c) {
		String phone = c.s("phone_number");
		if (!phone.matches("1\\d{10}")) {
			throw new Fail("请输入正确的手机号码");
		}
		User owner = c.st.userByPhone(phone);
		if (owner != null && owner != c.user) {
			throw new Fail("该手机号已被其他账户绑定");
		}
		c.st.checkCode(c.s("code_id"), phone, c.s("phone_code"));
		c.user.phone_number = phone;
		c.put("phone_number", phone);
		c.message("手机号绑定成功");
	}

	static void realName(Call c) {
		User u = c.user;
		c.put("real_status", u.hasRealName() ? "1" : "0");
		c.put("real_name", u.real_name);
		c.put("card_id", u.hasRealName() ? State.mask(u.card_id, 6, 4) : "");
		c.put("real_status_remark", u.hasRealName() ? "已通过实名认证" : "尚未实名认证，请填写真实姓名和身份证号");
	}

	/** 实名认证：身份证号 18 位（最后一位可为 X），一个身份证号只能认证一个账户 */
	static void bindRealName(Call c) {
		User u = c.user;
		if (u.hasRealName()) {
			throw new Fail("您已完成实名认证");
		}
		String name = c.s("real_name");
		String card = c.s("card_id").toUpperCase();
		if (name.isEmpty() || name.length() > 20) {
			c.put("real_status_remark", "请填写真实姓名");
			throw new Fail("请填写真实姓名");
		}
		if (!card.matches("\\d{17}[\\dX]")) {
			c.put("real_status_remark", "身份证号格式不正确");
			throw new Fail("身份证号格式不正确");
		}
		for (User each : c.st.users) {
			if (card.equals(each.card_id)) {
				throw new Fail("3000", "该身份证号已被其他账户认证");
			}
		}
		u.real_name = name;
		u.card_id = card;
		realName(c);
		c.message("实名认证成功");
	}

	static void logout(Call c) {
		if (c.token != null) {
			c.st.tokens.remove(c.token);
			c.token = null;
		}
		c.message("已退出登录");
	}

	static void feedback(Call c) {
		String content = c.s("feedback_content");
		if (content.isEmpty() || content.length() > 500) {
			throw new Fail("请输入500字以内的反馈内容");
		}
		State.Feedback f = new State.Feedback();
		f.user_id = c.user == null ? "" : c.user.user_id;
		f.content = content;
		f.feedback_kbn = c.s("feedback_kbn");
		f.device_kbn = c.s("device_kbn");
		f.time = LocalDateTime.now();
		c.st.feedback.add(f);
		c.message("感谢您的反馈");
	}

	/** 通知：pageIndex 从 1 开始，每页 10 条，列表在 dataInfo */
	static void notifications(Call c) {
		int pageIndex;
		try {
			pageIndex = Math.max(1, Integer.parseInt(c.s("pageIndex")));
		} catch (NumberFormatException e) {
			pageIndex = 1;
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<State.Row> all = c.st.notifications;
		for (int i = all.size() - 1 - (pageIndex - 1) * 10; i >= 0 && rows.size() < 10; i--) {
			rows.add(all.get(i).fields);
		}
		c.put("dataInfo", rows);
	}
}
