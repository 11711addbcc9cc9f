/*
 * Carries a password change request: a user id, the old login password, the new one and its
 * repeat, as strings that start as null.
 */
package com.alvazo.p2b.form;

/**
 * @Description 修改登陆密码
 * @ClassName ModifyPasswordForm
 */
public class ModifyPasswordForm extends BaseForm{
	private String user_id=null;
	private String user_login_pwd=null;
	private String user_again_login_pwd=null;
	private String user_old_login_pwd=null;
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUser_login_pwd() {
		return user_login_pwd;
	}
	public void setUser_login_pwd(String user_login_pwd) {
		this.user_login_pwd = user_login_pwd;
	}
	/**
	 * The repeat is stored apart from user_login_pwd and is never compared with it in this class,
	 * so any check that the two agree is up to the caller.
	 */
	public String getUser_again_login_pwd() {
		return user_again_login_pwd;
	}
	public void setUser_again_login_pwd(String user_again_login_pwd) {
		this.user_again_login_pwd = user_again_login_pwd;
	}
	public String getUser_old_login_pwd() {
		return user_old_login_pwd;
	}
	public void setUser_old_login_pwd(String user_old_login_pwd) {
		this.user_old_login_pwd = user_old_login_pwd;
	}
}
