/*
 * Holds the details of one gift card as plain getter and setter fields, with no validation or
 * derived values. Almost every value is a String, including amount, expiry date, counts and flags.
 * The exceptions are denums, a list of Strings, and IsDenumEditable, an int. Because it implements
 * Serializable, a whole card can travel as one Serializable extra in a Bundle or Intent. Callers
 * must parse and check each value themselves.
 */
package com.tornetro.oxigenwallet.shopGiftCards.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class CardDetails implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized objects readable as long as field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The card PIN is held as a plain String field and is written out with the rest of the object
     * when serialized.
     */
    private String cardPin;
    /**
     * These values are all kept as raw Strings; amount and expiryDate have no numeric or date
     * format checked here.
     */
    private String cardScheme, expiryDate, amount, status, headingCount, headings, categoryName, categoryID, brandName;
    private String smallImage;
    private String largeImage;
    /**
     * denumCount is a separate String, and nothing here keeps it equal to the size of denums.
     */
    private String denumCount;
    /**
     * The setter stores the caller's list itself, and the getter returns that same list, so
     * changes made through either reference alter this card.
     */
    private ArrayList<String> denums;
    private String giftCardNumber;
    /**
     * Read and written through getPartner and setPartner, which use a different spelling from the
     * field.
     */
    private String patner;
    /**
     * Redeemability is kept as Strings, so callers must compare text values rather than booleans
     * or ints.
     */
    private String isMultipleRedeemable;
    private String noOfMultipleCodesRedeemable;
    private String merchantId;

    private String paymentType;

    private String retailerId;

    /**
     * Kept as one unparsed String; any bounds it holds must be split and checked by the caller.
     */
    private String denominationRange;

    /**
     * The only int field; it defaults to 0 until setIsDenumEditable is called.
     */
    private int IsDenumEditable;

    private String purchasedcardURL;
    private String mpaymentKeyword;
    private String denominationType;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getCardPin() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public void setCardScheme(String cardScheme) {
        this.cardScheme = cardScheme;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHeadingCount() {
        return headingCount;
    }

    public void setHeadingCount(String headingCount) {
        this.headingCount = headingCount;
    }

    public String getHeadings() {
        return headings;
    }

    public void setHeadings(String headings) {
        this.headings = headings;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }


    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public String getDenumCount() {
        return denumCount;
    }

    public void setDenumCount(String denumCount) {
        this.denumCount = denumCount;
    }

    /**
     * Returns the stored list itself rather than a copy, and it is null if never set.
     */
    public ArrayList<String> getDenums() {
        return denums;
    }

    public void setDenums(ArrayList<String> denums) {
        this.denums = denums;
    }

    public String getGiftCardNumber() {
        return giftCardNumber;
    }

    public void setGiftCardNumber(String giftCardNumber) {
        this.giftCardNumber = giftCardNumber;
    }

    /**
     * Returns the value stored in the patner field.
     */
    public String getPartner() {
        return patner;
    }

    public void setPartner(String patner) {
        this.patner = patner;
    }

    public String getIsMultipleRedeemable() {
        return isMultipleRedeemable;
    }

    public void setIsMultipleRedeemable(String isMultipleRedeemable) {
        this.isMultipleRedeemable = isMultipleRedeemable;
    }

    public String getNoOfMultipleCodesRedeemable() {
        return noOfMultipleCodesRedeemable;
    }

    public void setNoOfMultipleCodesRedeemable(String noOfMultipleCodesRedeemable) {
        this.noOfMultipleCodesRedeemable = noOfMultipleCodesRedeemable;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getDenominationRange() {
        return denominationRange;
    }

    public void setDenominationRange(String denominationRange) {
        this.denominationRange = denominationRange;
    }

    public int getIsDenumEditable() {
        return IsDenumEditable;
    }

    /**
     * The field starts with a capital letter, so this assignment needs no "this." and still writes
     * the field.
     */
    public void setIsDenumEditable(int isDenumEditable) {
        IsDenumEditable = isDenumEditable;
    }

    public String getPurchasedcardURL() {
        return purchasedcardURL;
    }

    public void setPurchasedcardURL(String purchasedcardURL) {
        this.purchasedcardURL = purchasedcardURL;
    }

    public String getMpaymentKeyword() {
        return mpaymentKeyword;
    }

    public void setMpaymentKeyword(String mpaymentKeyword) {
        this.mpaymentKeyword = mpaymentKeyword;
    }

    public String getDenominationType() {
        return denominationType;
    }

    public void setDenominationType(String denominationType) {
        this.denominationType = denominationType;
    }
}
