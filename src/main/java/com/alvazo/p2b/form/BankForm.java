/*
 * Request that carries only the user id, used to fetch the bank list.
 */
package com.alvazo.p2b.form;

/**
 * 银行列表查询
 */
public class BankForm extends BaseForm {
	private String user_id;// 用户ID
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
