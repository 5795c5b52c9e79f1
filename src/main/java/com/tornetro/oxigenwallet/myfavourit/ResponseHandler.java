/*
 * Handles the MONEYTRANSFER_REQUEST outcome on the main thread after ResponseListener posts it. A
 * what of 0 carries the server's failure text, which is shown in an error dialog and leaves the
 * user on the review screen. Any other what opens MyFavouriteConfirmation with the request's
 * details and closes the review.
 */
package com.tornetro.oxigenwallet.myfavourit;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The money request is made: its confirmation (to share it) takes the screen's place; else the server's message. */
class ResponseHandler extends Handler {
    private final MyFavrouteReview activity;

    ResponseHandler(MyFavrouteReview activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgressDialog();
        // ResponseListener posts 0 for a failed reply and 1 for an ok one, with the server's
        // message as the object.
        if (msg.what == 0) {
            activity.requestHelper.showErrorDialog(activity, (String) msg.obj);
            return;
        }
        Intent intent = new Intent(activity, MyFavouriteConfirmation.class);
        // Type is passed through from the review's own intent; Name is the text of the mobile
        // number view, not a contact name.
        intent.putExtra("Type", activity.getIntent().getStringExtra("Type"));
        intent.putExtra("Name", activity.mobileNoView.getText().toString());
        intent.putExtra("ChannelType", activity.channelType);
        // The amount is read from the field at this moment, so the field must not be cleared
        // before the reply arrives.
        intent.putExtra("Amount", activity.amountField.getText().toString().trim());
        activity.startActivity(intent);
        // Finishing keeps Back on the confirmation from returning to a review whose request was
        // already made.
        activity.finish();
    }
}
