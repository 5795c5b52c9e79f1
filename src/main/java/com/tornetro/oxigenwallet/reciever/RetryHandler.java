/*
 * Receives, on the main thread, a failed attachment as a two-element array. It starts the fetch
 * once more, or hides the progress bar if that attachment has already had its second try.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** An attachment that did not come is fetched once more. */
class RetryHandler extends Handler {
    private final RecieveMoneyConfirmation activity;

    RetryHandler(RecieveMoneyConfirmation activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Element 1 is the key kept in retried and is passed first to startMetaDataThread; element
        // 0 is passed second.
        String[] failed = (String[]) msg.obj;
        // one more try for an attachment that did not come
        if (retried.add(failed[1]))
            activity.startMetaDataThread(failed[1], failed[0]);
        else
            activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * The set lives as long as this handler, so each attachment gets one retry per handler: the
     * first failure of a key fetches again, and the second hides the bar.
     */
    private final java.util.Set<String> retried = new java.util.HashSet<>();
}
