/*
 * Breakdown of one payment mode: mode, amount, charges, tax, bank code and partner name, all as
 * strings; PaymentInfo holds a list of these.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class ModeInfo {
    /**
     * Amounts and charges stay strings, so this class does no parsing, rounding or summing; each
     * value is returned exactly as the caller set it, and unset values are null.
     */
    private String mode, amount, surcharge, n_charge, ccf, bank_code, service_tax, partner_name;

    public String getService_tax() {
        return service_tax;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public String getPartner_name() {
        return partner_name;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getCcf() {
        return ccf;
    }

    public void setCcf(String ccf) {
        this.ccf = ccf;
    }

    public String getN_charge() {
        return n_charge;
    }

    public void setN_charge(String n_charge) {
        this.n_charge = n_charge;
    }
}
