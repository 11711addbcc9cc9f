/*
 * Holds the request fields used across recharge application and confirmation. The card sequence
 * and the amount each travel with a separate signature field, and the token, order id and SMS code
 * have setters only.
 */
package com.alvazo.p2b.form;

/**
 * 充值银行卡、充值申请和确认
 */
public class BankRechargeForm extends BaseForm {
	private String user_id;// 用户ID
	private String seq;// 银行卡顺序
	/**
	 * Set next to seq, but this class neither computes nor checks the signature.
	 */
	private String seq_sign;// 银行卡顺序签名
	private String recharge_amount;// 充值金额
	/**
	 * As with seq_sign, the value is stored exactly as the caller gives it.
	 */
	private String recharge_amount_sign;// 充值金额签名
	private String token;// 支付令牌
	private String recharge_order_id;// 充值订单号
	private String phone_code;// 短信验证码
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getSeq_sign() {
		return seq_sign;
	}
	public void setSeq_sign(String seq_sign) {
		this.seq_sign = seq_sign;
	}
	public String getRecharge_amount() {
		return recharge_amount;
	}
	public void setRecharge_amount(String recharge_amount) {
		this.recharge_amount = recharge_amount;
	}
	public String getRecharge_amount_sign() {
		return recharge_amount_sign;
	}
	public void setRecharge_amount_sign(String recharge_amount_sign) {
		this.recharge_amount_sign = recharge_amount_sign;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setRecharge_order_id(String recharge_order_id) {
		this.recharge_order_id = recharge_order_id;
	}
	public void setPhone_code(String phone_code) {
		this.phone_code = phone_code;
	}
}
