/*
 * Describes one input field a biller asks for: display name and value, type, items, minimum and
 * maximum length, numeric and conditional-display flags, and an array of child question numbers.
 * Fields are set and read one by one with no validation or link between them.
 */
package com.tornetro.oxigenwallet.models;

public class BillerInfoModel {

	/**
	 * The setter stores the caller's array itself, so later changes to that array show through the
	 * getter.
	 */
	private String[] childQuestionNo;
	private String displayName;
	private String displayValue;
	private String isConditionalDisplay;
	private String isNumeric;
	private String items;
	/**
	 * Lengths and flags stay as strings; any parsing to numbers or booleans is left to the caller.
	 */
	private String maxLength;
	private String minLength;
	private String type;

	public String[] getChildQuestionNo() {
		return childQuestionNo;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public String getIsConditionalDisplay() {
		return isConditionalDisplay;
	}

	public String getIsNumeric() {
		return isNumeric;
	}

	public String getItems() {
		return items;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public String getMinLength() {
		return minLength;
	}

	public String getType() {
		return type;
	}

	public void setChildQuestionNo(String[] childQuestionNo) {
		this.childQuestionNo = childQuestionNo;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public void setIsConditionalDisplay(String isConditionalDisplay) {
		this.isConditionalDisplay = isConditionalDisplay;
	}

	public void setIsNumeric(String isNumeric) {
		this.isNumeric = isNumeric;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public void setMinLength(String minLength) {
		this.minLength = minLength;
	}

	public void setType(String type) {
		this.type = type;
	}

}
