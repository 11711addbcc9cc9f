/*
 * Carries a trade password reset: a user id, the new trade password and its repeat, and a phone
 * code with its code id and phone number; every field starts as null.
 */
package com.alvazo.p2b.form;

public class ResetDealPswForm extends BaseForm {
	// 用户id
	private String user_id = null;
	private String trade_pwd = null;
	private String again_trade_pwd = null;
	private String phone_code = null;
	private String code_id = null;
	private String phone_number = null;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTrade_pwd() {
		return trade_pwd;
	}

	public void setTrade_pwd(String trade_pwd) {
		this.trade_pwd = trade_pwd;
	}

	/**
	 * The repeat is kept apart from trade_pwd and is never compared with it here, so any check
	 * that the two agree is up to the caller.
	 */
	public String getAgain_trade_pwd() {
		return again_trade_pwd;
	}

	public void setAgain_trade_pwd(String again_trade_pwd) {
		this.again_trade_pwd = again_trade_pwd;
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
