/*
 * Pairs a payment mode with an amount, both strings, write-only and null until set.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class SurchargePaymentModes {
    private String payment_mode, amount;

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
