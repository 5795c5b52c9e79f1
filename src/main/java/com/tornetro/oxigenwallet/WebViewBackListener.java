/*
 * A click closes the partner page's activity, and the system then shows whatever activity lies
 * below it in the back stack.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The partner page's back arrow: leaves the page. */
class WebViewBackListener implements View.OnClickListener {
    private final AmazonWebView activity;

    WebViewBackListener(AmazonWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
