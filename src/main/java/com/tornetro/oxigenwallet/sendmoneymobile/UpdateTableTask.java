/*
 * Saves one transfer into the recent table off the main thread through addOrUpdate. The context is
 * held weakly, so nothing is saved once it is gone. Errors are printed and dropped, and the task
 * returns nothing.
 */
package com.tornetro.oxigenwallet.sendmoneymobile;

import android.content.Context;
import android.os.AsyncTask;

import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;

import java.lang.ref.WeakReference;

public class UpdateTableTask extends AsyncTask {
    WeakReference<Context> mContext;
    TransactionModel object;

    public UpdateTableTask(Context context, TransactionModel object) {
        mContext = new WeakReference<>(context);
        this.object = object;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        if (mContext.get() != null) {
            try {
                P2PRecentTable table = new P2PRecentTable(mContext.get());
                table.addOrUpdate(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The task has no result, and onPostExecute does nothing beyond the superclass.
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
