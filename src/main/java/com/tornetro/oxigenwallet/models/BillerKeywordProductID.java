/*
 * Carries one biller product entry: keyword, product ID, display name, category, alias, URL, and
 * billdesk and partial-payment flags, each a string with a getter and setter.
 */
package com.tornetro.oxigenwallet.models;

public class BillerKeywordProductID {

	private String keyword;
	private String productId;
	/**
	 * isbilldesk and partialPayment are flags kept as text; this class neither restricts nor
	 * parses them, so how they are compared is up to the reader.
	 */
	private String  isbilldesk;
	private String  displayName;
	private String  catagory;
	private String  alias;
	private String  partialPayment;
	/**
	 * url is stored as given, unchecked.
	 */
	private String  url;
	
	public String getAlias() {
		return alias;
	}
	public String getCatagory() {
		return catagory;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getIsbilldesk() {
		return isbilldesk;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getPartialPayment() {
		return partialPayment;
	}
	public String getProductId() {
		return productId;
	}
	public String getUrl() {
		return url;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setCatagory(String catagory) {
		this.catagory = catagory;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setIsbilldesk(String isbilldesk) {
		this.isbilldesk = isbilldesk;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setPartialPayment(String partialPayment) {
		this.partialPayment = partialPayment;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
	
}
