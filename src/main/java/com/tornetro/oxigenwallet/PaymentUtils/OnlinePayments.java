package com.tornetro.oxigenwallet.PaymentUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.payu.india.Model.PayuConfig;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;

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
        PayuConfig payuConfig = getIntent().getParcelableExtra("payuConfig");
        String data = payuConfig.getData();
        Uri post = Uri.parse("?" + data);
        final String surl = post.getQueryParameter("surl");
        final String furl = post.getQueryParameter("furl");
        WebView webView = findViewById(R.id.payment_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (url.equals(surl) || url.equals(furl)) {
                    setResult(url.equals(surl) ? RESULT_OK : RESULT_CANCELED);
                    finish();
                }
            }
        });
        webView.postUrl(getString(R.string.payment_gateway_url), data.getBytes(StandardCharsets.UTF_8));
    }
}
