/*
 * The niki_overlay flag is written first and setupViews then builds the chat, so the stored choice
 * does not depend on the views being built.
 */
package com.tornetro.oxigenwallet.nikiChat;

import android.view.View;

import com.tornetro.oxigenwallet.storage.PreferenceStore;

/** A tap on the first-use overlay dismisses it for good and shows the chat. */
class OverlayClickListener implements View.OnClickListener {
    private final NikiChatActivity activity;

    OverlayClickListener(NikiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceStore.getInstance(activity).putBoolean("niki_overlay", true);
        activity.setupViews();
    }
}
