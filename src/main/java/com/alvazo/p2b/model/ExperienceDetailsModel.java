/*
 * Combines the outcome of a request with the details of one trial-fund product in a single object
 * of String fields. One parsed response can fill both the result fields and the product fields.
 * The class does not tie them together: a failure result leaves any product values in place and
 * does not clear them. Every accessor reads or writes just its own field, with no checks or
 * conversion.
 */
package com.alvazo.p2b.model;

//新手标
public class ExperienceDetailsModel {

	/**
	 * Held as a String, so callers compare its text to decide whether the request succeeded.
	 */
	private String result;//	请求执行结果标志

	/**
	 * A code kept as text alongside result; nothing here derives one from the other.
	 */
	private String result_code;//结果码
	private String result_message;//结果内容
	
	
    /**
     * The setter takes any text, and the status is never checked against exp_balance or the dates.
     */
    private String exp_status;
    private String exp_balance;
	private String borrow_exp_id;
	private String borrow_exp_title;
	/**
	 * The begin and end dates are unparsed strings, so their order and format are never checked.
	 */
	private String borrow_begin_date;
	private String borrow_end_date;
	/**
	 * Paired with period_type for its unit; both are plain strings.
	 */
	private String borrow_period;
	private String period_type;
	private String tender_num;
	/**
	 * Stored as text. expect_income below is not computed from it, the period or expect_invest, so
	 * all three come straight from the source.
	 */
	private String borrow_year_rate;
	private String expect_invest;
	private String expect_income;
	private String exp_remark;
	private String release_rule;
	/**
	 * The getter and setter names copy this field spelling, so renaming the field means renaming
	 * both accessors too.
	 */
	private String retrun_interest_remark;
	
	
	
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public String getResult_message() {
		return result_message;
	}
	public void setResult_message(String result_message) {
		this.result_message = result_message;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getExp_status() {
		return exp_status;
	}
	public void setExp_status(String exp_status) {
		this.exp_status = exp_status;
	}
	public String getExp_balance() {
		return exp_balance;
	}
	public void setExp_balance(String exp_balance) {
		this.exp_balance = exp_balance;
	}
	public String getBorrow_exp_id() {
		return borrow_exp_id;
	}
	public void setBorrow_exp_id(String borrow_exp_id) {
		this.borrow_exp_id = borrow_exp_id;
	}
	public String getBorrow_exp_title() {
		return borrow_exp_title;
	}
	public void setBorrow_exp_title(String borrow_exp_title) {
		this.borrow_exp_title = borrow_exp_title;
	}
	public String getBorrow_begin_date() {
		return borrow_begin_date;
	}
	public void setBorrow_begin_date(String borrow_begin_date) {
		this.borrow_begin_date = borrow_begin_date;
	}
	public String getBorrow_end_date() {
		return borrow_end_date;
	}
	public void setBorrow_end_date(String borrow_end_date) {
		this.borrow_end_date = borrow_end_date;
	}
	public String getBorrow_period() {
		return borrow_period;
	}
	public void setBorrow_period(String borrow_period) {
		this.borrow_period = borrow_period;
	}
	public String getPeriod_type() {
		return period_type;
	}
	public void setPeriod_type(String period_type) {
		this.period_type = period_type;
	}
	public String getTender_num() {
		return tender_num;
	}
	public void setTender_num(String tender_num) {
		this.tender_num = tender_num;
	}
	public String getBorrow_year_rate() {
		return borrow_year_rate;
	}
	public void setBorrow_year_rate(String borrow_year_rate) {
		this.borrow_year_rate = borrow_year_rate;
	}
	public String getExpect_invest() {
		return expect_invest;
	}
	public void setExpect_invest(String expect_invest) {
		this.expect_invest = expect_invest;
	}
	public String getExpect_income() {
		return expect_income;
	}
	public void setExpect_income(String expect_income) {
		this.expect_income = expect_income;
	}
	public String getExp_remark() {
		return exp_remark;
	}
	public void setExp_remark(String exp_remark) {
		this.exp_remark = exp_remark;
	}
	public String getRelease_rule() {
		return release_rule;
	}
	public void setRelease_rule(String release_rule) {
		this.release_rule = release_rule;
	}
	public String getRetrun_interest_remark() {
		return retrun_interest_remark;
	}
	public void setRetrun_interest_remark(String retrun_interest_remark) {
		this.retrun_interest_remark = retrun_interest_remark;
	}


}
