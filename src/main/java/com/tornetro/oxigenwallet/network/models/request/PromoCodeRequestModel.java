/*
 * Holds the app type, SKU, amount and promo code strings that ServiceRequestModelPromoCode carries
 * as its transaction_data.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class PromoCodeRequestModel {
    private String app_type;
    private String sku;
    /**
     * The amount is a string here, so any parsing or comparison happens outside this class.
     */
    private String amount;
    private String promocode;

    public String getAmount() {
        return amount;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getPromocode() {
        return promocode;
    }

    public String getSku() {
        return sku;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
