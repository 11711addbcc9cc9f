/*
 * Read-only notification holding title, content and time as strings, each with a getter only.
 */
package com.alvazo.p2b.model;

/**
 * 通知消息
 */
public class NotificationModel {
	private String notifyTitle;// 标题
	private String notifyContent;// 内容
	private String notifyTime;// 时间

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public String getNotifyContent() {
		return notifyContent;
	}

	public String getNotifyTime() {
		return notifyTime;
	}
}
