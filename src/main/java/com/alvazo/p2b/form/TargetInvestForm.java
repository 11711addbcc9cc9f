/*
 * Carries an investment request against a borrow id: a user id, a tender amount, broker and
 * activity flags with their codes, a voucher number and amount, a directional flag and password, a
 * trade password, a broker role and a check flag. Each is a plain string with simple accessors and
 * no validation.
 */
package com.alvazo.p2b.form;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and copies serialized before the change will no longer
 * deserialize.
 */
public class TargetInvestForm extends BaseForm implements Serializable {
	private String borrow_id;
	private String user_id;
	private String tender_account;
	/**
	 * is_broker pairs with broker_code and is_activity with activity_code; all four start as null,
	 * and this class does not require a code when its flag is set.
	 */
	private String is_broker;
	private String broker_code;
	private String is_activity;
	private String activity_code;
	/**
	 * The voucher number and voucher amount start as empty strings rather than null, so an unused
	 * voucher reads as "" and a null check alone will not detect it.
	 */
	private String vouchers_no = "";
	private String tender_vouchers_account = "";
	private String is_directional;
	private String directional_pwd;
	private String trade_pwd;
	private String user_broker_role;
	/**
	 * Starts as "0", so a request that never sets tender_check_flg still carries that value.
	 */
	private String tender_check_flg = "0";

	public String getBorrow_id() {
		return borrow_id;
	}

	public void setBorrow_id(String borrow_id) {
		this.borrow_id = borrow_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getTender_account() {
		return tender_account;
	}

	public void setTender_account(String tender_account) {
		this.tender_account = tender_account;
	}

	public String getIs_broker() {
		return is_broker;
	}

	public void setIs_broker(String is_broker) {
		this.is_broker = is_broker;
	}

	public String getBroker_code() {
		return broker_code;
	}

	public void setBroker_code(String broker_code) {
		this.broker_code = broker_code;
	}

	public String getIs_activity() {
		return is_activity;
	}

	public void setIs_activity(String is_activity) {
		this.is_activity = is_activity;
	}

	public String getActivity_code() {
		return activity_code;
	}

	public void setActivity_code(String activity_code) {
		this.activity_code = activity_code;
	}

	public String getVouchers_no() {
		return vouchers_no;
	}

	public void setVouchers_no(String vouchers_no) {
		this.vouchers_no = vouchers_no;
	}

	public String getTender_vouchers_account() {
		return tender_vouchers_account;
	}

	public void setTender_vouchers_account(String tender_vouchers_account) {
		this.tender_vouchers_account = tender_vouchers_account;
	}

	public String getIs_directional() {
		return is_directional;
	}

	public void setIs_directional(String is_directional) {
		this.is_directional = is_directional;
	}

	public String getDirectional_pwd() {
		return directional_pwd;
	}

	public void setDirectional_pwd(String directional_pwd) {
		this.directional_pwd = directional_pwd;
	}

	public String getTrade_pwd() {
		return trade_pwd;
	}

	public void setTrade_pwd(String trade_pwd) {
		this.trade_pwd = trade_pwd;
	}

	public String getUser_broker_role() {
		return user_broker_role;
	}

	public void setUser_broker_role(String user_broker_role) {
		this.user_broker_role = user_broker_role;
	}

	public String getTender_check_flg() {
		return tender_check_flg;
	}

	public void setTender_check_flg(String tender_check_flg) {
		this.tender_check_flg = tender_check_flg;
	}
}
