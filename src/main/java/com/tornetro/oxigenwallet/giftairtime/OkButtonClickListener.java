/*
 * Starts sending the gift on a tap, but ignores the tap while a request runs or when the number is
 * too short.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.view.View;
import org.json.JSONArray;

/** Send: the number is checked, then the link, its attachments and the airtime go to the server. */
class OkButtonClickListener implements View.OnClickListener {
    private final GiftUploadMetaData activity;

    OkButtonClickListener(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressBar.getVisibility() == View.VISIBLE)
            return;
        // A number shorter than ten characters is refused with a message, and nothing is sent.
        if (activity.recipientNumber.length() < 10) {
            activity.userSession.showMessage(activity, "Selected no is not valid");
            return;
        }
        // a talktime gift: the confirmation shows it as sent airtime
        activity.isAskMoney = "0";
        activity.transactionType = "3";
        // A fresh array means no step counts as done yet, so every step runs again for this send.
        activity.metadataArray = new JSONArray();
        activity.sendLinkRequest();
    }
}
