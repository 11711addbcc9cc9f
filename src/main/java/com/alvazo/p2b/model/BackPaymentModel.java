/*
 * Describes one pending repayment row for a loan as nine String fields with plain getters and
 * setters. The accessors are declared in a different order from the fields, which has no effect on
 * behaviour. Values are stored exactly as passed and nothing is derived or validated.
 */
package com.alvazo.p2b.model;

/*待收款item*/
public class BackPaymentModel {

	private String borrow_id;
	private String borrow_title;
	/**
	 * Counts such as this one are text, so arithmetic on them needs parsing first.
	 */
	private String borrow_times;
	private String recover_account_all;
	private String recover_account_interest;
	private String recover_times;
	private String recover_date;
	/**
	 * Set on its own: nothing here computes the day count from recover_date, so the two are only
	 * consistent if the source makes them so.
	 */
	private String recover_days;
	private String ins_date;

	public String getBorrow_id() {
		return borrow_id;
	}

	public void setBorrow_id(String borrow_id) {
		this.borrow_id = borrow_id;
	}

	public String getBorrow_title() {
		return borrow_title;
	}

	public void setBorrow_title(String borrow_title) {
		this.borrow_title = borrow_title;
	}

	public String getRecover_account_all() {
		return recover_account_all;
	}

	public void setRecover_account_all(String recover_account_all) {
		this.recover_account_all = recover_account_all;
	}

	public String getRecover_account_interest() {
		return recover_account_interest;
	}

	public void setRecover_account_interest(String recover_account_interest) {
		this.recover_account_interest = recover_account_interest;
	}

	public String getBorrow_times() {
		return borrow_times;
	}

	public void setBorrow_times(String borrow_times) {
		this.borrow_times = borrow_times;
	}

	public String getRecover_times() {
		return recover_times;
	}

	public void setRecover_times(String recover_times) {
		this.recover_times = recover_times;
	}

	public String getRecover_date() {
		return recover_date;
	}

	public void setRecover_date(String recover_date) {
		this.recover_date = recover_date;
	}

	public String getRecover_days() {
		return recover_days;
	}

	public void setRecover_days(String recover_days) {
		this.recover_days = recover_days;
	}

	public String getIns_date() {
		return ins_date;
	}

	public void setIns_date(String ins_date) {
		this.ins_date = ins_date;
	}
}
