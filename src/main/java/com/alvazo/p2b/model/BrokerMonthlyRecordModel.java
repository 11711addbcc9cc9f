/*
 * Holds one month's broker commission record as nine String fields with getters and setters. No
 * arithmetic is done here: amounts, tax and the monthly rate are stored as text exactly as
 * received.
 */
package com.alvazo.p2b.model;

public class BrokerMonthlyRecordModel {
	private String monthly;//月份
	private String yields_amount;//佣金
	/**
	 * Nothing here subtracts this from yields_amount, so a net figure has to be worked out by the
	 * caller.
	 */
	private String tax_amount;//预扣税
	private String reward_kbn;//奖励种别
	/**
	 * Accepts any string; no set of allowed status values is enforced here.
	 */
	private String clearing_status;//状态
	private String clearing_remark;//备注(提现失败原因页面展示)
	private String ins_date;//时间
	private String tender_amount;//投资总额
	/**
	 * Held as text, so it must be parsed before it is used in any calculation.
	 */
	private String monthly_radio;//月利率
	public String getMonthly() {
		return monthly;
	}
	public void setMonthly(String monthly) {
		this.monthly = monthly;
	}
	public String getYields_amount() {
		return yields_amount;
	}
	public void setYields_amount(String yields_amount) {
		this.yields_amount = yields_amount;
	}
	public String getTax_amount() {
		return tax_amount;
	}
	public void setTax_amount(String tax_amount) {
		this.tax_amount = tax_amount;
	}
	public String getReward_kbn() {
		return reward_kbn;
	}
	public void setReward_kbn(String reward_kbn) {
		this.reward_kbn = reward_kbn;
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
	public String getTender_amount() {
		return tender_amount;
	}
	public void setTender_amount(String tender_amount) {
		this.tender_amount = tender_amount;
	}
	public String getMonthly_radio() {
		return monthly_radio;
	}
	public void setMonthly_radio(String monthly_radio) {
		this.monthly_radio = monthly_radio;
	}
	
	
}
