/*
 * Records on the main looper each attachment the server accepted, as a type and link pair in the
 * activity's metadata array, then asks the result handler for the next step.
 */
package com.tornetro.oxigenwallet.giftairtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps a recorded attachment with the link; the next step follows. */
class MetadataHandler extends Handler {
    private final GiftUploadMetaData activity;

    MetadataHandler(GiftUploadMetaData activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String[] item = (String[]) msg.obj;
        try {
            // This entry is what marks the type as done, so the result handler moves on instead of
            // sending the same step again.
            activity.metadataArray.put(new JSONObject().put("metadata_type", item[0]).put("link", item[1]));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.resultHandler.sendEmptyMessage(ResultHandler.NEXT);
    }
}
