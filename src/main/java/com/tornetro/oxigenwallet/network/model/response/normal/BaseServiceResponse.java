/*
 * Base for service-level reply parts that carry transaction info.
 * CreateUserResponseModel.ServiceResponse extends it to add a user record.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import com.tornetro.oxigenwallet.network.model.request.TransactionInfoModel;

public class BaseServiceResponse
{
    private TransactionInfoModel transaction_info;


    public TransactionInfoModel getTransaction_info() {
        return transaction_info;
    }

    public void setTransaction_info(TransactionInfoModel transaction_info) {
        this.transaction_info = transaction_info;
    }
}
