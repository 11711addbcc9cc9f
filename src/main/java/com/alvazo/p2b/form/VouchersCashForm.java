/*
 * Carries a user id, a voucher number and a trade password for a voucher cash request; the three
 * strings start as null and none of them is checked in this class.
 */
package com.alvazo.p2b.form;

/**
 * @Description 提现Form
 * @ClassName VouchersCashForm
 */
public class VouchersCashForm extends BaseForm{
	/**用户id*/
	private String user_id;
	/**代金券编号*/
	private String vouchers_no;
	/**交易密码*/
	private String trade_pwd;
	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getVouchers_no() {
		return vouchers_no;
	}
	public void setVouchers_no(String vouchers_no) {
		this.vouchers_no = vouchers_no;
	}
	public String getTrade_pwd() {
		return trade_pwd;
	}
	public void setTrade_pwd(String trade_pwd) {
		this.trade_pwd = trade_pwd;
	}
	
}
