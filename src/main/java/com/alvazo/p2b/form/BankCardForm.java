/*
 * Request that carries only the user id, used to query bound cards.
 */
package com.alvazo.p2b.form;

/**
 * 已绑定银行卡查询
 */
public class BankCardForm extends BaseForm {
	private String user_id;// 用户ID
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
