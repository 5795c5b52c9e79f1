/*
 * Holds four string fields describing an integrator payment: merchant name, service type, payment
 * mode and amount, each stored as given.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class IntegratorInfoModel {
    private String merchant_name;
    private String service_type;
    private String payment_mode;
    /**
     * The amount is a string, so any number format is left to the caller.
     */
    private String amount;

    public String getMerchant_name() {
        return merchant_name;
    }

    public String getService_type() {
        return service_type;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
