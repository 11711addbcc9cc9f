/*
 * Holds one row of investment data: the borrow item's fields together with tender_amount,
 * tender_date, the recover dates, join_num and flags. All fields are Strings starting as null, and
 * the getters and setters only store and return them. No date order, amount format or flag value
 * is enforced here. Code that refers to this class must use the name TargetInvestmentListMode as
 * spelled.
 */
package com.alvazo.p2b.model;

public class TargetInvestmentListMode {
    private String borrow_id;
    private String borrow_title;
    private String contract_borrow_id;
    private String borrow_style;
    private String borrow_scale;
    private String borrow_base_rate;
    private String borrow_activity_rate;
    private String borrow_period;
    private String borrow_account;
    /**
     * tender_amount and borrow_account are separate strings, and nothing here checks that the
     * tendered amount fits within borrow_account.
     */
    private String tender_amount;//投资金额
    private String borrow_status;
    /**
     * borrow_status_remark is not derived from borrow_status, so setting the status leaves the
     * remark unchanged.
     */
    private String borrow_status_remark;//项目状态备注
    private String borrow_award;//项目奖励
    /**
     * borrow_award_unit travels with borrow_award and borrow_award_flg. Each is set on its own,
     * with no check that they agree.
     */
    private String borrow_award_unit;
    private String ins_date;
    private String period_type;
    /**
     * tender_date, borrow_end_date and the recover dates are plain text. Their order, such as
     * recover_begin_date before recover_end_date, is not checked here.
     */
    private String tender_date;
    private String borrow_end_date;
    private String recover_begin_date;
    private String recover_end_date;
    /**
     * recover_date is set independently of recover_begin_date and recover_end_date, so it is not
     * forced to fall between them.
     */
    private String recover_date;//下次回款时间
    /**
     * join_num is text, so a count such as 12 has to be parsed before any arithmetic.
     */
    private String join_num;
    /**
     * exp_flag is kept as a string rather than a boolean, so any value the setter receives,
     * including null or empty, is returned as is.
     */
    private String exp_flag;
    /**
     * borrow_rate is stored next to borrow_base_rate and borrow_activity_rate but is not computed
     * from them, so all three must be set on their own.
     */
    private String borrow_rate;
    /**
     * Held apart from borrow_activity_rate, so a non-empty rate can sit with any flag value, and
     * the class does not reconcile them.
     */
    private String is_activity_code;//标识平台加息
    private String borrow_award_flg;


    public String getTender_date() {
        return tender_date;
    }

    public void setTender_date(String tender_date) {
        this.tender_date = tender_date;
    }

    public String getBorrow_end_date() {
        return borrow_end_date;
    }

    public void setBorrow_end_date(String borrow_end_date) {
        this.borrow_end_date = borrow_end_date;
    }

    public String getRecover_begin_date() {
        return recover_begin_date;
    }

    public void setRecover_begin_date(String recover_begin_date) {
        this.recover_begin_date = recover_begin_date;
    }

    public String getRecover_end_date() {
        return recover_end_date;
    }

    public void setRecover_end_date(String recover_end_date) {
        this.recover_end_date = recover_end_date;
    }

    public String getRecover_date() {
        return recover_date;
    }

    public void setRecover_date(String recover_date) {
        this.recover_date = recover_date;
    }

    public String getJoin_num() {
        return join_num;
    }

    public void setJoin_num(String join_num) {
        this.join_num = join_num;
    }

    public String getExp_flag() {
        return exp_flag;
    }

    public void setExp_flag(String exp_flag) {
        this.exp_flag = exp_flag;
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

    public String getBorrow_award_unit() {
        return borrow_award_unit;
    }

    public void setBorrow_award_unit(String borrow_award_unit) {
        this.borrow_award_unit = borrow_award_unit;
    }

    public String getTender_amount() {
        return tender_amount;
    }

    public void setTender_amount(String tender_amount) {
        this.tender_amount = tender_amount;
    }

    public String getBorrow_status_remark() {
        return borrow_status_remark;
    }

    public void setBorrow_status_remark(String borrow_status_remark) {
        this.borrow_status_remark = borrow_status_remark;
    }

    public String getBorrow_rate() {
        return borrow_rate;
    }

    public void setBorrow_rate(String borrow_rate) {
        this.borrow_rate = borrow_rate;
    }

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
}
