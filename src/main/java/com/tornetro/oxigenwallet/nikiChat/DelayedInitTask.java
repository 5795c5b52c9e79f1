/*
 * The isFinishing check skips the toolbar update once the activity is closing, so a late run does
 * not touch a screen being torn down.
 */
package com.tornetro.oxigenwallet.nikiChat;

/** After a payment's balance refresh: shows the new balance in the chat's toolbar. */
class DelayedInitTask implements Runnable {
    private final NikiChatActivity activity;

    DelayedInitTask(NikiChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) activity.updateToolbarBalance();
    }
}
