/*
 * Holds one beneficiary's account number, bank name, name, IFSC code and a contact flag, each a
 * plain string with a getter and setter and no validation.
 */
package com.tornetro.oxigenwallet.models;

public class BenificaryModel {
	/**
	 * isContact is text, not a boolean; nothing here limits its values.
	 */
	private String accountNo, bankName, beniName, ifscCode,isContact;

	public String getAccountNo() {
		return accountNo;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBeniName() {
		return beniName;
	}

	public String getIfscCode() {
		return ifscCode;
	}

	public String getIsContact() {
		return isContact;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBeniName(String beniName) {
		this.beniName = beniName;
	}

	public void setIfscCode(String ifscCode) {
		this.ifscCode = ifscCode;
	}

	public void setIsContact(String isContact) {
		this.isContact = isContact;
	}
}
