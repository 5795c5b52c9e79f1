/*
 * Extends ServiceRequestModel with one TransactionDataMoneyProcess payload from the notifications
 * models, held in transaction_data and set or read through its accessors.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.notifications.models.TransactionDataMoneyProcess;

public class MoneyTransferProcessModel extends ServiceRequestModel {

    private TransactionDataMoneyProcess transaction_data;

    public TransactionDataMoneyProcess getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionDataMoneyProcess transaction_data) {
        this.transaction_data = transaction_data;
    }
}
