/*
 * Holds the values for a detail request keyed by a borrow id: a user id, a page index, a condition
 * string, an ask timestamp and a page size, all strings that are null until set.
 */
package com.alvazo.p2b.form;

public class TargetDetailForm extends BaseForm{
	private String borrow_id;
	private String user_id;
	private String pageIndex;
	private String condition;
	private String ask_timestamp;
	private String page_size;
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
	/**
	 * pageIndex and page_size are both kept as text; nothing here converts them or works out an
	 * offset from them.
	 */
	public String getPageIndex() {
		return pageIndex;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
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
