package com.alvazo.p2b.model;

/**
 * Title: TradesDetailModel <br>
 * <p>描述: 交易明细</p>
 *
 */
public class TradesDetailModel {

	/** 交易类型 */
	private String trade_type;

	/** 交易类型颜色值 */
	private String trade_type_color;

	/** 收入金额 */
	private String income_amount;

	/** 支出金额 */
	private String expend_amount;

	/** 账户结余金额 */
	private String balance_amount;

	/** 描述 */
	private String remark;

	/** 业务日期 */
	private String opt_date;

	/** 插入日期 */
	private String ins_date;

	/**
	 * @return the trade_type
	 */
	public String getTrade_type() {
		// Every field is stored and returned as a raw String, and no amount or date here is
		// parsed.
		return trade_type;
	}

	/**
	 * @param trade_type
	 *            the trade_type to set
	 */
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}

	/**
	 * @return the trade_type_color
	 */
	public String getTrade_type_color() {
		// The colour value is kept as text and not checked for any format.
		return trade_type_color;
	}

	/**
	 * @param trade_type_color the trade_type_color to set
	 */
	public void setTrade_type_color(String trade_type_color) {
		this.trade_type_color = trade_type_color;
	}

	/**
	 * @return the income_amount
	 */
	public String getIncome_amount() {
		// Income and expense are separate fields, so one entry may have either, both or neither
		// set.
		return income_amount;
	}

	/**
	 * @param income_amount
	 *            the income_amount to set
	 */
	public void setIncome_amount(String income_amount) {
		this.income_amount = income_amount;
	}

	/**
	 * @return the expend_amount
	 */
	public String getExpend_amount() {
		return expend_amount;
	}

	/**
	 * @param expend_amount
	 *            the expend_amount to set
	 */
	public void setExpend_amount(String expend_amount) {
		this.expend_amount = expend_amount;
	}

	/**
	 * @return the balance_amount
	 */
	public String getBalance_amount() {
		// The balance is stored as given and is not recomputed from the income and expense
		// amounts.
		return balance_amount;
	}

	/**
	 * @param balance_amount
	 *            the balance_amount to set
	 */
	public void setBalance_amount(String balance_amount) {
		this.balance_amount = balance_amount;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the opt_date
	 */
	public String getOpt_date() {
		// The business date and the insert date are independent fields, and their order is not
		// checked.
		return opt_date;
	}

	/**
	 * @param opt_date
	 *            the opt_date to set
	 */
	public void setOpt_date(String opt_date) {
		this.opt_date = opt_date;
	}

	/**
	 * @return the ins_date
	 */
	public String getIns_date() {
		return ins_date;
	}

	/**
	 * @param ins_date
	 *            the ins_date to set
	 */
	public void setIns_date(String ins_date) {
		this.ins_date = ins_date;
	}

}
