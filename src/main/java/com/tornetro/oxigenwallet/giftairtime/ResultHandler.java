/*
 * Drives a gift link one step at a time on the main looper. NEXT picks the first step not yet
 * recorded in the metadata array: the message text first, then the photo, video and audio while
 * their views are visible, and finally the airtime request. UPLOADED records the file just
 * uploaded by its address. Any other code passes the attachment type to the retry handler.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

/** The steps of a gift link: the message and each attachment in turn, then the airtime goes out. */
class ResultHandler extends Handler {
    private final GiftUploadMetaData activity;

    ResultHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NEXT:
                // A message made only of spaces counts as empty and is skipped.
                String text = activity.messageBody.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && !done("message"))
                    activity.sendUploadComplete("text", "message", text);
                else if (activity.uploadContainer.getVisibility() == View.VISIBLE && !done("photo"))
                    activity.requestMetadataUploadUrl("photo");
                else if (activity.videoFrame.getVisibility() == View.VISIBLE && !done("video"))
                    activity.requestMetadataUploadUrl("video");
                else if (activity.audioContainer.getVisibility() == View.VISIBLE && !done("audio"))
                    activity.requestMetadataUploadUrl("audio");
                else
                    activity.sendAirtimeRequest(activity.linkCode);
                break;
            case UPLOADED:
                String type = activity.jsonData.optString("metadata_type");
                // The recorded address is the upload address and the key joined by a slash, so an
                // upload address base with key abc gives base/abc.
                activity.sendUploadComplete("link", type, activity.jsonData.optString("upload_url") + "/" + activity.jsonData.optString("key"));
                break;
            default:
                // one more upload address for an attachment that did not go up, then the screen gives up
                activity.retryHandler.obtainMessage(0, activity.jsonData.optString("metadata_type")).sendToTarget();
        }
    }

    /**
     * Outcome codes carried in msg.what by the upload threads and handlers.
     */
    static final int NEXT = 0, UPLOADED = 1, FAILED = 2;

    /**
     * Scans the recorded entries one by one; an empty array means no step is done yet.
     */
    private boolean done(String type) {
        for (int i = 0; i < activity.metadataArray.length(); i++) {
            if (type.equals(activity.metadataArray.optJSONObject(i).optString("metadata_type")))
                return true;
        }
        return false;
    }
}
