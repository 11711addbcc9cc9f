/*
 * Holds one withdrawal record as a mutable bean of String fields. Each getter returns its field
 * exactly as the setter stored it, null until set, with no parsing or validation of amounts, times
 * or status values.
 */
package com.alvazo.p2b.model;

/** 
 * Title: WithdrawalRecordModel <br>
 * <p>描述: 提现记录</p>
 *
 */
public class WithdrawalRecordModel {
	
	/** 绑定银行卡ID */
	private String bank_card_id;

	/** 提现状态 */
	private String cash_status;

	/** 提现申请的金额 */
	private String cash_amount;

	/** 实际提现金额 */
	private String real_cash_amount;

	/** 提现时间 */
	private String cash_time;

	/** 插入日期 */
	private String ins_date;

    /** 提现状态值 */
    private String cash_status_code;
	
    /** 提现流水号 */
    private String cash_seq;
    
	public String getBank_card_id() {
		return bank_card_id;
	}
	public void setBank_card_id(String bank_card_id) {
		this.bank_card_id = bank_card_id;
	}
	/**
	 * cash_status and cash_status_code are independent fields, so setting one leaves the other
	 * unchanged.
	 */
	public String getCash_status() {
		return cash_status;
	}
	public void setCash_status(String cash_status) {
		this.cash_status = cash_status;
	}
	public String getCash_amount() {
		return cash_amount;
	}
	public void setCash_amount(String cash_amount) {
		this.cash_amount = cash_amount;
	}
	/**
	 * real_cash_amount is kept apart from cash_amount, and nothing here derives one from the
	 * other.
	 */
	public String getReal_cash_amount() {
		return real_cash_amount;
	}
	public void setReal_cash_amount(String real_cash_amount) {
		this.real_cash_amount = real_cash_amount;
	}
	public String getCash_time() {
		return cash_time;
	}
	public void setCash_time(String cash_time) {
		this.cash_time = cash_time;
	}
	public String getIns_date() {
		return ins_date;
	}
	public void setIns_date(String ins_date) {
		this.ins_date = ins_date;
	}
	public String getCash_status_code() {
		return cash_status_code;
	}
	public void setCash_status_code(String cash_status_code) {
		this.cash_status_code = cash_status_code;
	}
	/**
	 * cash_seq is stored as given, with no uniqueness or format check.
	 */
	public String getCash_seq() {
		return cash_seq;
	}
	public void setCash_seq(String cash_seq) {
		this.cash_seq = cash_seq;
	}	


}
