package com.alvazo.p2b.form;

import java.io.Serializable;
import java.util.List;

/**
 * Package data that is serializable, so renaming or removing fields affects data already
 * serialized under this serialVersionUID.
 */
public class PackageForm extends BaseForm implements Serializable
{
    
    /**
     * Change this only when serialized forms should stop being compatible.
     */
    private static final long serialVersionUID = 7254765377393791815L;
    /** 包裹id*/
    private String packageid = null;
    
    /** 收货人手机号*/
    private String phone = null;
    
    /** 收货人信息（格式：姓名_手机号）*/
    private String name = null;
    
    /** 格子id*/
    private String boxid = null;
    
    /** 快递单号*/
    private String expressNo = null;
    
    /** 取件用户id*/
    private String takeoutUserID = null;
    
    /** 存件格子信息id*/
    private String drawerID = null;
    
    /** 用户角色*/
    private String role = null;
    
    /** 包裹或者服务金额*/
    private String price = null;
    
    /** 1、包裹，2、服务*/
    private String type = null;
    
    /** 查詢條件*/
    private String searchCondition = null;
    
    /** 分頁查詢時，頁碼*/
    private String pageIndex = null;
    
    /** 快递柜位置id*/
    private String locationid = null;
    
    
    /** 存储时间*/
    private String storagetime = null;

    /** 包裹编号*/
    private String packageno = null;
    
    /** 查询格子状态list*/
    private List<DrawerForm> boxlist = null;

	/** 上传用户角色*/
	private String userRole = null;
	
	/** 被通知人id*/
	private String notifiedUserID = null;
	
	/** 耗材费用归属人*/
	private String entrunster = null;
	
	/** 耗材费用归属人(角色)*/
	private String entrunsterRole = null;
	
	/** 被记录人(手机号)*/
	private String entrunstedMan = null;
	
	/** 用户id*/
	private String userID = null;	
	
	
	/**
	 * @return the storagetime
	 */
	public String getStoragetime() {
		return storagetime;
	}

	/**
	 * @param storagetime the storagetime to set
	 */
	public void setStoragetime(String storagetime) {
		this.storagetime = storagetime;
	}

	/**
	 * @return the packageid
	 */
	public String getPackageid()
	{
		return packageid;
	}

	/**
	 * @param packageid
	 *            the packageid to set
	 */
	public void setPackageid(String packageid)
	{
		this.packageid = packageid;
	}

	/**
	 * @return the phone
	 */
	public String getPhone()
	{
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name)
	{
		// The field comment gives the format as name, underscore, phone number; this setter stores
		// whatever string it receives.
		this.name = name;
	}

	/**
	 * @return the boxid
	 */
	public String getBoxid()
	{
		return boxid;
	}

	/**
	 * @param boxid
	 *            the boxid to set
	 */
	public void setBoxid(String boxid)
	{
		this.boxid = boxid;
	}

	/**
	 * @return the expressNo
	 */
	public String getExpressNo()
	{
		return expressNo;
	}

	/**
	 * @param expressNo
	 *            the expressNo to set
	 */
	public void setExpressNo(String expressNo)
	{
		this.expressNo = expressNo;
	}

	/**
	 * @return the takeoutUserID
	 */
	public String getTakeoutUserID()
	{
		return takeoutUserID;
	}

	/**
	 * @param takeoutUserID
	 *            the takeoutUserID to set
	 */
	public void setTakeoutUserID(String takeoutUserID)
	{
		this.takeoutUserID = takeoutUserID;
	}

	/**
	 * @return the drawerID
	 */
	public String getDrawerID()
	{
		return drawerID;
	}

	/**
	 * @param drawerID
	 *            the drawerID to set
	 */
	public void setDrawerID(String drawerID)
	{
		this.drawerID = drawerID;
	}

	/**
	 * @return the role
	 */
	public String getRole()
	{
		return role;
	}

	/**
	 * @param role
	 *            the role to set
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
	 * @return the price
	 */
	public String getPrice()
	{
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price)
	{
		// The amount is held as a string and is not parsed or checked here.
		this.price = price;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type)
	{
		// Per the field comment, 1 means a package and 2 means a service; other values are stored
		// unchanged.
		this.type = type;
	}

	/**
	 * @return the searchCondition
	 */
	public String getSearchCondition()
	{
		return searchCondition;
	}

	/**
	 * @param searchCondition
	 *            the searchCondition to set
	 */
	public void setSearchCondition(String searchCondition)
	{
		this.searchCondition = searchCondition;
	}

	/**
	 * @return the pageIndex
	 */
	public String getPageIndex()
	{
		return pageIndex;
	}

	/**
	 * @param pageIndex
	 *            the pageIndex to set
	 */
	public void setPageIndex(String pageIndex)
	{
		// The page number is kept as a string; parsing happens outside this class.
		this.pageIndex = pageIndex;
	}

	/**
	 * @return the locationid
	 */
	public String getLocationid()
	{
		return locationid;
	}

	/**
	 * @param locationid
	 *            the locationid to set
	 */
	public void setLocationid(String locationid)
	{
		this.locationid = locationid;
	}

	/**
	 * @return the packageno
	 */
	public String getPackageno()
	{
		return packageno;
	}

	/**
	 * @param packageno
	 *            the packageno to set
	 */
	public void setPackageno(String packageno)
	{
		this.packageno = packageno;
	}

	/**
	 * @return the boxlist
	 */
	public List<DrawerForm> getBoxlist()
	{
		return boxlist;
	}

	/**
	 * @param boxlist
	 *            the boxlist to set
	 */
	public void setBoxlist(List<DrawerForm> boxlist)
	{
		// The list reference is stored directly, so later changes made through the caller's list
		// show up here.
		this.boxlist = boxlist;
	}

	/**
	 * @return the userRole
	 */
	public String getUserRole() {
		return userRole;
	}

	/**
	 * @param userRole the userRole to set
	 */
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	/**
	 * @return the notifiedUserID
	 */
	public String getNotifiedUserID() {
		return notifiedUserID;
	}

	/**
	 * @param notifiedUserID the notifiedUserID to set
	 */
	public void setNotifiedUserID(String notifiedUserID) {
		this.notifiedUserID = notifiedUserID;
	}

	/**
	 * @return the entrunster
	 */
	public String getEntrunster() {
		return entrunster;
	}

	/**
	 * @param entrunster the entrunster to set
	 */
	public void setEntrunster(String entrunster) {
		// Holder of the consumables cost; its role is kept separately in entrunsterRole.
		this.entrunster = entrunster;
	}

	/**
	 * @return the entrunsterRole
	 */
	public String getEntrunsterRole() {
		return entrunsterRole;
	}

	/**
	 * @param entrunsterRole the entrunsterRole to set
	 */
	public void setEntrunsterRole(String entrunsterRole) {
		this.entrunsterRole = entrunsterRole;
	}

	/**
	 * @return the entrunstedMan
	 */
	public String getEntrunstedMan() {
		return entrunstedMan;
	}

	/**
	 * @param entrunstedMan the entrunstedMan to set
	 */
	public void setEntrunstedMan(String entrunstedMan) {
		// Per the field comment this holds a phone number, not a user id.
		this.entrunstedMan = entrunstedMan;
	}

	/**
	 * @return the userID
	 */
	public String getUserID() {
		return userID;
	}

	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		this.userID = userID;
	}
}
