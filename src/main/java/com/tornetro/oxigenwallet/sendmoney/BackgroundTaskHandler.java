/*
 * Reads the reply as a String array. Element 0 equal to "0" means done; element 1, when present,
 * is the error text.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.R;

/** The transfer command's reply: done opens the confirmation, else its message. */
class BackgroundTaskHandler extends Handler {
    private final UploadMetaData activity;

    BackgroundTaskHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String[] reply = (String[]) msg.obj;
        // A null or empty reply counts as a failure.
        if (reply != null && reply.length > 0 && "0".equals(reply[0])) {
            activity.openConfirmation();
        } else {
            activity.progressBar.setVisibility(View.GONE);
            // When the reply has no second element, the network error text is shown in its place.
            activity.walletHelper.showErrorDialog(activity, reply != null && reply.length > 1 ? reply[1] : activity.getString(R.string.error_network_not_available));
        }
    }
}
