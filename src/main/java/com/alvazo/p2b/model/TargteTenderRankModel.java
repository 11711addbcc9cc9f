/*
 * Holds one coupon rule as three strings: the start and end of an amount range and the most that
 * may be used within it, all stored and returned unchanged.
 */
package com.alvazo.p2b.model;

/**
 * Title: TargteTenderRankModel <br>
 * <p>描述: 优惠券可使用规则</p>
 *
 */
public class TargteTenderRankModel {
	
	/** 投资区间起点 */
    private String amount_start;
    /** 投资区间终点 */
    private String amount_end;
    /** 最大可用金额 */
    private String used_max_amount;
	/**
	 * No check keeps amount_start at or below amount_end.
	 */
	public String getAmount_start() {
		return amount_start;
	}
	public void setAmount_start(String amount_start) {
		this.amount_start = amount_start;
	}
	public String getAmount_end() {
		return amount_end;
	}
	public void setAmount_end(String amount_end) {
		this.amount_end = amount_end;
	}
	public String getUsed_max_amount() {
		return used_max_amount;
	}
	public void setUsed_max_amount(String used_max_amount) {
		this.used_max_amount = used_max_amount;
	}

    
}
