/*
 * Holds the logged-in user's ids, role, phone, hashed password, third-party account data and
 * tokens. Most fields have a getter and a setter, while device_token and loginTime have setters
 * only. Gson maps JSON by field name, so renaming a field here stops older saved JSON from filling
 * it.
 */
package com.alvazo.p2b.model;

/**
 * 登录用户；以 Gson JSON 保存在 USER_INFO 中
 */
public class UserModel {
	private String user_id;// 用户ID
	private String user_broker_role;// 经纪人角色
	private String phone_number;// 手机号码
	/**
	 * The caller must supply the MD5 form, because the setter stores the value unchanged.
	 */
	private String password;// 登录密码（MD5）
	private String external_account_no;// 第三方授权唯一id
	private String external_kbn;// 第三方类型
	private String device_token;// 设备号
	private String access_token;// 访问令牌
	/**
	 * This has a setter only and holds the value as text, so callers convert the millisecond count
	 * to a string first.
	 */
	private String loginTime;// 登录时间（毫秒）

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_broker_role() {
		return user_broker_role;
	}

	public void setUser_broker_role(String user_broker_role) {
		this.user_broker_role = user_broker_role;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getExternal_account_no() {
		return external_account_no;
	}

	public void setExternal_account_no(String external_account_no) {
		this.external_account_no = external_account_no;
	}

	public String getExternal_kbn() {
		return external_kbn;
	}

	public void setExternal_kbn(String external_kbn) {
		this.external_kbn = external_kbn;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
}
