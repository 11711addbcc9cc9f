/*
 * Version-check request with channel, platform, version name and version number as strings; only
 * channel can be read back through a getter.
 */
package com.alvazo.p2b.form;

/**
 * 版本检查
 */
public class UpdateForm extends BaseForm {
	private String channel;// 渠道
	private String platform;// 平台
	private String version;// 版本名称
	private String version_i;// 版本号
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersion_i(String version_i) {
		this.version_i = version_i;
	}
}
