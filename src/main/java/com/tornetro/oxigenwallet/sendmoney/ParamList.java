/*
 * Holds the form fields of one upload as a JSONArray that starts empty; the setter replaces the
 * array object itself rather than copying entries into it.
 */
package com.tornetro.oxigenwallet.sendmoney;

import org.json.JSONArray;

/** The form fields of an upload: {"key", "param"} objects in the order they are posted. */
class ParamList {
    private JSONArray params = new JSONArray();

    JSONArray getParams() {
        return params;
    }

    void setParams(JSONArray params) {
        this.params = params;
    }
}
