/*
 * Carries a user id, a borrow id and a tender amount as strings, all null until set; the amount is
 * neither parsed nor range-checked here.
 */
package com.alvazo.p2b.form;

public class InterestForm extends BaseForm{
	private String user_id;
	private String borrow_id;
	private String tender_account;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getBorrow_id() {
		return borrow_id;
	}
	public void setBorrow_id(String borrow_id) {
		this.borrow_id = borrow_id;
	}
	public String getTender_account() {
		return tender_account;
	}
	public void setTender_account(String tender_account) {
		this.tender_account = tender_account;
	}
}
