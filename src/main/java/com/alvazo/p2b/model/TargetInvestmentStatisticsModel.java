/*
 * Holds a user's summary of tender and recover totals along with the outcome fields of the
 * response that carried it. Every field is a String starting as null. The getters and setters only
 * store and return values, so none of the totals is computed from the others here.
 */
package com.alvazo.p2b.model;

public class TargetInvestmentStatisticsModel {
    /**
     * The outcome fields sit beside the totals without any link. When only the outcome is set,
     * every total reads as null.
     */
    private String result_code;
    private String result_message;
    private String result;
    private String message;
    private String user_id;
    private String tender_amount;
    /**
     * recover_amount, recover_end_amount and the principal and interest fields are independent
     * strings, and the class keeps no sum among them. Figures such as 100.00 and 20.00 can only be
     * compared or added after the caller parses each one.
     */
    private String recover_amount;
    private String recover_end_amount;
    private String recover_wait_principal;
    private String recover_end_principal;
    /**
     * tender_all_amount is separate from tender_amount, and neither is derived from the other.
     */
    private String tender_all_amount;
    private String reward_amount;
    /**
     * average_yields is a stored string, not an average computed here from the amounts.
     */
    private String average_yields;
    private String recover_end_interest;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTender_amount() {
        return tender_amount;
    }

    public void setTender_amount(String tender_amount) {
        this.tender_amount = tender_amount;
    }

    public String getRecover_amount() {
        return recover_amount;
    }

    public void setRecover_amount(String recover_amount) {
        this.recover_amount = recover_amount;
    }

    public String getRecover_end_amount() {
        return recover_end_amount;
    }

    public void setRecover_end_amount(String recover_end_amount) {
        this.recover_end_amount = recover_end_amount;
    }

    public String getRecover_wait_principal() {
        return recover_wait_principal;
    }

    public void setRecover_wait_principal(String recover_wait_principal) {
        this.recover_wait_principal = recover_wait_principal;
    }

    public String getRecover_end_principal() {
        return recover_end_principal;
    }

    public void setRecover_end_principal(String recover_end_principal) {
        this.recover_end_principal = recover_end_principal;
    }

    public String getTender_all_amount() {
        return tender_all_amount;
    }

    public void setTender_all_amount(String tender_all_amount) {
        this.tender_all_amount = tender_all_amount;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    public void setReward_amount(String reward_amount) {
        this.reward_amount = reward_amount;
    }

    public String getAverage_yields() {
        return average_yields;
    }

    public void setAverage_yields(String average_yields) {
        this.average_yields = average_yields;
    }

    public String getRecover_end_interest() {
        return recover_end_interest;
    }

    public void setRecover_end_interest(String recover_end_interest) {
        this.recover_end_interest = recover_end_interest;
    }
}
