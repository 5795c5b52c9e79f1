/*
 * Pulses an image view once: it scales to 140% around its centre over 300 ms, then the reversed
 * repeat brings it back to full size, 600 ms in all.
 */
package com.tornetro.oxigenwallet.utils;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Draws the eye to an icon: it grows once and comes back to its size.
 */
public class ZoomAnimation {

    public static void animateImage(Activity activity, ImageView imageView) {
        ScaleAnimation zoom = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(300);
        zoom.setRepeatCount(1);
        zoom.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(zoom);
    }
}
