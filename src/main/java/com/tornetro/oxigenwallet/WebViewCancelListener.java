/*
 * A click ends the partner page's activity, exactly as its back arrow does, with no prompt and no
 * state kept.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The partner page's close button: leaves the page. */
class WebViewCancelListener implements View.OnClickListener {
    private final AmazonWebView activity;

    WebViewCancelListener(AmazonWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
