/*
 * Extends PersonDetails with amount, operator and region strings, plus an alias for each of
 * operator and region.
 */
package com.tornetro.oxigenwallet.models;

public class PersonDetailsVasMobile extends PersonDetails {

	/**
	 * All five fields start empty, so getters return "" rather than null unless a setter is given
	 * null.
	 */
	private String	amount			= "";
	private String	operator		= "";
	private String	oprator_alias	= "";
	private String	region			= "";
	private String	region_alias	= "";

	public String getAmount() {
		return amount;
	}

	public String getOperator() {
		return operator;
	}

	public String getOprator_alias() {
		return oprator_alias;
	}

	public String getRegion() {
		return region;
	}

	public String getRegion_alias() {
		return region_alias;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public void setOprator_alias(String oprator_alias) {
		this.oprator_alias = oprator_alias;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRegion_alias(String region_alias) {
		this.region_alias = region_alias;
	}
}
