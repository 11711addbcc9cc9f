/*
 * Request for real-name checks holding the user id, real name and ID card number; each field is
 * set only and stored as given.
 */
package com.alvazo.p2b.form;

/**
 * 实名认证
 */
public class RealnameBindForm extends BaseForm {
	private String user_id;// 用户ID
	private String real_name;// 真实姓名
	private String card_id;// 身份证号
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
}
