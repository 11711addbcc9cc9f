/*
 * Holds the inputs and results of one repayment-schedule step as doubles and ints with plain
 * getters and setters. No method computes anything: principal, interest and their sum are whatever
 * callers store. The defaults differ from zero only for repaymentType and computingType.
 */
package com.alvazo.p2b.model;

public class PrincipalInterestBean {
	/**
	 * Money is held in binary doubles, so amounts such as 0.1 are not exact and sums can gain
	 * small rounding errors.
	 */
	private double totalMoeny = 0.0;//  总金额
	private int totalIssue = 0;// 总期数
	/**
	 * Starts at 0 like totalIssue, and nothing here keeps issue within 1 to totalIssue.
	 */
	private int issue = 0;// 每期
	/**
	 * Defaults to 1; the setter accepts any int, including values outside 1 to 4.
	 */
	private int repaymentType = 1;// 1:本金+利息 2:利息 3:期限缩短型等额本息 4:期限不变型等额本息
	private double rate = 0.0;// 年利率 
	private double principal = 0.0;// 本金
	private double interest = 0.0;// 利息
	/**
	 * Stored on its own, so it only equals principal plus interest when the caller sets it that
	 * way, for example 100.0 + 5.0 = 105.0.
	 */
	private double principalInterest = 0.0;// 本息
	private double surplusPrincipal = 0.0;// 剩余本金
	/**
	 * Starts at 2 rather than 0, and the setter accepts any int without a range check.
	 */
	private int computingType = 2;// 计算方式

	public double getTotalMoeny() {
		return totalMoeny;
	}

	public void setTotalMoeny(double totalMoeny) {
		this.totalMoeny = totalMoeny;
	}

	public int getTotalIssue() {
		return totalIssue;
	}

	public void setTotalIssue(int totalIssue) {
		this.totalIssue = totalIssue;
	}

	public int getIssue() {
		return issue;
	}

	public void setIssue(int issue) {
		this.issue = issue;
	}

	public int getRepaymentType() {
		return repaymentType;
	}

	public void setRepaymentType(int repaymentType) {
		this.repaymentType = repaymentType;
	}

	public double getRate() {
		return rate;
	}

	public void setRate(double rate) {
		this.rate = rate;
	}

	public int getComputingType() {
		return computingType;
	}

	public void setComputingType(int computingType) {
		this.computingType = computingType;
	}

	public double getPrincipal() {
		return principal;
	}

	public void setPrincipal(double principal) {
		this.principal = principal;
	}

	public double getInterest() {
		return interest;
	}

	public void setInterest(double interest) {
		this.interest = interest;
	}

	public double getPrincipalInterest() {
		return principalInterest;
	}

	public void setPrincipalInterest(double principalInterest) {
		this.principalInterest = principalInterest;
	}

	public double getSurplusPrincipal() {
		return surplusPrincipal;
	}

	public void setSurplusPrincipal(double surplusPrincipal) {
		this.surplusPrincipal = surplusPrincipal;
	}

}
