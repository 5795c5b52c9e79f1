/*
 * Loads the avatar for the wallet's own MDN through AvatarLoader and posts it to workerHandler; as
 * a Runnable, it runs on whichever thread the caller chooses.
 */
package com.tornetro.oxigenwallet.airtime;

import com.tornetro.oxigenwallet.utils.AvatarLoader;

/** Loads the user's own picture for the message and audio rows. */
class WorkerRunnable implements Runnable {
    private final AskUploadMetaData activity;

    WorkerRunnable(AskUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.workerHandler.obtainMessage(0, AvatarLoader.loadAvatar(activity, activity.walletHelper.getMdn())).sendToTarget();
    }
}
