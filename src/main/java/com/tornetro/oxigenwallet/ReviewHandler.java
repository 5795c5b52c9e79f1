/*
 * Bound to the main looper; since handleMessage is not overridden, any message sent to it is
 * dropped.
 */
package com.tornetro.oxigenwallet;

import android.os.Handler;
import android.os.Looper;

/** The transaction review screen's main-thread handler; the screen posts nothing to it yet. */
class ReviewHandler extends Handler {

    ReviewHandler(TransactionHistoryReview activity) {
        super(Looper.getMainLooper());
    }
}
