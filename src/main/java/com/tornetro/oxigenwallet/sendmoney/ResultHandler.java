/*
 * Drives the send on the UI thread, one step per message. NEXT takes the first item not yet on the
 * link, in the fixed order message, photo, video, audio, and starts its request; once all are
 * done, it sends the link. UPLOADED records the uploaded file as a link entry, and any other code
 * stops the chain with an error. An attachment counts only while its view is visible, and
 * metadataArray lists what is already on the link.
 */
package com.tornetro.oxigenwallet.sendmoney;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.tornetro.oxigenwallet.R;

/** The steps of sending a link: the message and each attachment in turn (upload address, upload, record), then the link goes out. */
class ResultHandler extends Handler {
    private final UploadMetaData activity;

    ResultHandler(UploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case NEXT:
                // The message is trimmed, so text made only of spaces counts as no message.
                String text = activity.firstMetaData.getText().toString().trim();
                // Example: with a message and a video, the first NEXT sends the message. Once the
                // message is in metadataArray, the next NEXT fetches the video's upload address,
                // and after the video is recorded the link goes out.
                if (!TextUtils.isEmpty(text) && !done("message"))
                    activity.sendUploadCompleteMetadata("text", "message", text);
                else if (activity.uploadContainer.getVisibility() == View.VISIBLE && !done("photo"))
                    activity.fetchMetadataUploadUrl("photo");
                else if (activity.videoFrame.getVisibility() == View.VISIBLE && !done("video"))
                    activity.fetchMetadataUploadUrl("video");
                else if (activity.audioContainer.getVisibility() == View.VISIBLE && !done("audio"))
                    activity.fetchMetadataUploadUrl("audio");
                else
                    activity.sendLinkWithMetadata(activity.linkCode);
                break;
            case UPLOADED:
                // where the file now is: the upload address and the key it was stored under
                String type = activity.responseJson.optString("metadata_type");
                // The stored location joins upload_url and key with a slash: upload_url U and key
                // K give U/K.
                activity.sendUploadCompleteMetadata("link", type, activity.tempValue + "/" + activity.responseJson.optString("key"));
                break;
            // FAILED and any unknown code end up here.
            default:
                activity.progressBar.setVisibility(View.GONE);
                activity.firstMetaData.setEnabled(true);
                activity.walletHelper.showErrorDialog(activity, activity.getString(R.string.links_upload_failed));
        }
    }

    /**
     * These are the msg.what codes that the upload handlers and FileUploadThread send.
     */
    static final int NEXT = 0, UPLOADED = 1, FAILED = 2;

    /** True when the link already holds an attachment of this type. */
    private boolean done(String type) {
        // Entries match on metadata_type alone, so NEXT adds each type to the link at most once.
        for (int i = 0; i < activity.metadataArray.length(); i++) {
            if (type.equals(activity.metadataArray.optJSONObject(i).optString("metadata_type")))
                return true;
        }
        return false;
    }
}
