/*
 * Holds four request values for a paged list query as plain strings with no defaults or checks, so
 * each getter returns null until its setter runs.
 */
package com.alvazo.p2b.form;

public class ExperiencelistForm extends BaseForm{
	private String ex_flag;
	/**
	 * Kept as text; nothing here parses it into a time or a number.
	 */
	private String ask_timestamp;
	private String page_size;
	private String user_id;
	public String getEx_flag() {
		return ex_flag;
	}
	public void setEx_flag(String ex_flag) {
		this.ex_flag = ex_flag;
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
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
