/*
 * Finishes the money claim on the main thread. A balance string from UserInfoThread becomes the
 * app's wallet balance, and the done dialog shows the claimed amount.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;

/** The new balance is the app's; the done message closes the screen. */
class UserInfoHandler extends Handler {
    private final RecieveMoneyConfirmation activity;

    UserInfoHandler(RecieveMoneyConfirmation activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // UserInfoThread posts what 0 even on success, so only obj is checked; a null obj keeps
        // the old balance.
        if (msg.obj != null)
            ((ApplicationClass) activity.getApplicationContext()).setWalletBalance((String) msg.obj);
        activity.session.showSuccessDialog(activity, activity.getString(R.string.links_claimed, activity.amountText.getText()),
                activity.getString(R.string.links_done), activity.rowIndex, R.drawable.like_popup_icon);
    }
}
