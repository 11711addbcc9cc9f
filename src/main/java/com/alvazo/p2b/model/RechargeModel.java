/*
 * Carries the fields of one recharge exchange as text: outcome fields, the user and amount, bank
 * and order identifiers, and several keys. Every field is a String that starts as null. The
 * getters and setters store and return values with no parsing, trimming or checks. Because the
 * getter and setter names keep the underscore field names, bean-style property names come out as
 * user_id, recharge_amount and so on.
 */
package com.alvazo.p2b.model;

public class RechargeModel {
    /**
     * result and result_code are separate strings with nothing tying one to the other, so a caller
     * that sets one must set the other itself.
     */
    private String result;
    private String result_message;
    private String result_code;
    private String bank_config;
    private String message;
    private String user_id;
    /**
     * Kept as text, so a value such as 100.00 stays exactly as given and no rounding happens in
     * this class. Comparisons or sums need the caller to parse it first.
     */
    private String recharge_amount;
    private String recharge_bank_id;
    private String recharge_order_id;
    private String mercode;
    private String recharge_validate_key;
    private String owen_pay_key;

    public String getBank_config() {
        return bank_config;
    }

    public void setBank_config(String bank_config) {
        this.bank_config = bank_config;
    }

    public String getMercode() {
        return mercode;
    }

    public void setMercode(String mercode) {
        this.mercode = mercode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOwen_pay_key() {
        return owen_pay_key;
    }

    public void setOwen_pay_key(String owen_pay_key) {
        this.owen_pay_key = owen_pay_key;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getRecharge_bank_id() {
        return recharge_bank_id;
    }

    public void setRecharge_bank_id(String recharge_bank_id) {
        this.recharge_bank_id = recharge_bank_id;
    }

    public String getRecharge_order_id() {
        return recharge_order_id;
    }

    public void setRecharge_order_id(String recharge_order_id) {
        this.recharge_order_id = recharge_order_id;
    }

    public String getRecharge_validate_key() {
        return recharge_validate_key;
    }

    public void setRecharge_validate_key(String recharge_validate_key) {
        this.recharge_validate_key = recharge_validate_key;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
