/*
 * One recharge record: order id, status, amount and time, all strings exposed through getters
 * only. Nothing here parses the amount or interprets the status.
 */
package com.alvazo.p2b.model;

/**
 * 充值记录
 */
public class RechargeRecordModel {
	private String order_id;// 订单号
	private String recharge_status;// 充值状态
	private String recharge_amount;// 充值金额
	private String recharge_time;// 充值时间

	public String getOrder_id() {
		return order_id;
	}

	public String getRecharge_status() {
		return recharge_status;
	}

	public String getRecharge_amount() {
		return recharge_amount;
	}

	public String getRecharge_time() {
		return recharge_time;
	}
}
