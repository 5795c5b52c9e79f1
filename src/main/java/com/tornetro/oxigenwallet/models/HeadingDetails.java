/*
 * Holds one name-value pair for a heading, both strings set and read through plain accessors with
 * no checks.
 */
package com.tornetro.oxigenwallet.models;

public class HeadingDetails {
	private String headingName;
	private String headingValue;

	public String getHeadingName() {
		return headingName;
	}

	public String getHeadingValue() {
		return headingValue;
	}

	public void setHeadingName(String headingName) {
		this.headingName = headingName;
	}

	public void setHeadingValue(String headingValue) {
		this.headingValue = headingValue;
	}

}
