/*
 * Holds one trial-fund list entry as eight String fields with getters and setters. The accessors
 * come before most of the field declarations, which Java allows because member order does not
 * affect access from methods.
 */
package com.alvazo.p2b.model;

public class ExperienceGoldListModel {

	private String ex_id;
	/**
	 * Each getter returns its field unchanged, and each setter replaces it without checking the
	 * value.
	 */
	public String getEx_id() {
		return ex_id;
	}
	public void setEx_id(String ex_id) {
		this.ex_id = ex_id;
	}
	public String getEx_title() {
		return ex_title;
	}
	public void setEx_title(String ex_title) {
		this.ex_title = ex_title;
	}
	public String getEx_amount() {
		return ex_amount;
	}
	public void setEx_amount(String ex_amount) {
		this.ex_amount = ex_amount;
	}
	public String getEx_interest_amount() {
		return ex_interest_amount;
	}
	public void setEx_interest_amount(String ex_interest_amount) {
		this.ex_interest_amount = ex_interest_amount;
	}
	public String getEx_startdate() {
		return ex_startdate;
	}
	public void setEx_startdate(String ex_startdate) {
		this.ex_startdate = ex_startdate;
	}
	public String getEx_enddate() {
		return ex_enddate;
	}
	public void setEx_enddate(String ex_enddate) {
		this.ex_enddate = ex_enddate;
	}
	public String getEx_status() {
		return ex_status;
	}
	public void setEx_status(String ex_status) {
		this.ex_status = ex_status;
	}
	public String getEx_status_remark() {
		return ex_status_remark;
	}
	public void setEx_status_remark(String ex_status_remark) {
		this.ex_status_remark = ex_status_remark;
	}
	/**
	 * The remaining fields are declared here after the accessors that use them; they start null
	 * like ex_id.
	 */
	private String ex_title;
	private String ex_amount;
	private String ex_interest_amount;
	private String ex_startdate;
	private String ex_enddate;
	private String ex_status;
	private String ex_status_remark;
}
