/*
 * Carries a login password reset: a user id, the new login password and its repeat, and a phone
 * code with its code id and phone number, all starting as null. It has the same layout as
 * ResetDealPswForm, with login password fields in place of trade password ones.
 */
package com.alvazo.p2b.form;

public class ResetPasswordForm extends BaseForm {
	// 用户id
	private String user_id=null;
	private String user_login_pwd=null;
	private String user_again_login_pwd=null;
	private String phone_code=null;
	private String code_id=null;
	private String phone_number=null;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_login_pwd() {
		return user_login_pwd;
	}
	public void setUser_login_pwd(String user_login_pwd) {
		this.user_login_pwd = user_login_pwd;
	}
	/**
	 * Stored separately from user_login_pwd and not compared with it in this class.
	 */
	public String getUser_again_login_pwd() {
		return user_again_login_pwd;
	}
	public void setUser_again_login_pwd(String user_again_login_pwd) {
		this.user_again_login_pwd = user_again_login_pwd;
	}
	public String getPhone_code() {
		return phone_code;
	}
	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}
	public String getCode_id() {
		return code_id;
	}
	public void setCode_id(String code_id) {
		this.code_id = code_id;
	}
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	
}
