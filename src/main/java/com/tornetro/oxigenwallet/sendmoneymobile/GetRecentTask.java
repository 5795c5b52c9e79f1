/*
 * Loads stored recent transfers of one type on a background thread and passes the list to a
 * listener on the main thread. The context and listener are held weakly, so a screen that is gone
 * gets no callback.
 */
package com.tornetro.oxigenwallet.sendmoneymobile;

import android.content.Context;
import android.os.AsyncTask;

import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GetRecentTask extends AsyncTask<String, String, ArrayList<TransactionModel>> {
    WeakReference<Context> mContext;
    WeakReference<onFetchedRecentListener> mListener;
    String type;

    public GetRecentTask(Context context, onFetchedRecentListener listener, String type) {
        mContext = new WeakReference<>(context);
        mListener = new WeakReference<>(listener);
        this.type = type;
    }

    @Override
    protected ArrayList<TransactionModel> doInBackground(String... strings) {
        // Stays null if the context is gone or the query throws, so the listener can receive null
        // rather than an empty list.
        ArrayList<TransactionModel> recentList = null;
        try {
            if (mContext.get() != null) {
                P2PRecentTable recentTable = new P2PRecentTable(mContext.get());
                // The sender column is matched against the MobileNo preference, so only transfers
                // sent from that number come back.
                recentList = recentTable.getAllRecentTransactions(type, OxigenPrefrences.getInstance(mContext.get()).getString("MobileNo"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recentList;
    }

    @Override
    protected void onPostExecute(ArrayList<TransactionModel> list) {
        super.onPostExecute(list);
        if (mListener.get() != null)
            mListener.get().onFetchedData(list);
    }
}
