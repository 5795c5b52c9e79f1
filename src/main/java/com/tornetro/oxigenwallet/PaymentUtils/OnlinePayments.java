/*
 * Shows a payment page in a web view and ends the screen when the page navigates to a return
 * address. With a PayuConfig extra, its URL-encoded post data is posted to the gateway address
 * from resources, and the surl and furl inside that data are the return points. Without it, the
 * legacy path posts the finalJson extra to the ServerConfig payment URL and watches that config's
 * success and failure prefixes. The result code tells the caller which return was reached.
 */
package com.tornetro.oxigenwallet.PaymentUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.payu.india.Model.PayuConfig;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Pay.OxigenWalletConfirmationPage;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;

import java.nio.charset.StandardCharsets;

/**
 * The gateway's page of a card, net-banking or UPI payment: the order's post data ("payuConfig")
 * goes to the gateway's payment address in a web view. The gateway's return to the order's success
 * or failure address ends the screen; the caller then asks for the order's status.
 */
public class OnlinePayments extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_payments);
        initialiseToolBar(true, getString(R.string.payment));
        // A null config selects the legacy path, so both kinds of caller share this screen and its
        // layout.
        PayuConfig payuConfig = getIntent().getParcelableExtra("payuConfig");
        if (payuConfig == null) {
            payLegacy();
            return;
        }
        String data = payuConfig.getData();
        // Putting "?" in front lets Uri read the post data as a query string; for example
        // "key=k&surl=S&furl=F" gives surl "S" and furl "F", with the values URL-decoded.
        Uri post = Uri.parse("?" + data);
        final String surl = post.getQueryParameter("surl");
        final String furl = post.getQueryParameter("furl");
        WebView webView = findViewById(R.id.payment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // An exact match: a return address with extra query parameters does not end the
                // screen, unlike the prefix test on the legacy path. If surl or furl is missing
                // from the data, it is null and url.equals returns false for it.
                if (url.equals(surl) || url.equals(furl)) {
                    setResult(url.equals(surl) ? RESULT_OK : RESULT_CANCELED);
                    finish();
                }
            }
        });
        // postUrl sends the same data string, encoded as UTF-8 bytes, as the POST body.
        webView.postUrl(getString(R.string.payment_gateway_url), data.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The older bill screens' payment: their signed packet ("finalJson") goes to the legacy payment
     * page, which hands on to the gateway; its return ends at the success address, which carries the
     * paid order and opens the payment's confirmation, or at the failure address. A chat's order
     * ("from_niki") goes back to the chat instead, with the result and the order's number.
     */
    private void payLegacy() {
        // load fills successURL, failureURL and paymentUrl; it runs before the client is set
        // because onPageStarted reads those fields.
        final ServerConfig config = new ServerConfig();
        config.load(this);
        WebView webView = findViewById(R.id.payment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A prefix test, so a success address that carries extra query parameters such as
                // order still counts.
                boolean paid = url.startsWith(config.successURL);
                // In the chat flow the result goes out as a local broadcast with resultCode, plus
                // the order and reason query parameters (null when they are absent), and no
                // confirmation page opens.
                if ((paid || url.startsWith(config.failureURL)) && "from_niki".equals(getIntent().getStringExtra("flowFrom"))) {
                    LocalBroadcastManager.getInstance(OnlinePayments.this).sendBroadcast(new Intent("com.tornetro.oxigenwallet.niki.nikichatfragment")
                            .putExtra("resultCode", paid ? RESULT_OK : RESULT_CANCELED)
                            .putExtra("oxigen_txn_id", Uri.parse(url).getQueryParameter("order"))
                            .putExtra("reason", Uri.parse(url).getQueryParameter("reason")));
                    finish();
                } else if (paid) {
                    // putExtras(getIntent()) copies every incoming extra, so the confirmation page
                    // gets the bill screen's data plus the order number under transactionNumber.
                    startActivity(new Intent(OnlinePayments.this, OxigenWalletConfirmationPage.class).putExtras(getIntent())
                            .putExtra("transactionNumber", Uri.parse(url).getQueryParameter("order")));
                    setResult(RESULT_OK);
                    finish();
                } else if (url.startsWith(config.failureURL)) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        webView.postUrl(config.paymentUrl, getIntent().getStringExtra("finalJson").getBytes(StandardCharsets.UTF_8));
    }
}
