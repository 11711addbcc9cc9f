package com.alvazo.p2b.model;

/**
 * Cash record row. The fields declared after the accessors (cash_seq to bank_card_id) have no
 * getters or setters in this class, so nothing here reads or writes them.
 */
public class CheChanListModel {

	private String ch_id; // 交易id
	private String ch_date; // 日期
	private String ch_time; // 时间
	private String ch_amount; // 金额
	private String ch_type; // 状态（取现成功）

	public String getCh_id() {
		return ch_id;
	}

	public void setCh_id(String ch_id) {
		this.ch_id = ch_id;
	}

	public String getCh_date() {
		return ch_date;
	}

	public void setCh_date(String ch_date) {
		this.ch_date = ch_date;
	}

	public String getCh_time() {
		return ch_time;
	}

	public void setCh_time(String ch_time) {
		this.ch_time = ch_time;
	}

	public String getCh_amount() {
		return ch_amount;
	}

	public void setCh_amount(String ch_amount) {
		this.ch_amount = ch_amount;
	}

	public String getCh_type() {
		return ch_type;
	}

	public void setCh_type(String ch_type) {
		this.ch_type = ch_type;
	}

	private String cash_seq;//交易id
	private String cash_amount;//交易金额
	/**
	 * Used to decide which withdrawals can no longer be cancelled.
	 */
	private String cash_status_code;//取现状态code.用来判断无法取消的状态 
	private String cash_status;//取现状态
	private String cash_time;//取现时间
	private String real_cash_amount;//实到金额
	private String ins_date;//插入时间
	private String bank_card_id;//银行卡ID
	

	
}
