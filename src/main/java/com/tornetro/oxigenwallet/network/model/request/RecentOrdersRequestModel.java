/*
 * Adds one TransactionData to the ServiceRequestModel fields; it stays null until set.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class RecentOrdersRequestModel extends ServiceRequestModel {
    private TransactionData transaction_data;

    public void setTransaction_data(TransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }
}
