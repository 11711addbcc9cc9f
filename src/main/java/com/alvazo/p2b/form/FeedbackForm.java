/*
 * Request for user feedback holding the user id, the feedback text, a feedback type and a device
 * type. All four are strings with setters only, and the type codes pass through unchanged.
 */
package com.alvazo.p2b.form;

/**
 * 意见反馈
 */
public class FeedbackForm extends BaseForm {
	private String user_id;// 用户ID
	private String feedback_content;// 反馈内容
	private String feedback_kbn;// 反馈类型
	private String device_kbn;// 设备类型
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setFeedback_content(String feedback_content) {
		this.feedback_content = feedback_content;
	}
	public void setFeedback_kbn(String feedback_kbn) {
		this.feedback_kbn = feedback_kbn;
	}
	public void setDevice_kbn(String device_kbn) {
		this.device_kbn = device_kbn;
	}
}
