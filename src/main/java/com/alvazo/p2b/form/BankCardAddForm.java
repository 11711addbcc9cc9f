/*
 * Holds the request fields for binding a quick-payment card: the bank and card data the user
 * enters, plus the payment token, short card number, recharge order id and SMS code that later
 * steps supply. The card and phone fields have getters and setters. The last four fields can only
 * be set in this class, so nothing here reads them back.
 */
package com.alvazo.p2b.form;

/**
 * 快捷支付银行卡绑定（银行卡信息、短信验证码、支付令牌）
 */
public class BankCardAddForm extends BaseForm {
	private String user_id;// 用户ID
	private String bank_code;// 银行编号
	private String bank_name;// 银行名
	private String bank_card_id;// 银行卡号
	/**
	 * Holds the card number a second time, exactly as typed; this class never compares it with
	 * bank_card_id.
	 */
	private String bank_again_card_id;// 再次输入的银行卡号
	private String bank_phone_number;// 银行预留手机号
	/**
	 * This is set only and stored unchanged, alongside storable_pan.
	 */
	private String token;// 支付令牌
	private String storable_pan;// 短卡号
	private String recharge_order_id;// 充值订单号
	private String phone_code;// 短信验证码
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getBank_code() {
		return bank_code;
	}
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBank_card_id() {
		return bank_card_id;
	}
	public void setBank_card_id(String bank_card_id) {
		this.bank_card_id = bank_card_id;
	}
	public String getBank_again_card_id() {
		return bank_again_card_id;
	}
	public void setBank_again_card_id(String bank_again_card_id) {
		this.bank_again_card_id = bank_again_card_id;
	}
	public String getBank_phone_number() {
		return bank_phone_number;
	}
	public void setBank_phone_number(String bank_phone_number) {
		this.bank_phone_number = bank_phone_number;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setStorable_pan(String storable_pan) {
		this.storable_pan = storable_pan;
	}
	public void setRecharge_order_id(String recharge_order_id) {
		this.recharge_order_id = recharge_order_id;
	}
	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}
}
