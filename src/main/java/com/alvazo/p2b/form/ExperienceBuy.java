/*
 * Request for a trial-loan investment that carries the user id and the trial loan id; both fields
 * can only be set.
 */
package com.alvazo.p2b.form;

/**
 * 体验金投资
 */
public class ExperienceBuy extends BaseForm {
	private String user_id;// 用户ID
	private String borrow_exp_id;// 体验标ID
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setBorrow_exp_id(String borrow_exp_id) {
		this.borrow_exp_id = borrow_exp_id;
	}
}
