/*
 * Holds the payment details of a VAS transaction as strings: amount, biller, fee, discount,
 * surcharge, region, operator and several flags. Every field is package-private and most have a
 * getter and a setter. currency_code starts as "INR" and has only a getter, so it can change only
 * through direct field access from the same package. promocode, app_type and sku have setters but
 * no getters, so code outside the package can write them but not read them back.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class VasTransactionDataModel {

    /**
     * Amount, fee, discount and surcharge are plain strings; no arithmetic or format check happens
     * here, so "10.5" and "ten" are both stored.
     */
    String amount;
    String biller_id;
    String code;
    String code_type;
    /**
     * Starts as "INR" on every new instance, and no setter exists for it.
     */
    String currency_code = "INR";
    String discount;
    String discount_token;
    String fee;
    /**
     * The is_billdesk, is_special and partial_payment flags are strings, not booleans, and nothing
     * here interprets them.
     */
    String is_billdesk;
    String is_special;
    String mode;
    String operator;
    String partial_payment;
    String region;
    String service;
    String surcharge;
    String vas_type;
    String vas_user_name;

    /**
     * The three fields from here on have setters but no getters.
     */
    String promocode;
    String app_type;
    String sku;

    public String getAmount() {
        return amount;
    }

    public String getBiller_id() {
        return biller_id;
    }

    public String getCode() {
        return code;
    }

    public String getCode_type() {
        return code_type;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_token() {
        return discount_token;
    }

    public String getFee() {
        return fee;
    }

    public String getIs_billdesk() {
        return is_billdesk;
    }

    public String getIs_special() {
        return is_special;
    }

    public String getMode() {
        return mode;
    }

    public String getOperator() {
        return operator;
    }

    public String getPartial_payment() {
        return partial_payment;
    }

    public String getRegion() {
        return region;
    }

    public String getService() {
        return service;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public String getVas_type() {
        return vas_type;
    }

    public String getVas_user_name() {
        return vas_user_name;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setBiller_id(String biller_id) {
        this.biller_id = biller_id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_token(String discount_token) {
        this.discount_token = discount_token;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIs_billdesk(String is_billdesk) {
        this.is_billdesk = is_billdesk;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPartial_payment(String partial_payment) {
        this.partial_payment = partial_payment;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public void setVas_type(String vas_type) {
        this.vas_type = vas_type;
    }

    public void setVas_user_name(String vas_user_name) {
        this.vas_user_name = vas_user_name;
    }
}
