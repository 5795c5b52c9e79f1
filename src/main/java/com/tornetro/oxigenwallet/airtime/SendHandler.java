/*
 * Drives the send of an ask link one step per message on the main thread. NEXT picks the first
 * unrecorded item in the order message, photo, video, audio and starts it, or sends the request
 * when none is left; UPLOADED records a finished upload as a link entry; any other value stops
 * with an error. Each finished step posts NEXT again, so the loop ends only at askAirtime or at an
 * error.
 */
package com.tornetro.oxigenwallet.airtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.tornetro.oxigenwallet.R;

/** The steps of an ask link: the message and each attachment in turn, then the request goes out. */
class SendHandler extends Handler {
    private final AskUploadMetaData activity;

    SendHandler(AskUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NEXT:
                String text = activity.messageBody.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && !done("message"))
                    activity.startMsgTask();
                else if (activity.uploadContainer.getVisibility() == View.VISIBLE && !done("photo"))
                    activity.getMetadataUploadUrl("photo");
                else if (activity.videoFrame.getVisibility() == View.VISIBLE && !done("video"))
                    activity.getMetadataUploadUrl("video");
                else if (activity.audioContainer.getVisibility() == View.VISIBLE && !done("audio"))
                    activity.getMetadataUploadUrl("audio");
                else
                    activity.askAirtime(activity.linkCode);
                break;
            case UPLOADED:
                // The recorded value is the upload URL, a slash and the reply's key: upload URL U
                // with key k gives U/k.
                activity.uploadMetadata("link", activity.metadataType, activity.uploadUrl + "/" + activity.payloadObject.optString("key"));
                break;
            default:
                activity.progressBar.setVisibility(View.GONE);
                activity.messageBody.setEnabled(true);
                activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.links_upload_failed));
        }
    }

    static final int NEXT = 0, UPLOADED = 1, FAILED = 2;

    /**
     * Returns true when metadataArray already holds an entry of this type, which keeps a step from
     * running twice within one send.
     */
    private boolean done(String type) {
        for (int i = 0; i < activity.metadataArray.length(); i++) {
            if (type.equals(activity.metadataArray.optJSONObject(i).optString("metadata_type")))
                return true;
        }
        return false;
    }
}
