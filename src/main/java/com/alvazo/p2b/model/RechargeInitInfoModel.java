/*
 * Holds the minimum recharge amount and its explanatory text as strings, each with a getter and a
 * setter. The fixed serialVersionUID lets serialized copies keep loading as long as the fields
 * stay the same.
 */
package com.alvazo.p2b.model;

import java.io.Serializable;

/**
 * 充值初始信息；由 ApiRequests.parseStringFields 填充（String 字段 + setter），
 * 以 Serializable 传给充值画面
 */
public class RechargeInitInfoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String recharge_min_amount;// 最低充值金额
	private String recharge_min_amount_remark;// 最低充值金额说明

	public String getRecharge_min_amount() {
		return recharge_min_amount;
	}

	public void setRecharge_min_amount(String recharge_min_amount) {
		this.recharge_min_amount = recharge_min_amount;
	}

	public String getRecharge_min_amount_remark() {
		return recharge_min_amount_remark;
	}

	public void setRecharge_min_amount_remark(String recharge_min_amount_remark) {
		this.recharge_min_amount_remark = recharge_min_amount_remark;
	}
}
