/*
 * Read-only pair of image address and link address for one home page advert.
 */
package com.alvazo.p2b.model;

/**
 * 首页广告：图片地址和点击后打开的链接
 */
public class HomePageFileUrlModel {
	private String file_url;// 图片地址
	private String link_url;// 链接地址

	public String getFile_url() {
		return file_url;
	}

	public String getLink_url() {
		return link_url;
	}
}
