/*
 * Callback for passing an updated TransactionModel to a listener.
 */
package com.tornetro.oxigenwallet.payAtStore;

import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;

public interface OnDataChangedListener {

    public void onDataChanged(TransactionModel transactionModel);
}
