/*
 * Write-only holder: the code of the request is set through setCode and has no getter here.
 */
package com.tornetro.oxigenwallet.notifications.models;

/** transaction_data of MONEYTRANSFER_PROCESS / _REJECT: the code of the request acted on. */
public class TransactionDataMoneyProcess {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
