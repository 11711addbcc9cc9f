/*
 * Holds one product's commission settlement row as fourteen String fields with getters and
 * setters. The ratio fields look like inputs to a commission calculation, but no method here
 * combines them; each value is stored and returned unchanged. Because everything is text, any
 * numeric use needs parsing, and a field that was never set reads back as null.
 */
package com.alvazo.p2b.model;

public class BrokerProdcutionRecordModel {
	private String borrow_title;//产品名称
	private String borrow_rate;//收益率
	private String borrow_period;//期限
	/**
	 * Only meaningful together with borrow_period, yet the class keeps the two fields separate and
	 * never converts between units.
	 */
	private String period_type;//期限单位
	private String tender_amount;//投资金额
	/**
	 * A count held as text, so "12" and "012" compare as different strings.
	 */
	private String tender_cnt;//直投用户数
	/**
	 * This ratio and the ones below are independent strings, so changing one never updates the
	 * others or any stored total.
	 */
	private String difficulty_ratio;//营销难度系数T
	private String time_ratio;//时间系数
	private String promote_ratio;//推广人数净值
	/**
	 * The setter accepts any string, so only the status texts the source actually sends will
	 * appear here.
	 */
	private String clearing_status;//状态(已结算, 结算中, 结算失败)
	private String clearing_remark;//备注
	private String ins_date;//插入日期
	
	/**
	 * Added after ins_date and settable on its own; no other field depends on it.
	 */
	private String product_ratio;//产品系数
	/**
	 * Despite the name it is a String like the rest, with no link to tender_amount or the ratios.
	 */
	private String monthly;//总金额
	
	
	public String getBorrow_title() {
		return borrow_title;
	}
	public void setBorrow_title(String borrow_title) {
		this.borrow_title = borrow_title;
	}
	public String getBorrow_rate() {
		return borrow_rate;
	}
	public void setBorrow_rate(String borrow_rate) {
		this.borrow_rate = borrow_rate;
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
	public String getTender_amount() {
		return tender_amount;
	}
	public void setTender_amount(String tender_amount) {
		this.tender_amount = tender_amount;
	}
	public String getTender_cnt() {
		return tender_cnt;
	}
	public void setTender_cnt(String tender_cnt) {
		this.tender_cnt = tender_cnt;
	}
	public String getDifficulty_ratio() {
		return difficulty_ratio;
	}
	public void setDifficulty_ratio(String difficulty_ratio) {
		this.difficulty_ratio = difficulty_ratio;
	}
	public String getTime_ratio() {
		return time_ratio;
	}
	public void setTime_ratio(String time_ratio) {
		this.time_ratio = time_ratio;
	}
	public String getPromote_ratio() {
		return promote_ratio;
	}
	public void setPromote_ratio(String promote_ratio) {
		this.promote_ratio = promote_ratio;
	}
	public String getClearing_status() {
		return clearing_status;
	}
	public void setClearing_status(String clearing_status) {
		this.clearing_status = clearing_status;
	}
	public String getClearing_remark() {
		return clearing_remark;
	}
	public void setClearing_remark(String clearing_remark) {
		this.clearing_remark = clearing_remark;
	}
	public String getIns_date() {
		return ins_date;
	}
	public void setIns_date(String ins_date) {
		this.ins_date = ins_date;
	}
	public String getProduct_ratio() {
		return product_ratio;
	}
	public void setProduct_ratio(String product_ratio) {
		this.product_ratio = product_ratio;
	}
	public String getMonthly() {
		return monthly;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
}
