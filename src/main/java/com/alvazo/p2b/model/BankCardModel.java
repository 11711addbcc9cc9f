/*
 * Holds one bank card's id, bank name, branch name and province as Strings.
 */
package com.alvazo.p2b.model;

import java.io.Serializable;

/**
 * Java serialization covers all four String fields, and the fixed serialVersionUID keeps stored
 * forms readable while the field set stays compatible.
 */
public class BankCardModel implements Serializable{
	/**
	 * "bank_card_id":"21","bank_name":"xxx","bank_branck_name":"xxxx","bank_province":"xxxx"
	 */
	private static final long serialVersionUID = 5153500353378647841L;

	private String bank_card_id;
	private String bank_name;
	/**
	 * The accessor names copy this field spelling, so renaming the field means renaming
	 * getBank_branck_name and setBank_branck_name with it.
	 */
	private String bank_branck_name;
	private String bank_province;

	public String getBank_card_id() {
		return bank_card_id;
	}

	public void setBank_card_id(String bank_card_id) {
		this.bank_card_id = bank_card_id;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_branck_name() {
		return bank_branck_name;
	}

	public void setBank_branck_name(String bank_branck_name) {
		this.bank_branck_name = bank_branck_name;
	}

	public String getBank_province() {
		return bank_province;
	}

	public void setBank_province(String bank_province) {
		this.bank_province = bank_province;
	}
}
