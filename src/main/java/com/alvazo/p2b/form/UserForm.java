/*
 * The setters are independent, so a caller fills only the group its request uses and leaves the
 * other fields null; logout, for example, sets only user_id.
 */
package com.alvazo.p2b.form;

/**
 * 用户信息查询；通知列表用 userID、userRole、pageIndex
 */
public class UserForm extends BaseForm {
	private String user_id;// 用户ID
	private String userID;// 用户ID（通知列表）
	private String userRole;// 用户角色
	private String pageIndex;// 页码
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
}
