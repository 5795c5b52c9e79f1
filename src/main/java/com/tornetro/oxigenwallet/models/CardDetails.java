/*
 * Carries a gift card's catalogue data (brand, merchant, category, images, denominations, payment
 * keyword and type) and, for a bought card, its status, PIN, number, expiry, amount and URL. It is
 * Serializable so a whole instance can be written out as one object. Every field has a plain
 * getter and setter, and no checks link the fields together.
 */
package com.tornetro.oxigenwallet.models;

import java.io.Serializable;
import java.util.ArrayList;

public class CardDetails implements Serializable {
	/**
	 * The fixed UID keeps the serialized form readable after compatible class changes; without it
	 * the runtime derives one from the class shape, and any member change would reject older data.
	 */
	private static final long serialVersionUID = 1L;
	private String brandName;
	private String merchantId;
	private String categoryID;
	private String categoryName;
	private String denominationType;
	private String denominationRange;
	private String mpaymentKeyword;
	private String paymentType;
	private String isMultipleRedeemable;
	private String smallImage;
	private String largeImage;
	/**
	 * The only numeric field; this edit flag is an int while every other scalar field is a String.
	 */
	private int IsDenumEditable;
	/**
	 * All fields are non-transient, so serializing writes each one, PIN and card number included;
	 * the list's String elements are serialized with it.
	 */
	private ArrayList<String> denums;
	private String patner;
	private String status;
	private String purchasedcardURL;
	/**
	 * cardPin and expiryDate are held as text, with no format imposed here.
	 */
	private String cardPin;
	private String expiryDate;
	private String headings;
	/**
	 * headingCount and denumCount are text counts that nothing here keeps in step with headings or
	 * denums.
	 */
	private String headingCount;
	private String amount;
	private String denumCount;
	/**
	 * noOfMultipleCodesRedeemable is text even though it names a count; convert it before doing
	 * arithmetic.
	 */
	private String noOfMultipleCodesRedeemable;
	private String retailerId;
	private String cardScheme;
	/**
	 * giftCardNumber is a string, so leading zeros are kept.
	 */
	private String giftCardNumber;

	public String getAmount() {
		return amount;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getCardPin() {
		return cardPin;
	}

	public String getCardScheme() {
		return cardScheme;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getDenominationRange() {
		return denominationRange;
	}

	public String getDenominationType() {
		return denominationType;
	}

	public String getDenumCount() {
		return denumCount;
	}

	/**
	 * Returns the stored list itself, so callers that change it change this card's denominations.
	 */
	public ArrayList<String> getDenums() {
		return denums;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getGiftCardNumber() {
		return giftCardNumber;
	}

	public String getHeadingCount() {
		return headingCount;
	}

	public String getHeadings() {
		return headings;
	}

	public int getIsDenumEditable() {
		return IsDenumEditable;
	}

	public String getIsMultipleRedeemable() {
		return isMultipleRedeemable;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMpaymentKeyword() {
		return mpaymentKeyword;
	}

	public String getNoOfMultipleCodesRedeemable() {
		return noOfMultipleCodesRedeemable;
	}

	/**
	 * The partner accessors read and write the field spelled patner.
	 */
	public String getPartner() {
		return patner;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPurchasedcardURL() {
		return purchasedcardURL;
	}

	public String getRetailerId() {
		return retailerId;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public String getStatus() {
		return status;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setCardPin(String cardPin) {
		this.cardPin = cardPin;
	}

	public void setCardScheme(String cardScheme) {
		this.cardScheme = cardScheme;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setDenominationRange(String denominationRange) {
		this.denominationRange = denominationRange;
	}

	public void setDenominationType(String denominationType) {
		this.denominationType = denominationType;
	}

	public void setDenumCount(String denumCount) {
		this.denumCount = denumCount;
	}

	/**
	 * Keeps the caller's list rather than copying it; null is stored as given.
	 */
	public void setDenums(ArrayList<String> denums) {
		this.denums = denums;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setGiftCardNumber(String giftCardNumber) {
		this.giftCardNumber = giftCardNumber;
	}

	public void setHeadingCount(String headingCount) {
		this.headingCount = headingCount;
	}

	public void setHeadings(String headings) {
		this.headings = headings;
	}

	/**
	 * Assigns without this because the parameter's lower-case name differs from the field
	 * IsDenumEditable.
	 */
	public void setIsDenumEditable(int isDenumEditable) {
		IsDenumEditable = isDenumEditable;
	}

	public void setIsMultipleRedeemable(String isMultipleRedeemable) {
		this.isMultipleRedeemable = isMultipleRedeemable;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMpaymentKeyword(String mpaymentKeyword) {
		this.mpaymentKeyword = mpaymentKeyword;
	}

	public void setNoOfMultipleCodesRedeemable(String noOfMultipleCodesRedeemable) {
		this.noOfMultipleCodesRedeemable = noOfMultipleCodesRedeemable;
	}

	public void setPartner(String patner) {
		this.patner = patner;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setPurchasedcardURL(String purchasedcardURL) {
		this.purchasedcardURL = purchasedcardURL;
	}

	public void setRetailerId(String retailerId) {
		this.retailerId = retailerId;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
