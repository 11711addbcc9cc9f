/*
 * Holds the full detail of one borrow item together with the outcome fields of the response that
 * carried it, and the tenders made on it as an array of TargetTenderListModel. Compared with
 * TargetDetailListModel, it adds begin and end dates, minimum and maximum tender amounts, a tender
 * count, an is_tender flag, descriptive text, asset and risk fields and the borrower's id. It has
 * no ins_date or borrow_style_remark, and carries borrow_style_value instead. Every field stores
 * what its setter received and returns it unchanged, with nothing parsed, checked or derived.
 */
package com.alvazo.p2b.model;

public class TargetDetailModel {
    /**
     * The four outcome fields sit beside the item fields with no link between them. When only the
     * outcome is filled in, every item field reads as null.
     */
    private String result_code;
    private String result_message;
    private String result;
    private String message;
    private String borrow_id;
    private String borrow_title;
    private String contract_borrow_id;
    private String borrow_account;
    /**
     * Stored as its own string and not computed from borrow_base_rate and borrow_activity_rate, so
     * setting those two does not change this value.
     */
    private String borrow_repay_value;//加息总利率
    private String borrow_base_rate;//基本利率
    private String borrow_activity_rate;//平台加息利率
    private String borrow_award;//项目奖励
    /**
     * borrow_award_flg and borrow_award_unit go with borrow_award but are set separately. This
     * class does not check that a unit is present when an award is.
     */
    private String borrow_award_flg;
    private String borrow_award_unit;
    private String is_activity_code;
    private String borrow_period;
    private String borrow_status;
    private String borrow_style;
    /**
     * borrow_style_value is a separate string from borrow_style, and nothing here maps one to the
     * other.
     */
    private String borrow_style_value;
    /**
     * borrow_begin_date and borrow_end_date are stored as text, so their order is not checked and
     * comparing them needs parsing first.
     */
    private String borrow_begin_date;
    private String borrow_end_date;
    /**
     * tender_account_min and tender_account_max are text. The class does not check that min is at
     * most max, or that either is a number, so any limit check on an amount has to parse them
     * first.
     */
    private String tender_account_min;
    private String tender_account_max;
    /**
     * tender_cnt is set separately from tenderList, so it need not equal tenderList.length. For
     * example, a count of 5 can sit beside a null or empty array.
     */
    private String tender_cnt;
    /**
     * is_tender is a string flag, not a boolean, so its value is whatever the setter was given.
     */
    private String is_tender;
    private String borrow_status_remark;//项目状态名称
    private String borrow_remark;//项目介绍

    private String borrow_user_id;//注册ID
    private String period_type;
    /**
     * Starts as null rather than an empty array, so code reading getTenderList must handle null
     * before taking its length.
     */
    private TargetTenderListModel[] tenderList;

    private String borrow_assets;//项目总资产
    private String borrow_scale;//项目规模
    /**
     * borrow_risk_control and borrow_repay_security are free text like borrow_remark and are
     * returned as given.
     */
    private String borrow_risk_control;
    private String borrow_repay_security;


    public String getTender_account_max() {
        return tender_account_max;
    }

    public void setTender_account_max(String tender_account_max) {
        this.tender_account_max = tender_account_max;
    }

    public String getTender_account_min() {
        return tender_account_min;
    }

    public void setTender_account_min(String tender_account_min) {
        this.tender_account_min = tender_account_min;
    }

    public String getTender_cnt() {
        return tender_cnt;
    }

    public void setTender_cnt(String tender_cnt) {
        this.tender_cnt = tender_cnt;
    }

    public String getBorrow_award_flg() {
        return borrow_award_flg;
    }

    public void setBorrow_award_flg(String borrow_award_flg) {
        this.borrow_award_flg = borrow_award_flg;
    }


    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getResult_message() {
        return result_message;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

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

    public String getBorrow_account() {
        return borrow_account;
    }

    public void setBorrow_account(String borrow_account) {
        this.borrow_account = borrow_account;
    }

    public String getBorrow_activity_rate() {
        return borrow_activity_rate;
    }

    public void setBorrow_activity_rate(String borrow_activity_rate) {
        this.borrow_activity_rate = borrow_activity_rate;
    }

    public String getBorrow_assets() {
        return borrow_assets;
    }

    public void setBorrow_assets(String borrow_assets) {
        this.borrow_assets = borrow_assets;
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

    public String getBorrow_base_rate() {
        return borrow_base_rate;
    }

    public void setBorrow_base_rate(String borrow_base_rate) {
        this.borrow_base_rate = borrow_base_rate;
    }

    public String getBorrow_begin_date() {
        return borrow_begin_date;
    }

    public void setBorrow_begin_date(String borrow_begin_date) {
        this.borrow_begin_date = borrow_begin_date;
    }

    public String getBorrow_end_date() {
        return borrow_end_date;
    }

    public void setBorrow_end_date(String borrow_end_date) {
        this.borrow_end_date = borrow_end_date;
    }

    public String getBorrow_id() {
        return borrow_id;
    }

    public void setBorrow_id(String borrow_id) {
        this.borrow_id = borrow_id;
    }

    public String getBorrow_period() {
        return borrow_period;
    }

    public void setBorrow_period(String borrow_period) {
        this.borrow_period = borrow_period;
    }

    public String getBorrow_remark() {
        return borrow_remark;
    }

    public void setBorrow_remark(String borrow_remark) {
        this.borrow_remark = borrow_remark;
    }

    public String getBorrow_repay_security() {
        return borrow_repay_security;
    }

    public void setBorrow_repay_security(String borrow_repay_security) {
        this.borrow_repay_security = borrow_repay_security;
    }

    public String getBorrow_risk_control() {
        return borrow_risk_control;
    }

    public void setBorrow_risk_control(String borrow_risk_control) {
        this.borrow_risk_control = borrow_risk_control;
    }

    public String getBorrow_scale() {
        return borrow_scale;
    }

    public void setBorrow_scale(String borrow_scale) {
        this.borrow_scale = borrow_scale;
    }

    public String getBorrow_status() {
        return borrow_status;
    }

    public void setBorrow_status(String borrow_status) {
        this.borrow_status = borrow_status;
    }

    public String getBorrow_style() {
        return borrow_style;
    }

    public void setBorrow_style(String borrow_style) {
        this.borrow_style = borrow_style;
    }

    public String getBorrow_title() {
        return borrow_title;
    }

    public void setBorrow_title(String borrow_title) {
        this.borrow_title = borrow_title;
    }

    public String getContract_borrow_id() {
        return contract_borrow_id;
    }

    public void setContract_borrow_id(String contract_borrow_id) {
        this.contract_borrow_id = contract_borrow_id;
    }

    public String getIs_tender() {
        return is_tender;
    }

    public void setIs_tender(String is_tender) {
        this.is_tender = is_tender;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    /**
     * Returns the stored array itself, so writing an element through the result changes this
     * model. setTenderList likewise keeps the caller's array rather than a copy made here.
     */
    public TargetTenderListModel[] getTenderList() {
        return tenderList;
    }

    public void setTenderList(TargetTenderListModel[] tenderList) {
        this.tenderList = tenderList;
    }

    public String getBorrow_status_remark() {
        return borrow_status_remark;
    }

    public void setBorrow_status_remark(String borrow_status_remark) {
        this.borrow_status_remark = borrow_status_remark;
    }

    public String getBorrow_style_value() {
        return borrow_style_value;
    }

    public void setBorrow_style_value(String borrow_style_value) {
        this.borrow_style_value = borrow_style_value;
    }

    public String getBorrow_user_id() {
        return borrow_user_id;
    }

    public void setBorrow_user_id(String borrow_user_id) {
        this.borrow_user_id = borrow_user_id;
    }

    public String getBorrow_repay_value() {
        return borrow_repay_value;
    }

    public void setBorrow_repay_value(String borrow_repay_value) {
        this.borrow_repay_value = borrow_repay_value;
    }

    public String getIs_activity_code() {
        return is_activity_code;
    }

    public void setIs_activity_code(String is_activity_code) {
        this.is_activity_code = is_activity_code;
    }
}
