/*
 * Carries the request fields for binding a withdrawal card: bank, province and city codes, branch,
 * the card number entered twice and the trade password. Every field has a setter only, so callers
 * fill the form and hand it on whole.
 */
package com.alvazo.p2b.form;

/**
 * 提现银行卡绑定；交易密码为 MD5
 */
public class BankCardCommitForm extends BaseForm {
	private String user_id;// 用户ID
	private String bank_code;// 银行编号
	private String province_code;// 省编号
	private String city_code;// 城市编号
	private String branck;// 开户支行
	private String bank_card_id;// 银行卡号
	private String bank_again_card_id;// 再次输入的银行卡号
	private String trade_pwd;// 交易密码（MD5）
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	public void setProvince_code(String province_code) {
		this.province_code = province_code;
	}
	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}
	public void setBranck(String branck) {
		this.branck = branck;
	}
	public void setBank_card_id(String bank_card_id) {
		this.bank_card_id = bank_card_id;
	}
	public void setBank_again_card_id(String bank_again_card_id) {
		this.bank_again_card_id = bank_again_card_id;
	}
	/**
	 * The caller must hash the password first, because the setter stores the string unchanged.
	 */
	public void setTrade_pwd(String trade_pwd) {
		this.trade_pwd = trade_pwd;
	}
}
