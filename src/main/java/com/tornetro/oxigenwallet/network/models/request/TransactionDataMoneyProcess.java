package com.tornetro.oxigenwallet.network.models.request;

/**
 * transaction_data of MONEYTRANSFER_PROCESS / MONEYTRANSFER_REJECT: the code of the money request.
 */
public class TransactionDataMoneyProcess {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
