/*
 * Starts a send. A tap while the progress bar shows, or with a number that fails validation, does
 * nothing. Otherwise it sets whether this is an ask ("1") or a send ("0"), empties the list of
 * attachments already on the link, and requests the P2P status, whose reply carries the chain on.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import org.json.JSONArray;

/** Send: the number is checked, then the P2P status, the link and its attachments go to the server. */
class OkButtonClickListener implements View.OnClickListener {
    private final UploadMetaData activity;

    OkButtonClickListener(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.progressBar.getVisibility() == View.VISIBLE || !activity.validateMobileNumber())
            return;
        // the ask screen opens this one with from ASKMONEY; else it is a send
        activity.isAskMoney = "ASKMONEY".equalsIgnoreCase(activity.from) ? "1" : "0";
        // ResultHandler skips any type already listed in metadataArray, so the list must start
        // empty for each send.
        activity.metadataArray = new JSONArray();
        activity.fetchP2pStatus();
    }
}
