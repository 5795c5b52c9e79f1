/*
 * Holds one merchant's display details as plain strings, written through add methods and read back
 * through matching getters, and can be passed whole wherever Java serialization is used.
 */
package com.tornetro.oxigenwallet.paymerchant.model;

import java.io.Serializable;

public class MerchantGetterSetter implements Serializable {

	/**
	 * Each field starts as an empty string, so a getter for a field never set returns "" rather
	 * than null.
	 */
	String merchantName = "";
	String MobileBanner = "";
	String MobileLogo = "";
	String Message = "";
	String SpecialOffer = "";
	String TransactionId = "";
	String PaymentBy = "";

	String TermAndCondition = "";
	String OnlineMerchantURL = "";
	String Lines = "";
	String IsOnline = "";
	/**
	 * Add methods replace the stored value rather than appending, and a null argument is stored as
	 * null.
	 */
	public void addLines(String lines) {
		this.Lines = lines;
	}

	public void addMerchantName(String name) {
		merchantName = name;
	}

	public void addMessage(String message) {
		this.Message = message;
	}

	public void addMobileBanner(String mobileBanner) {
		this.MobileBanner = mobileBanner;
	}

	public void addMobileLogo(String mobileLogo) {
		this.MobileLogo = mobileLogo;
	}

	public void addOnlineMerchantURL(String onlineMerchantURL) {
		this.OnlineMerchantURL = onlineMerchantURL;
	}

	
	public String getLines() {
		return Lines;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMessage() {
		return Message;
	}

	public String getMobileBanner() {
		return MobileBanner;
	}

	public String getMobileLogo() {
		return MobileLogo;
	}

	public String getOnlineMerchantURL() {
		return OnlineMerchantURL;
	}

}
