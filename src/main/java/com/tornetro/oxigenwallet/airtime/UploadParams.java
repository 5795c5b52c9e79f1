/*
 * Holds one JSONArray of form fields, empty until setParams replaces it; getParams returns the
 * held array itself.
 */
package com.tornetro.oxigenwallet.airtime;

import org.json.JSONArray;

/** The form fields of an upload: {"key", "param"} objects in the order they are posted. */
class UploadParams {
    private JSONArray params = new JSONArray();

    JSONArray getParams() {
        return params;
    }

    void setParams(JSONArray params) {
        this.params = params;
    }
}
