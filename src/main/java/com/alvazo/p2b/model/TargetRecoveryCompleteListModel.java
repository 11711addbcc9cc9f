/*
 * Holds one row of a completed-repayment list as a plain mutable bean whose fields are all
 * Strings. Each setter writes a field and each getter returns it exactly as stored, null until
 * assigned. No numbers or dates are parsed, checked or defaulted here, so formats are whatever the
 * caller supplies. Its fields and accessor names match TargetReceivedCompleteListModel one for
 * one, yet the two classes are unrelated types, so a field added to one has to be added to the
 * other by hand if both are to stay alike.
 */
package com.alvazo.p2b.model;

/**
 * Title: TargetRecoveryCompleteListModel <br>
 */
public class TargetRecoveryCompleteListModel {
    /** 投资时间 */
    private String tender_date;
    /** 项目满标时间 */
    private String borrow_end_date;
    /** 回款开始时间 */
    private String recover_begin_date;
    /** 回款结束时间 */
    private String recover_end_date;
    /** 回款时间 */
    private String recover_date;
    /** 项目ID */
    private String borrow_id;
    /** 项目名称 */
    private String borrow_title;
    /** 投资金额 */
    private String tender_amount;
    /** 待收金额 */
    private String recover_account_wait;
    /** 投资收益 */
    private String recover_interest; 
    /** 已收金额 */
    private String recover_end_account;
    /** 实际标的利率 */
    private String borrow_rate;
    /** 实际基础利率 */
    private String borrow_base_rate;
    /** 活动利率 */
    private String borrow_activity_rate;
    /** 借款期限 */
    private String borrow_period;
    /** 借款期限类型 */
    private String period_type;
    /** 投资期限 */
    private String borrow_scale;
    /** 插入日期 */
    private String ins_date;
    
	/**
	 * Under JavaBeans naming, the underscore accessors define properties such as tender_date that
	 * match the field names. A renamed getter or setter changes that property name for any code
	 * that finds properties by introspection.
	 */
	public String getTender_date() {
		return tender_date;
	}
	public void setTender_date(String tender_date) {
		this.tender_date = tender_date;
	}
	public String getBorrow_end_date() {
		return borrow_end_date;
	}
	public void setBorrow_end_date(String borrow_end_date) {
		this.borrow_end_date = borrow_end_date;
	}
	public String getRecover_begin_date() {
		return recover_begin_date;
	}
	public void setRecover_begin_date(String recover_begin_date) {
		this.recover_begin_date = recover_begin_date;
	}
	public String getRecover_end_date() {
		return recover_end_date;
	}
	public void setRecover_end_date(String recover_end_date) {
		this.recover_end_date = recover_end_date;
	}
	/**
	 * recover_date is a separate field from recover_begin_date and recover_end_date, and no
	 * ordering or range check is made between the three dates.
	 */
	public String getRecover_date() {
		return recover_date;
	}
	public void setRecover_date(String recover_date) {
		this.recover_date = recover_date;
	}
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
	public String getTender_amount() {
		return tender_amount;
	}
	public void setTender_amount(String tender_amount) {
		this.tender_amount = tender_amount;
	}
	/**
	 * The amounts recover_account_wait, recover_interest and recover_end_account are stored
	 * independently as text. This class computes and enforces no sum or balance between them.
	 */
	public String getRecover_account_wait() {
		return recover_account_wait;
	}
	public void setRecover_account_wait(String recover_account_wait) {
		this.recover_account_wait = recover_account_wait;
	}
	public String getRecover_interest() {
		return recover_interest;
	}
	public void setRecover_interest(String recover_interest) {
		this.recover_interest = recover_interest;
	}
	public String getRecover_end_account() {
		return recover_end_account;
	}
	public void setRecover_end_account(String recover_end_account) {
		this.recover_end_account = recover_end_account;
	}
	public String getBorrow_rate() {
		return borrow_rate;
	}
	public void setBorrow_rate(String borrow_rate) {
		this.borrow_rate = borrow_rate;
	}
	public String getBorrow_base_rate() {
		return borrow_base_rate;
	}
	public void setBorrow_base_rate(String borrow_base_rate) {
		this.borrow_base_rate = borrow_base_rate;
	}
	public String getBorrow_activity_rate() {
		return borrow_activity_rate;
	}
	public void setBorrow_activity_rate(String borrow_activity_rate) {
		this.borrow_activity_rate = borrow_activity_rate;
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
	/**
	 * Like every other field, borrow_scale takes any string, including null or empty, without
	 * complaint.
	 */
	public String getBorrow_scale() {
		return borrow_scale;
	}
	public void setBorrow_scale(String borrow_scale) {
		this.borrow_scale = borrow_scale;
	}
	/**
	 * ins_date is set and read like the other fields; nothing in this class fills it in
	 * automatically.
	 */
	public String getIns_date() {
		return ins_date;
	}
	public void setIns_date(String ins_date) {
		this.ins_date = ins_date;
	}
}
