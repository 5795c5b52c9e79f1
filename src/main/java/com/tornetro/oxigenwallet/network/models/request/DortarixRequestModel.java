/*
 * Holds one payment record as ten string fields covering merchant, client, order and payment ids,
 * payment status, gateway, instrument, instrument group, card bin and aggregator. Each getter
 * returns its field as stored and each setter overwrites it without checks, so null or empty
 * values pass through unchanged.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class DortarixRequestModel {

    public String getAggregator() {
        return aggregator;
    }

    public String getCard_bin() {
        return card_bin;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_gateway() {
        return payment_gateway;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getPayment_instrument() {
        return payment_instrument;
    }

    public String getPayment_instrument_group() {
        return payment_instrument_group;
    }

    public String getPayment_status() {
        return payment_status;
    }

    /**
     * Setters do no trimming or format checks, so each string holds exactly what the caller
     * passed.
     */
    public void setAggregator(String aggregator) {
        this.aggregator = aggregator;
    }

    public void setCard_bin(String card_bin) {
        this.card_bin = card_bin;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPayment_gateway(String payment_gateway) {
        this.payment_gateway = payment_gateway;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_instrument(String payment_instrument) {
        this.payment_instrument = payment_instrument;
    }

    public void setPayment_instrument_group(String payment_instrument_group) {
        this.payment_instrument_group = payment_instrument_group;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }
    /**
     * merchant_id and client_id are the only fields with initial values; a new instance keeps
     * these literal strings until setMerchant_id or setClient_id replaces them.
     */
    private String merchant_id = "YOUR_MERCHANT_ID";
    private String client_id = "YOUR_CLIENT_ID";
    /**
     * The other eight fields start null, so a getter called before its setter returns null.
     */
    private String order_id;
    private String payment_id;
    private String payment_status;
    private String payment_gateway;
    private String payment_instrument;
    private String payment_instrument_group;
    private String card_bin;
    private String aggregator;
}
