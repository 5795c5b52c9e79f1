/*
 * Holds one plan entry's validity, talk time, amount, description and plan ID as strings.
 */
package com.tornetro.oxigenwallet.models;

public class ListModel
{
	/**
	 * Fields start as empty strings, so the getters return non-null values until a setter stores
	 * null.
	 */
	private String Validity="",TalkTime="",Amount="",Description="",plan_id="";

	public String getAmount() {
		return Amount;
	}

	public String getDescription() {
		return Description;
	}

	public String getPlan_id() {
		return plan_id;
	}

	public String getTalkTime() {
		return TalkTime;
	}

	public String getValidity() {
		return Validity;
	}

	public void setAmount(String amount) {
		// Assigns without this because the capitalised field name differs from the parameter.
		Amount = amount;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setPlan_id(String plan_id) {
		this.plan_id = plan_id;
	}

	public void setTalkTime(String talkTime) {
		TalkTime = talkTime;
	}

	public void setValidity(String validity) {
		Validity = validity;
	}
}
