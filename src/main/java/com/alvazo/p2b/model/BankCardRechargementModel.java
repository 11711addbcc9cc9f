/*
 * Represents a bank card offered for top-up or withdrawal, holding its order, id, code, name,
 * phone, limit message and picture URL as Strings. It also carries a local selection flag that
 * callers toggle. Every accessor only reads or writes its own field.
 */
package com.alvazo.p2b.model;

import java.io.Serializable;

public class BankCardRechargementModel implements Serializable{
	/**
	 * "bank_card_id":"xxxxx", "bank_code":"xxxxx", "bank_name":"xxxxx",
          "bank_phone_number":"xxxxx"
	 */
	private static final long serialVersionUID = 5153500353378647841L;
	/**
	 * The order is a String, so sorting by it compares text: "10" sorts before "2".
	 */
	private String seq; // 顺序
	private String bank_card_id; // 银行卡ID
	private String bank_code; // code
	private String bank_name; // 银行名
	private String bank_phone_number; // 手机号码
	
	private String bank_quota_limit_msg;  //银行额度(提现的)
	
	private String bank_pic_url;  //银行卡图片

	
	/**
	 * Selection state starts false and changes only through setSelected. It is not transient, so
	 * it is serialized along with the card data.
	 */
	private boolean isSelected = false;
	
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getBank_card_id() {
		return bank_card_id;
	}
	public void setBank_card_id(String bank_card_id) {
		this.bank_card_id = bank_card_id;
	}
	public String getBank_code() {
		return bank_code;
	}
	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getBank_phone_number() {
		return bank_phone_number;
	}
	public void setBank_phone_number(String bank_phone_number) {
		this.bank_phone_number = bank_phone_number;
	}
	/**
	 * The is/set pair exposes this as a bean property named "selected" rather than "isSelected".
	 */
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * Static, so it returns the class constant and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getBank_quota_limit_msg() {
		return bank_quota_limit_msg;
	}
	public void setBank_quota_limit_msg(String bank_quota_limit_msg) {
		this.bank_quota_limit_msg = bank_quota_limit_msg;
	}
	public String getBank_pic_url() {
		return bank_pic_url;
	}
	public void setBank_pic_url(String bank_pic_url) {
		this.bank_pic_url = bank_pic_url;
	}
	
}
