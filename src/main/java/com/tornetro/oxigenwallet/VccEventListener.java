/*
 * Receives VCCApi callbacks on whatever thread the library calls from. For message events that
 * carry a Hashtable, it reads the message entry and shows it in a dialog on the dashboard's UI
 * thread.
 */
package com.tornetro.oxigenwallet;

import com.melnelin.vcc.mobile.api.VCCEventHandler;

import java.util.Hashtable;

/** Events of the dashboard's VCCApi: a message event (5) is shown to the user. */
class VccEventListener implements VCCEventHandler {
    private final Dashboard dashboard;

    VccEventListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void handle(int code, Object data) {
        // Other codes, and data that is not a Hashtable, are ignored.
        if (code == EVENT_DISPLAY_MESSAGE && data instanceof Hashtable) {
            // The value is read before posting so the runnable captures a final string; a missing
            // key gives null.
            final String message = (String) ((Hashtable) data).get("message");
            // The dialog must be shown from the UI thread, hence the post.
            dashboard.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dashboard.showMessageDialog(dashboard, message);
                }
            });
        }
    }

    // The application message version is 108; the other versions are 0.
    @Override
    public int getVersion(int which) {
        return which == VERSION_APPLICATION ? 108 : 0;
    }
}
