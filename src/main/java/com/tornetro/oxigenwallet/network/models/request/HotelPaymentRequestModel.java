/*
 * Extends HotelBaseServiceRequestModel with one TransactionDataRequestModel payload, held in a
 * package-private field and read or replaced through its getter and setter.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class HotelPaymentRequestModel extends HotelBaseServiceRequestModel {

    TransactionDataRequestModel transaction_data;

    public TransactionDataRequestModel getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionDataRequestModel transaction_data) {
        this.transaction_data = transaction_data;
    }
}
