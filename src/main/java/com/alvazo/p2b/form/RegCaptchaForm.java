/*
 * Carries the input for an SMS code request: a phone number, an SMS type, a registration flag and
 * a user id.
 */
package com.alvazo.p2b.form;

public class RegCaptchaForm extends BaseForm{
	private String phone_number="";
	/**
	 * Starts as "1", so a request that never sets sms_type still carries that value; phone_number
	 * starts empty, and is_regist and user_id start null.
	 */
	private String sms_type="1";
	private String is_regist;
	private String user_id=null;
	public String getPhone_number() {
		return phone_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public String getSms_type() {
		return sms_type;
	}

	public void setSms_type(String sms_type) {
		this.sms_type = sms_type;
	}

	public String getIs_regist() {
		return is_regist;
	}

	public void setIs_regist(String is_regist) {
		this.is_regist = is_regist;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
