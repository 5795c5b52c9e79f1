/*
 * Handles the reply to the add-favourite call on the send confirmation screen. It hides the
 * progress bar, then either marks the transaction as a favourite on the screen or shows the
 * server's message in an error dialog.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.R;
import org.json.JSONObject;

/** The transaction is a favourite now (or the server's message). */
class SendMoneySuccessListener implements Response.Listener<String> {
    private final SendMoneyConfirmation activity;

    SendMoneySuccessListener(SendMoneyConfirmation activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject sr = LinkReply.parse(response);
        // Setting addToFavouriteClicked and disabling the button keep this screen from adding the
        // same transaction a second time.
        if (LinkReply.ok(sr)) {
            activity.addToFavouriteClicked = true;
            activity.addToFavouriteButton.setEnabled(false);
            activity.starImage.setImageResource(R.drawable.star_selected);
            activity.showSuccessDialog(activity, activity.getString(R.string.links_favourite_added));
        } else {
            activity.session.showErrorDialog(activity, LinkReply.message(sr));
        }
    }
}
