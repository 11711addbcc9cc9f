/*
 * Holds one user's recharge history as a plain data holder: a user id, a request timestamp, three
 * totals kept as text, and a list of RechargeRecordModel entries. It has no logic beyond getting
 * and setting, so the totals are never computed from the list.
 */
package com.alvazo.p2b.model;

import java.util.ArrayList;
import java.util.List;

public class RechargeListModel {
    private String user_id;
    private String ask_timestamp;
    private String recharge_amount_total;
    private String balance_amount_total;
    private String fee_amount_total;
    /**
     * Starts as an empty ArrayList, so getRechargeList gives a list that can be added to even if
     * setRechargeList is never called. Passing null to the setter removes that guarantee.
     */
    private List<RechargeRecordModel> rechargeList = new ArrayList<RechargeRecordModel>();

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAsk_timestamp() {
        return ask_timestamp;
    }

    public void setAsk_timestamp(String ask_timestamp) {
        this.ask_timestamp = ask_timestamp;
    }

    public String getRecharge_amount_total() {
        return recharge_amount_total;
    }

    public void setRecharge_amount_total(String recharge_amount_total) {
        this.recharge_amount_total = recharge_amount_total;
    }

    public String getBalance_amount_total() {
        return balance_amount_total;
    }

    public void setBalance_amount_total(String balance_amount_total) {
        this.balance_amount_total = balance_amount_total;
    }

    public String getFee_amount_total() {
        return fee_amount_total;
    }

    public void setFee_amount_total(String fee_amount_total) {
        this.fee_amount_total = fee_amount_total;
    }

    /**
     * Returns the stored list itself, so adding or removing records through the result changes
     * this model.
     */
    public List<RechargeRecordModel> getRechargeList() {
        return rechargeList;
    }

    public void setRechargeList(List<RechargeRecordModel> rechargeList) {
        this.rechargeList = rechargeList;
    }
}
