package com.alvazo.p2b.form;

/*
 *快递柜相关Form
 */
public class ExpressBoxForm extends BaseForm{
	/** 快递柜位置id*/
	private String locationid = null;
	
	/** 快递柜编号*/
	private String expressBoxId = null;
	
	/** 快递柜格子id*/
	private String boxid = null;

	/**
	 * @return the locationid
	 */
	public String getLocationid() {
		// Null until set; the field starts out null rather than empty.
		return locationid;
	}

	/**
	 * @param locationid the locationid to set
	 */
	public void setLocationid(String locationid) {
		// Stored as given, with no trimming or check.
		this.locationid = locationid;
	}

	/**
	 * @return the expressBoxId
	 */
	public String getExpressBoxId() {
		return expressBoxId;
	}

	/**
	 * @param expressBoxId the expressBoxId to set
	 */
	public void setExpressBoxId(String expressBoxId) {
		this.expressBoxId = expressBoxId;
	}

	/**
	 * @return the boxid
	 */
	public String getBoxid() {
		return boxid;
	}

	/**
	 * @param boxid the boxid to set
	 */
	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}
}
