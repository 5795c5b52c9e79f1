/*
 * Serializable holder for one transaction history entry whose fields are all strings. Values are
 * set through add methods, or set methods for link code, text message and total amount, and read
 * back through getters. Several method names differ from their fields: addSubCategoryName and
 * getSubCategoryName use moneyType, addBanificialUserName uses userName and addIsSource uses
 * Source.
 */
package com.tornetro.oxigenwallet;

import java.io.Serializable;

public class TransHistoryGetterSetter implements Serializable {
    /**
     * Every field starts as an empty string, so a getter returns "" until its setter runs; a null
     * passed in is stored as is.
     */
    String moneyType = "";
    String userName = "";
    String MoneyStatus = "";
    String userAmount = "";
    String channel = "";
    String TransactionNumber = "";
    String Date = "";
    String Code = "";
    String Source = "";
    String Surcharge = "";
    String PaybackPoint = "";
    String text_message = "";
    String total_amount = "";
    String link_code = "";

    /**
     * Stored in userName, the value getBanificialUserName returns.
     */
    public void addBanificialUserName(String s) {
        userName = s;
    }

    public void addChannel(String s) {
        channel = s;
    }

    public void addCode(String s) {
        Code = s;
    }

    public void addDate(String s) {
        Date = s;
    }

    public void addIsSource(String s) {
        Source = s;
    }

    public void addMoneyStatus(String s) {
        MoneyStatus = s;
    }

    public void addPaybackPoint(String s) {
        PaybackPoint = s;
    }

    /**
     * Stored in moneyType, not in a field named after the subcategory.
     */
    public void addSubCategoryName(String s) {
        moneyType = s;
    }

    public void addSurcharge(String s) {
        Surcharge = s;
    }

    public void addTransactionNumber(String s) {
        TransactionNumber = s;
    }

    public void addUserAmount(String s) {
        userAmount = s;
    }

    public String getBanificialUserName() {
        return userName;
    }

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return Code;
    }

    public String getDate() {
        return Date;
    }

    public String getIsSource() {
        return Source;
    }

    public String getLink_code() {
        return link_code;
    }

    public void setLink_code(String link_code) {
        this.link_code = link_code;
    }

    public String getMoneyStatus() {
        return MoneyStatus;
    }

    public String getPaybackPoint() {
        return PaybackPoint;
    }

    public String getSubCategoryName() {
        return moneyType;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public String getText_message() {
        return text_message;
    }

    public void setText_message(String text_message) {
        this.text_message = text_message;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public String getUserAmount() {
        return userAmount;
    }
}
