/*
 * Describes one borrow item as shown in a list: identifiers, title, style, scale, rates, period
 * and its type, account, status, award details and listing time. All fields are Strings that start
 * as null and pass through the getters and setters unchanged. No field is parsed, validated or
 * derived from another, so rates, period and amounts are text that the caller must parse. Getter
 * and setter names keep the underscore field names, so bean-style property names are borrow_id,
 * period_type and so on.
 */
package com.alvazo.p2b.model;

public class TargetDetailListModel {
    private String borrow_id;
    private String borrow_title;
    private String contract_borrow_id;
    private String borrow_style;
    /**
     * borrow_style_remark sits next to borrow_style but is set on its own, so changing the style
     * does not update the remark.
     */
    private String borrow_style_remark;
    private String borrow_scale;
    /**
     * borrow_base_rate and borrow_activity_rate are separate strings, and this class never adds
     * them. A total rate has to be computed by the caller after parsing both.
     */
    private String borrow_base_rate;
    private String borrow_activity_rate;//平台加息
    /**
     * borrow_period and period_type are independent fields, and this class does not check that
     * they agree.
     */
    private String borrow_period;
    private String borrow_account;
    private String borrow_status;
    private String borrow_award;//项目奖励
    private String ins_date;//上标时间
    private String period_type;
    /**
     * borrow_award_flg is stored apart from borrow_award, and nothing here keeps the two in step.
     * Setting an award amount does not change the flag.
     */
    private String borrow_award_flg;
    private String is_activity_code;//标识平台活动

    public String getIs_activity_code() {
        return is_activity_code;
    }

    public void setIs_activity_code(String is_activity_code) {
        this.is_activity_code = is_activity_code;
    }

    public String getBorrow_award_flg() {
        return borrow_award_flg;
    }

    public void setBorrow_award_flg(String borrow_award_flg) {
        this.borrow_award_flg = borrow_award_flg;
    }

    public String getBorrow_id() {
        return borrow_id;
    }

    public void setBorrow_id(String borrow_id) {
        this.borrow_id = borrow_id;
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

    public String getBorrow_style() {
        return borrow_style;
    }

    public void setBorrow_style(String borrow_style) {
        this.borrow_style = borrow_style;
    }

    public String getBorrow_scale() {
        return borrow_scale;
    }

    public void setBorrow_scale(String borrow_scale) {
        this.borrow_scale = borrow_scale;
    }

    public String getBorrow_base_rate() {
        return borrow_base_rate;
    }

    public void setBorrow_base_rate(String borrow_base_rate) {
        this.borrow_base_rate = borrow_base_rate;
    }

    public String getBorrow_activity_rate() {
        return borrow_activity_rate;
    }

    public void setBorrow_activity_rate(String borrow_activity_rate) {
        this.borrow_activity_rate = borrow_activity_rate;
    }

    public String getBorrow_period() {
        return borrow_period;
    }

    public void setBorrow_period(String borrow_period) {
        this.borrow_period = borrow_period;
    }

    public String getBorrow_account() {
        return borrow_account;
    }

    public void setBorrow_account(String borrow_account) {
        this.borrow_account = borrow_account;
    }

    public String getBorrow_status() {
        return borrow_status;
    }

    public void setBorrow_status(String borrow_status) {
        this.borrow_status = borrow_status;
    }

    public String getBorrow_award() {
        return borrow_award;
    }

    public void setBorrow_award(String borrow_award) {
        this.borrow_award = borrow_award;
    }

    public String getIns_date() {
        return ins_date;
    }

    public void setIns_date(String ins_date) {
        this.ins_date = ins_date;
    }

    public String getPeriod_type() {
        return period_type;
    }

    public void setPeriod_type(String period_type) {
        this.period_type = period_type;
    }

    public String getBorrow_style_remark() {
        return borrow_style_remark;
    }

    public void setBorrow_style_remark(String borrow_style_remark) {
        this.borrow_style_remark = borrow_style_remark;
    }
}
