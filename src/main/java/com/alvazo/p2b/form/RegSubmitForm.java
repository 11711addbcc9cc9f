/*
 * Carries a registration submission: a phone number, a login password, a phone code with its code
 * id, external-login values, a device token and a user id, reached only through plain accessors
 * with no validation.
 */
package com.alvazo.p2b.form;

public class RegSubmitForm extends BaseForm {
	/** 手机号 */
	private String phone_number = null;
	/** 密码 */
	private String user_login_pwd = null;
	/** 验证码 */
	private String phone_code = null;
	/** 唯一验证码 */
	private String code_id = null;
	/** 微信和微博 */
	private String external_kbn = "";
	/** 授权唯一id */
	private String external_account_no = "";
	/** 设备号 */
	private String device_token = "";
	/** 用户id */
	private String user_id = null;

	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getUser_login_pwd() {
		return user_login_pwd;
	}

	public void setUser_login_pwd(String user_login_pwd) {
		this.user_login_pwd = user_login_pwd;
	}

	public String getPhone_code() {
		return phone_code;
	}

	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}

	/**
	 * code_id is stored beside phone_code, and nothing in this class checks that the two belong
	 * together.
	 */
	public String getCode_id() {
		return code_id;
	}

	public void setCode_id(String code_id) {
		this.code_id = code_id;
	}

	/**
	 * external_kbn, external_account_no and device_token start as empty strings while the other
	 * five fields start as null; these three match LoginForm's fields in both name and default.
	 */
	public String getExternal_kbn() {
		return external_kbn;
	}

	public void setExternal_kbn(String external_kbn) {
		this.external_kbn = external_kbn;
	}

	public String getExternal_account_no() {
		return external_account_no;
	}

	public void setExternal_account_no(String external_account_no) {
		this.external_account_no = external_account_no;
	}

	public String getDevice_token() {
		return device_token;
	}

	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}

	/**
	 * user_id has no default, so code that reads it before a setter call gets null.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
