/*
 * Extends ServiceRequestModel with a PromoCodeRequestModel payload.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class ServiceRequestModelPromoCode extends ServiceRequestModel {

    /**
     * Public field, so direct assignment and the setter write the same value.
     */
    public PromoCodeRequestModel transaction_data;

    public PromoCodeRequestModel getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(PromoCodeRequestModel transaction_data) {
        this.transaction_data = transaction_data;
    }

}
