/*
 * Holds login input: a phone number, a password, two external-login values and a device token,
 * each read and written only through plain accessors.
 */
package com.alvazo.p2b.form;

public class LoginForm extends BaseForm{
	/**手机号*/
	private String phone_number=null;
	/**密码*/
	private String user_pwd=null;
	/**微信和微博*/
	private String external_kbn="";
	/**授权唯一id*/
	private String external_account_no="";
	/**设备号*/
	private String device_token="";
	/**
	 * Defaults differ: phone number and password read as null when never set, while the external
	 * fields and the device token read as empty strings, so a check for absence must match the
	 * field.
	 */
	public String getPhone_number() {
		return phone_number;
	}
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}
	public String getUser_pwd() {
		return user_pwd;
	}
	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}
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
	
}
