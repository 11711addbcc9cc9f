/*
 * Holds a user id, an ask timestamp and a page size for a paged recharge list request, all strings
 * that stay null until their setters run.
 */
package com.alvazo.p2b.form;

public class RechargeListForm extends BaseForm{
	private String user_id;
	private String ask_timestamp;
	private String page_size;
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
