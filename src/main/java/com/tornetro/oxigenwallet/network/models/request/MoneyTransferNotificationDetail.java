/*
 * Extends ServiceRequestModel with one TransactionCode payload, imported from the notifications
 * models and held in the transaction_data field.
 */
package com.tornetro.oxigenwallet.network.models.request;

import com.tornetro.oxigenwallet.notifications.models.TransactionCode;

public class MoneyTransferNotificationDetail extends ServiceRequestModel {
    private TransactionCode transaction_data;

    public TransactionCode getTransaction_data() {
        return transaction_data;
    }

    public void setTransaction_data(TransactionCode transaction_data) {
        this.transaction_data = transaction_data;
    }


}
