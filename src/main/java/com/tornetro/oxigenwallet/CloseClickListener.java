/*
 * Holds any Activity and finishes it on click, so one listener type can serve the close button of
 * every screen.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.view.View;

/**
 * The close button of a screen's header: closes the screen.
 */
public class CloseClickListener implements View.OnClickListener {
    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
