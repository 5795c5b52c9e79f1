/*
 * Handles the add-favourite reply. The progress bar is hidden first, before anything else, and
 * then the reply is parsed with LinkReply. On success the star turns selected and the favourite
 * row is disabled; otherwise the server's message appears in an error dialog.
 */
package com.tornetro.oxigenwallet.airtime;

import android.view.View;
import com.android.volley.Response;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.sendmoney.LinkReply;
import org.json.JSONObject;

/** The airtime is a favourite now (or the server's message). */
class AddFavouriteSuccessListener implements Response.Listener<String> {
    private final AskAirtimeReview activity;

    AddFavouriteSuccessListener(AskAirtimeReview activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBar.setVisibility(View.GONE);
        JSONObject sr = LinkReply.parse(response);
        if (LinkReply.ok(sr)) {
            activity.starImage.setImageResource(R.drawable.star_selected);
            // With the row disabled, the same airtime cannot be added a second time from this
            // screen.
            activity.addToFavouriteLayout.setEnabled(false);
        } else {
            activity.session.showErrorDialog(activity, LinkReply.message(sr));
        }
    }
}
