package com.alvazo.p2b.model;

import java.io.Serializable;

/**
 * Title: TargetTenderListModel <br>
 * <p>描述: 投资记录</p>
 *
 */
public class TargetTenderListModel implements Serializable{

	/** 序列化版本号 */
	private static final long serialVersionUID = 4924678933152670085L;
	
    /** 投资金额 */
    private String tender_real_amount;
    /** 投资时间 */
    private String tender_time;
    /** 投资人 */
    private String tender_user_id;
    /** 优惠券金额 */
    private String vouchers_amount;
	/**
	 * @return the tender_real_amount
	 */
	public String getTender_real_amount() {
		// All fields are Strings, so the amount and time are returned as raw text without
		// formatting or parsing.
		return tender_real_amount;
	}
	/**
	 * @param tender_real_amount the tender_real_amount to set
	 */
	public void setTender_real_amount(String tender_real_amount) {
		// The stored value is replaced as given, including null, with no check on its format.
		this.tender_real_amount = tender_real_amount;
	}
	/**
	 * @return the tender_time
	 */
	public String getTender_time() {
		return tender_time;
	}
	/**
	 * @param tender_time the tender_time to set
	 */
	public void setTender_time(String tender_time) {
		this.tender_time = tender_time;
	}
	/**
	 * @return the tender_user_id
	 */
	public String getTender_user_id() {
		return tender_user_id;
	}
	/**
	 * @param tender_user_id the tender_user_id to set
	 */
	public void setTender_user_id(String tender_user_id) {
		this.tender_user_id = tender_user_id;
	}
	/**
	 * @return the vouchers_amount
	 */
	public String getVouchers_amount() {
		return vouchers_amount;
	}
	/**
	 * @param vouchers_amount the vouchers_amount to set
	 */
	public void setVouchers_amount(String vouchers_amount) {
		// The coupon amount is kept apart from the tender amount and is not added to or taken from
		// it here.
		this.vouchers_amount = vouchers_amount;
	}
    
    
}
