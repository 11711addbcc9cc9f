/*
 * Describes one voucher for a user, with its amounts, validity, source and status held as Strings.
 * It also holds two local booleans that callers set to track whether the voucher is picked or
 * already used. It is Serializable with a fixed version id.
 */
package com.alvazo.p2b.model;

import java.io.Serializable;

/**
 * Both booleans are non-transient and are written out with the String fields when an instance is
 * serialized.
 */
public class CashCouponModel implements Serializable {

	/**
	 * "vouchers_amount":"1000", "ins_date": ".13"
	 */
	private static final long serialVersionUID = 3268321740116878744L;

	private String ins_date;// 到期时间
	/**
	 * The remaining, face and used amounts are separate strings, and nothing here keeps the
	 * remaining amount equal to face amount minus used amount.
	 */
	private String overplus_amount;// 剩余金额"
	private String vouchers_amount;// : "100",//红包金额

	/**
	 * The setter accepts any string, not only the codes listed in the comment.
	 */
	private String liquidity_flg;// : "0", //红包使用状态(0:未使用, 1:使用中, 2:已使用)
	private String vouchers_valid_time;// : "10", //红包有效期
	private String vouchers_id;// : "100", //红包id
	private String liquidity_amount;// : "100", //使用金额
	private String vouchers_source;// "10000", //红包使用金额标准
	private String vouchers_source_flg;// : "0", //红包来源（用户名端显示用）

	/**
	 * A second status string kept apart from liquidity_flg; no method here checks that the two
	 * agree.
	 */
	private String vouchers_status;//红包状态(0: 未使用 1：已使用 2：已过期)
    private String vouchers_status_remark;//红包状态备注

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected = false;
    /**
     * setIsused changes only this flag; it does not touch isSelected, so a caller that marks a
     * voucher used must clear the selection itself.
     */
    private boolean isused=false;//红包已使用状态.手动设置 isSelected为false

	public String getVouchers_status() {
		return vouchers_status;
	}

	public void setVouchers_status(String vouchers_status) {
		this.vouchers_status = vouchers_status;
	}

	public String getVouchers_status_remark() {
		return vouchers_status_remark;
	}

	public void setVouchers_status_remark(String vouchers_status_remark) {
		this.vouchers_status_remark = vouchers_status_remark;
	}

	public String getVouchers_id() {
		return vouchers_id;
	}

	public void setVouchers_id(String vouchers_id) {
		this.vouchers_id = vouchers_id;
	}

	public String getVouchers_source() {
		return vouchers_source;
	}

	public void setVouchers_source(String vouchers_source) {
		this.vouchers_source = vouchers_source;
	}

	public String getLiquidity_amount() {
		return liquidity_amount;
	}

	public void setLiquidity_amount(String liquidity_amount) {
		this.liquidity_amount = liquidity_amount;
	}

	public String getVouchers_valid_time() {
		return vouchers_valid_time;
	}

	public void setVouchers_valid_time(String vouchers_valid_time) {
		this.vouchers_valid_time = vouchers_valid_time;
	}

	public String getLiquidity_flg() {
		return liquidity_flg;
	}

	public void setLiquidity_flg(String liquidity_flg) {
		this.liquidity_flg = liquidity_flg;
	}

	public String getOverplus_amount() {
		return overplus_amount;
	}

	public void setOverplus_amount(String overplus_amount) {
		this.overplus_amount = overplus_amount;
	}

	public String getVouchers_amount() {
		return vouchers_amount;
	}

	public void setVouchers_amount(String vouchers_amount) {
		this.vouchers_amount = vouchers_amount;
	}

	public String getIns_date() {
		return ins_date;
	}

	public void setIns_date(String ins_date) {
		this.ins_date = ins_date;
	}

	/**
	 * Static accessor for the class constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getVouchers_source_flg() {
		return vouchers_source_flg;
	}

	public void setVouchers_source_flg(String vouchers_source_flg) {
		this.vouchers_source_flg = vouchers_source_flg;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * The getter name follows the field name, so this maps to a bean property named "isused".
	 */
	public boolean isIsused() {
		return isused;
	}

	public void setIsused(boolean isused) {
		this.isused = isused;
	}

	
}
