/*
 * Shows a downloaded attachment on the main thread. msg.obj holds the type at index 0 and the file
 * path at index 1, and the type decides which container becomes visible.
 */
package com.tornetro.oxigenwallet.reciever;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import com.squareup.picasso.Picasso;
import com.tornetro.oxigenwallet.R;
import java.io.File;

/** Shows a fetched attachment of the request. */
class ThirdHandler extends Handler {
    private final AskAirTimeReceiver activity;

    ThirdHandler(AskAirTimeReceiver activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        // A message with what 0 only hides the progress bar, and no container appears.
        if (msg.what == 0)
            return;
        String type = ((String[]) msg.obj)[0];
        File file = new File(((String[]) msg.obj)[1]);
        if ("photo".equals(type)) {
            activity.uploadContainer.setVisibility(View.VISIBLE);
            // Picasso loads the file in the background and shows the white placeholder until the
            // image is ready.
            Picasso.with(activity).load(file).placeholder(R.drawable.white_bg).into(activity.uploadedImageView);
        } else if ("video".equals(type)) {
            activity.videoFrame.setVisibility(View.VISIBLE);
            activity.videoView.setVideoPath(file.getPath());
        } else if ("audio".equals(type)) {
            // For audio only the container is shown; the file path is not read in this branch.
            activity.audioContainer2.setVisibility(View.VISIBLE);
        }
    }
}
