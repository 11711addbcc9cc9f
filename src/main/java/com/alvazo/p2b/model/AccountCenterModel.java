/*
 * Holds one user's account summary figures as plain Strings that are filled and read through
 * matching getter and setter pairs. No method parses, formats or derives any value. Each field
 * keeps exactly the text it was given and stays null until its setter is called. The figures can
 * therefore disagree with each other if the source sends values that do not add up.
 */
package com.alvazo.p2b.model;

public class AccountCenterModel {
	private String user_id;
	private String tender_amount;

	/**
	 * This total is stored as given; nothing here adds balance, frost and await together to
	 * produce it or checks it against them.
	 */
	private String capital_total;
	private String balance;
	private String frost;
	private String await;
	private String total_income;
	private String broker_income;
	private String estimate_income;
	/**
	 * Kept as a String rather than a boolean, so callers must compare its text, and a null means
	 * the value was never set.
	 */
	private String activity_flag;
	/*体验金*/
	private String exp_balance;
	/**
	 * Stored as a plain string; nothing here checks that it is a well-formed URL before it is
	 * used.
	 */
	private String h5_url;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTender_amount() {
		return tender_amount;
	}

	public void setTender_amount(String tender_amount) {
		this.tender_amount = tender_amount;
	}

	public String getCapital_total() {
		return capital_total;
	}

	public void setCapital_total(String capital_total) {
		this.capital_total = capital_total;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFrost() {
		return frost;
	}

	public void setFrost(String frost) {
		this.frost = frost;
	}

	public String getAwait() {
		return await;
	}

	public void setAwait(String await) {
		this.await = await;
	}

	public String getTotal_income() {
		return total_income;
	}

	public void setTotal_income(String total_income) {
		this.total_income = total_income;
	}

	public String getBroker_income() {
		return broker_income;
	}

	public void setBroker_income(String broker_income) {
		this.broker_income = broker_income;
	}

	public String getEstimate_income() {
		return estimate_income;
	}

	public void setEstimate_income(String estimate_income) {
		this.estimate_income = estimate_income;
	}

	public String getActivity_flag() {
		return activity_flag;
	}

	public void setActivity_flag(String activity_flag) {
		this.activity_flag = activity_flag;
	}

	public String getExp_balance() {
		return exp_balance;
	}

	public void setExp_balance(String exp_balance) {
		this.exp_balance = exp_balance;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}
}
