/*
 * Holds the gift screen's upload form fields as one JSONArray that callers read or replace whole.
 */
package com.tornetro.oxigenwallet.giftairtime;

import org.json.JSONArray;

/** The form fields of an upload of the gift screen, in the order they are posted. */
class UploadParamHolder {
    private final GiftUploadMetaData activity;
    /**
     * Starts empty, so getParams returns an array even before any setParams call.
     */
    private JSONArray params = new JSONArray();

    UploadParamHolder(GiftUploadMetaData activity) {
        this.activity = activity;
    }

    JSONArray getParams() {
        return params;
    }

    void setParams(JSONArray params) {
        this.params = params;
    }
}
