/*
 * Starts an ask only when no request is under way and the number is valid, reusing the link if one
 * was already made.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import org.json.JSONArray;

/** Ask: the number is checked, then the link, its attachments and the request go to the server. */
class OkButtonClickListener implements View.OnClickListener {
    private final AskUploadMetaData activity;

    OkButtonClickListener(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A visible progress bar means a send is running, so a second tap is ignored.
        if (activity.progressBar.getVisibility() == View.VISIBLE || !activity.validateMobile())
            return;
        // an ask for talktime: the confirmation shows it as one
        activity.isAskMoney = "1";
        activity.transactionType = "4";
        // A fresh array makes SendHandler treat every attachment as not yet recorded on this send.
        activity.metadataArray = new JSONArray();
        if (activity.isLinkCreated)
            activity.startSendTask(activity.linkCode);
        else
            activity.createSolvalixLink();
    }
}
