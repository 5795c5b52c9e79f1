/*
 * Sending the arrow through onBackPressed keeps it on the same path as the back key, so any back
 * handling the activity overrides covers both.
 */
package com.tornetro.oxigenwallet.nikiChat;

import android.view.View;

/** The toolbar's back arrow: leaves the chat as the back key does. */
class BackClickListener implements View.OnClickListener {
    private final NikiChatActivity activity;

    BackClickListener(NikiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
