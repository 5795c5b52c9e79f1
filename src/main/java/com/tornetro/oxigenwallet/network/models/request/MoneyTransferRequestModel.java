/*
 * Extends ServiceRequestModel with one TransactionDetailMoneyTransfer payload.
 */
package com.tornetro.oxigenwallet.network.models.request;

public class MoneyTransferRequestModel extends ServiceRequestModel {

    /**
     * The field is public, so direct assignment and the setter both write the same value.
     */
    public TransactionDetailMoneyTransfer transaction_data;

    public TransactionDetailMoneyTransfer getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionDetailMoneyTransfer transaction_data) {
        this.transaction_data = transaction_data;
    }

}
