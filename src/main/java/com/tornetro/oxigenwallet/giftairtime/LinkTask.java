/*
 * Loads the avatar for the session's number off the main thread and posts the bitmap to the link
 * handler, which puts it on screen.
 */
package com.tornetro.oxigenwallet.giftairtime;

import com.tornetro.oxigenwallet.utils.AvatarLoader;

/** Loads the user's own picture for the message and audio rows. */
class LinkTask implements Runnable {
    private final GiftUploadMetaData activity;

    LinkTask(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.linkHandler.obtainMessage(0, AvatarLoader.loadAvatar(activity, activity.userSession.getMdn())).sendToTarget();
    }
}
