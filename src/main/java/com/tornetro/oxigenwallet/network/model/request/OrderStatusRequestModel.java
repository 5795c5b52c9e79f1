/*
 * Adds a User and a TransactionData to the ServiceRequestModel fields; both stay null until their
 * setters run.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class OrderStatusRequestModel extends ServiceRequestModel {
    private User user;
    private TransactionData transaction_data;

    public void setUser(User user) {
        this.user = user;
    }

    public void setTransaction_data(TransactionData transaction_data) {
        this.transaction_data = transaction_data;
    }
}
