/*
 * Callback that receives the recent transfer list from GetRecentTask on the main thread; the list
 * may be null.
 */
package com.tornetro.oxigenwallet.sendmoneymobile;

import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;

import java.util.ArrayList;

public interface onFetchedRecentListener {
    void onFetchedData(ArrayList<TransactionModel> modelList);
}
