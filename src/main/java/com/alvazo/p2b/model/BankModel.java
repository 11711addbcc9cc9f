/*
 * Bank entry whose code and name are fixed at construction; only the selection flag can change,
 * which lets a list mark one choice.
 */
package com.alvazo.p2b.model;

/**
 * 银行（编号、名称）；isSelected 只在客户端使用
 */
public class BankModel {
	private String bank_code;// 银行编号
	private String bank_name;// 银行名

	private boolean isSelected = false;

	public BankModel(String bank_code, String bank_name) {
		this.bank_code = bank_code;
		this.bank_name = bank_name;
	}

	public String getBank_code() {
		return bank_code;
	}

	public String getBank_name() {
		return bank_name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
