/*
 * Holds a transaction's order id, amount, currency code, fee, mode, surcharge, beneficiary mdn and
 * beneficiary wallet as strings, each stored and returned unchanged.
 */
package com.tornetro.oxigenwallet.network.models.request;

/**
 * Inside HotelOwPaymentRequestModel this name refers to that class's own nested
 * TransactionDataModel, not to this class.
 */
public class TransactionDataModel {

    private String order_id;
    /**
     * Amount, fee and surcharge are separate strings, so no total is computed here; combining them
     * is left to callers.
     */
    private String amount;
    private String currency_code;
    private String fee;
    private String mode;
    private String surcharge;
    /**
     * The two beneficiary fields are independent, so setting one leaves the other as it was.
     */
    private String beneficiary_mdn;
    private String beneficiary_wallet;

    public String getAmount() {
        return amount;
    }

    public String getBeneficiary_mdn() {
        return beneficiary_mdn;
    }

    public String getBeneficiary_wallet() {
        return beneficiary_wallet;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getFee() {
        return fee;
    }

    public String getMode() {
        return mode;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeneficiary_mdn(String beneficiary_mdn) {
        this.beneficiary_mdn = beneficiary_mdn;
    }

    public void setBeneficiary_wallet(String beneficiary_wallet) {
        this.beneficiary_wallet = beneficiary_wallet;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }
}
