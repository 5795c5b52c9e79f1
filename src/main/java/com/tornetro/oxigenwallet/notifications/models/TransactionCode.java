/*
 * Write-only holder: code is set through setCode and has no getter here.
 */
package com.tornetro.oxigenwallet.notifications.models;

/** transaction_data of a notifications request: the code of one money request. */
public class TransactionCode {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
