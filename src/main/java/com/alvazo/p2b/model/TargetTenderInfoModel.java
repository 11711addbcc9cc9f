/*
 * Gathers what an investment page needs into one mutable bean: a result and message pair, the
 * user's balance and ids, the limits and rate of the item being invested in, several flags, and
 * two arrays of coupon data. Every scalar is a String stored and returned unchanged, and the
 * arrays are stored and handed back by reference, so nothing is copied, parsed or checked. Fields
 * stay null until their setters run. The class enforces no link between fields, such as between
 * the is_vouchers flag and whether vouchersList is set.
 */
package com.alvazo.p2b.model;

/**
 * Title: TargetTenderInfoModel <br>
 * <p>描述: 投资页面的信息</p>
 *
 */
public class TargetTenderInfoModel {
	
	/** 成功与否字段 */
    private String result;
    /** 成功 或者 失败 信息 */
    private String message;
    
    /** 账户金额 */
    private String balance_account;
    
    /** 标的id */
    private String borrow_id;
    /** 标的名称 */
    private String borrow_title;
    
    /** 标最小投资金额 */
    private String min_tender_amount_value;
    /** 标最大投资金额 */
    private String max_tender_amount_value;
    /** 标的年利率 */
    private String borrow_rate;
    /** 标的投资期限 */
    private String borrow_days;
    /** 是否是活动标 */
    private String is_activity;
    
    /**
     * The award fields below have no descriptive comment. They are plain strings with matching
     * accessors, and this class ties borrow_award_flg to none of the other award values.
     */
    private String borrow_award_flg;
    private String borrow_award;
    private String borrow_award_unit;
    private String borrow_account_wait;
    
    private String borrow_award_scale;
    
    /** 是否是定向标 */
    private String is_directional;
    /** 是否可用优惠券 */
    private String is_vouchers;
 	/** 优惠券列表 */
    private CashCouponModel[] vouchersList;
    /** 优惠券使用规则 */
    private TargteTenderRankModel[] vouchersRankList;
    
    /**
     * Unlike the other fields, this field name starts with a capital letter. Its accessors are
     * getUser_broker_role and setUser_broker_role, so the bean property seen through them is
     * user_broker_role.
     */
    private String User_broker_role;
    /** 是否是经纪人 */
    private String is_broker;
    /** 最小投资金额 */
    private String min_tender_amount;
    /** 最大投资金额 */
    private String max_tender_amount;
    /** 交易密码和登陆密码是否一致 */
    private String is_same_pwd;
    
    /** 用户id */
    private String user_id;
    
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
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
	public String getBorrow_title() {
		return borrow_title;
	}
	public void setBorrow_title(String borrow_title) {
		this.borrow_title = borrow_title;
	}
	public String getBalance_account() {
		return balance_account;
	}
	public void setBalance_account(String balance_account) {
		this.balance_account = balance_account;
	}
	public String getIs_broker() {
		return is_broker;
	}
	public void setIs_broker(String is_broker) {
		this.is_broker = is_broker;
	}
	public String getIs_activity() {
		return is_activity;
	}
	public void setIs_activity(String is_activity) {
		this.is_activity = is_activity;
	}
	public String getIs_directional() {
		return is_directional;
	}
	public void setIs_directional(String is_directional) {
		this.is_directional = is_directional;
	}
	public String getIs_same_pwd() {
		return is_same_pwd;
	}
	public void setIs_same_pwd(String is_same_pwd) {
		this.is_same_pwd = is_same_pwd;
	}
	public CashCouponModel[] getVouchersList() {
		return vouchersList;
	}
	/**
	 * The array passed in is kept as the same reference and getVouchersList returns it. Any later
	 * change to that array, by the caller or by a reader, is visible through this object.
	 */
	public void setVouchersList(CashCouponModel[] vouchersList) {
		this.vouchersList = vouchersList;
	}
	public TargteTenderRankModel[] getVouchersRankList() {
		return vouchersRankList;
	}
	/**
	 * vouchersRankList is also kept by reference. This class does not check it against
	 * vouchersList or against the amount limits.
	 */
	public void setVouchersRankList(TargteTenderRankModel[] vouchersRankList) {
		this.vouchersRankList = vouchersRankList;
	}
	public String getUser_broker_role() {
		return User_broker_role;
	}
	/**
	 * The parameter differs from the field only in its first letter, so the bare assignment
	 * reaches the field without this.
	 */
	public void setUser_broker_role(String user_broker_role) {
		User_broker_role = user_broker_role;
	}
	public String getBorrow_award_flg() {
		return borrow_award_flg;
	}
	public void setBorrow_award_flg(String borrow_award_flg) {
		this.borrow_award_flg = borrow_award_flg;
	}
	public String getBorrow_award() {
		return borrow_award;
	}
	public void setBorrow_award(String borrow_award) {
		this.borrow_award = borrow_award;
	}
	public String getBorrow_award_unit() {
		return borrow_award_unit;
	}
	public void setBorrow_award_unit(String borrow_award_unit) {
		this.borrow_award_unit = borrow_award_unit;
	}
	public String getBorrow_account_wait() {
		return borrow_account_wait;
	}
	public void setBorrow_account_wait(String borrow_account_wait) {
		this.borrow_account_wait = borrow_account_wait;
	}
	/**
	 * max_tender_amount_value and min_tender_amount_value are separate fields from
	 * max_tender_amount and min_tender_amount below. The setters copy nothing between the pairs,
	 * and no check makes sure a minimum is not above its maximum.
	 */
	public String getMax_tender_amount_value() {
		return max_tender_amount_value;
	}
	public void setMax_tender_amount_value(String max_tender_amount_value) {
		this.max_tender_amount_value = max_tender_amount_value;
	}
	public String getMin_tender_amount_value() {
		return min_tender_amount_value;
	}
	public void setMin_tender_amount_value(String min_tender_amount_value) {
		this.min_tender_amount_value = min_tender_amount_value;
	}
	public String getBorrow_rate() {
		return borrow_rate;
	}
	public void setBorrow_rate(String borrow_rate) {
		this.borrow_rate = borrow_rate;
	}
	public String getBorrow_days() {
		return borrow_days;
	}
	public void setBorrow_days(String borrow_days) {
		this.borrow_days = borrow_days;
	}
	public String getBorrow_award_scale() {
		return borrow_award_scale;
	}
	public void setBorrow_award_scale(String borrow_award_scale) {
		this.borrow_award_scale = borrow_award_scale;
	}
	public String getIs_vouchers() {
		return is_vouchers;
	}
	public void setIs_vouchers(String is_vouchers) {
		this.is_vouchers = is_vouchers;
	}
	public String getMax_tender_amount() {
		return max_tender_amount;
	}
	public void setMax_tender_amount(String max_tender_amount) {
		this.max_tender_amount = max_tender_amount;
	}
	public String getMin_tender_amount() {
		return min_tender_amount;
	}
	public void setMin_tender_amount(String min_tender_amount) {
		this.min_tender_amount = min_tender_amount;
	}
}
