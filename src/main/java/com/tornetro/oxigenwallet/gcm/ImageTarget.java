/*
 * Connects a Picasso image load to RichPushService: either outcome posts the notification, with
 * the bitmap or with null, so a failed picture still leaves a notification.
 */
package com.tornetro.oxigenwallet.gcm;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target of a rich push's picture: once loaded (or failed) the notification is posted.
 */
class ImageTarget implements Target {
    private final RichPushService service;
    private final Intent intent;

    ImageTarget(RichPushService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        service.showRichNotification(intent, bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        service.showRichNotification(intent, null);
    }

    /**
     * Nothing shows while loading, so the placeholder is ignored.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
