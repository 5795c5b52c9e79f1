/*
 * Holds currency code, amount, control account and mode strings for a transaction;
 * HotelPaymentRequestModel carries one as its transaction_data.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class TransactionDataRequestModel {

    /**
     * Fields have package access, so code in this package can read or write them directly as well
     * as through the accessors.
     */
    String currency_code;
    String amount;
    String control_account;
    String mode;

    public String getAmount() {
        return amount;
    }

    public String getControl_account() {
        return control_account;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getMode() {
        return mode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setControl_account(String control_account) {
        this.control_account = control_account;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
