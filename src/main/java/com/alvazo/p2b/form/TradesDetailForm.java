/*
 * Holds a user id, a trade condition, an ask timestamp and a page size for a paged trade detail
 * request; all are strings left null until set.
 */
package com.alvazo.p2b.form;

public class TradesDetailForm extends BaseForm{
	private String user_id;
	/**
	 * trade_condition is carried as given; no allowed values are checked here.
	 */
	private String trade_condition;
	private String ask_timestamp;
	private String page_size;
	public String getTrade_condition() {
		return trade_condition;
	}
	public void setTrade_condition(String trade_condition) {
		this.trade_condition = trade_condition;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getAsk_timestamp() {
		return ask_timestamp;
	}
	public void setAsk_timestamp(String ask_timestamp) {
		this.ask_timestamp = ask_timestamp;
	}
	public String getPage_size() {
		return page_size;
	}
	public void setPage_size(String page_size) {
		this.page_size = page_size;
	}
}
