/*
 * Carries the values for binding a phone number to a user: a user id, the phone number, and a
 * phone code paired with a code id, all strings that start as null and are not validated here.
 */
package com.alvazo.p2b.form;

/**
 * @Description 绑定
 * @ClassName MobileBindForm
 */
public class MobileBindForm extends BaseForm{
	private String user_id=null;
	private String phone_code=null;
	private String code_id=null;
	private String phone_number=null;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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
