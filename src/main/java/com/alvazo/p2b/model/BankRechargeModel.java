/*
 * Exposes the bank code and name through getters only; the selection flag starts false and is the
 * only field with a setter.
 */
package com.alvazo.p2b.model;

/**
 * 可充值银行；config 是返回给绑卡画面的银行编号，isSelected 只在客户端使用
 */
public class BankRechargeModel {
	private String config;// 银行编号
	private String name;// 银行名

	private boolean isSelected = false;

	public String getConfig() {
		return config;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
