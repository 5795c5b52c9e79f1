/*
 * Loads the avatar for the wallet's own number off the main thread and posts the result to
 * EleventhTaskHandler, which ignores a null one.
 */
package com.tornetro.oxigenwallet.sendmoney;

import com.tornetro.oxigenwallet.utils.AvatarLoader;

/** Loads the user's own picture for the message and audio rows. */
class EleventhTaskThread extends Thread {
    private final UploadMetaData activity;

    EleventhTaskThread(UploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.eleventhTaskHandler.obtainMessage(0, AvatarLoader.loadAvatar(activity, activity.walletHelper.getMdn())).sendToTarget();
    }
}
