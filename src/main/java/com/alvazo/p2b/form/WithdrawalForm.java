/*
 * Carries the values of one withdrawal request as seven String fields, added to whatever BaseForm
 * holds. Each getter returns its field as it is and each setter overwrites it, with no checks,
 * trimming or conversion, so unset fields stay null.
 */
package com.alvazo.p2b.form;

public class WithdrawalForm extends BaseForm {
	private String user_id;// 用户ID
	/**
	 * The amount is kept as text, so parsing it as a number and checking its range happen wherever
	 * the form is read.
	 */
	private String cash_amount;// 提现金额
	private String phone_code;// 短信验证码
	private String code_id;// 短信验证码ID
	private String phone_number;// 手机号码
	private String sms_type;// 短信类型
	/**
	 * Also text, so a card position such as "1" is compared as a string.
	 */
	private String cash_seq;// 银行卡顺序
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getCash_amount() {
		return cash_amount;
	}
	public void setCash_amount(String cash_amount) {
		this.cash_amount = cash_amount;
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
	public String getSms_type() {
		return sms_type;
	}
	public void setSms_type(String sms_type) {
		this.sms_type = sms_type;
	}
	public String getCash_seq() {
		return cash_seq;
	}
	public void setCash_seq(String cash_seq) {
		this.cash_seq = cash_seq;
	}
	
}
