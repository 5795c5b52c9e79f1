/*
 * Checks each page load of the gift card's payment page against the success and failure addresses
 * from ServerConfig. A match stops the load, shows the matching toast and finishes the payment
 * screen; any other address loads as usual.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;

/**
 * Watches the gift card's payment page for the return: the success address tells the user the
 * card is bought (it is then in the saved cards), the failure address that the payment failed;
 * both close the page.
 */
class PaymentWebViewClient extends WebViewClient {
    private final GiftCardOnlinePayment activity;

    PaymentWebViewClient(GiftCardOnlinePayment activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The config is loaded again from the activity on every page start, so changed addresses
        // apply without recreating the client.
        ServerConfig config = new ServerConfig();
        config.load(activity);
        if (url.startsWith(config.successURL)) {
            view.stopLoading();
            Toast.makeText(activity, R.string.gift_card_bought, Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (url.startsWith(config.failureURL)) {
            view.stopLoading();
            Toast.makeText(activity, R.string.payment_failed, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }
}
