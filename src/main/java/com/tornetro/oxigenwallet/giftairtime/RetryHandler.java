/*
 * Gives each attachment type one extra request for an upload address; a second failure for the
 * same type shows the upload-failed message.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.tornetro.oxigenwallet.R;
import java.util.HashSet;
import java.util.Set;

/** An attachment that did not go up gets one more upload address. */
class RetryHandler extends Handler {
    private final GiftUploadMetaData activity;

    RetryHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String type = (String) msg.obj;
        // add returns false for a type that was already retried, which sends the error instead.
        if (retried.add(type))
            activity.requestMetadataUploadUrl(type);
        else
            activity.errorHandler.obtainMessage(0, activity.getString(R.string.links_upload_failed)).sendToTarget();
    }

    /**
     * Nothing is ever removed from this set, so for the life of this handler each type is retried
     * at most once.
     */
    private final Set<String> retried = new HashSet<>();
}
