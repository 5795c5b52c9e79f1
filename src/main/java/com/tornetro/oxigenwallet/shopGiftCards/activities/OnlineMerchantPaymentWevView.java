/*
 * Opens a merchant's page in an in-app WebView with JavaScript enabled and reports how long the
 * user stayed. onCreate records the landing time, then initilizeData reads the URL, name and type
 * extras and loads the URL under a progress dialog, which the client hides when the page finishes.
 * On an SSL error the load is cancelled and a message dialog is shown. A back press steps back
 * through web history when it can and otherwise leaves the screen. Both a back press and onStop
 * send the time spent, the type and the merchant name to two analytics events, so one visit can
 * report several times.
 */
package com.tornetro.oxigenwallet.shopGiftCards.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;

import java.util.HashMap;

public class OnlineMerchantPaymentWevView extends BaseActivity {
    WebView onlineMerchantWebView;
    ActionBar actionBar;
    /**
     * Milliseconds timestamp taken in onCreate, used as the start point for every time-spent
     * figure.
     */
    private long landingTime;
    Context context = this;
    ImageView backArrow;
    String type, merchantName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merchant_web_view);
        landingTime = System.currentTimeMillis();
        try {
            initilizeData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initilizeData() {
        initialiseToolBar(true, getString(R.string.shopDetail));
        onlineMerchantWebView = (WebView) findViewById(R.id.onlineMerchantWebView);
        try {
            Intent intentGet = getIntent();

            String merchantUrl = null;

            // Each extra is copied only when it is non-empty, so a missing one leaves its field
            // null. A null URL means nothing is loaded.
            if (!(TextUtils.isEmpty(intentGet.getStringExtra("merchantUrl")))) {
                merchantUrl = intentGet.getStringExtra("merchantUrl");
            }
            if (!(TextUtils.isEmpty(intentGet.getStringExtra("merchant_name")))) {
                merchantName = intentGet.getStringExtra("merchant_name");
            }
            if (!(TextUtils.isEmpty(intentGet.getStringExtra("merchant_type")))) {
                type = intentGet.getStringExtra("merchant_type");
            }
            try {
                // The progress dialog is hidden by onPageFinished in the client below.
                showProgressdialog();
                // The client is attached before loadUrl, so events for the first page already go
                // through it.
                onlineMerchantWebView.setWebViewClient(new HelloWebViewClient());
                onlineMerchantWebView.getSettings().setJavaScriptEnabled(true);
                if (merchantUrl != null) {
                    onlineMerchantWebView.loadUrl(merchantUrl);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of the page whose certificate failed. The dialog only
            // tells the user, and its single button just dismisses it.
            handler.cancel();
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(OnlineMerchantPaymentWevView.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setNegativeButton(R.string.ssl_cert_invalid_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Both events are sent on every back press, including presses that only go back one page
        // in the WebView.
        generateNetcoreEvent();
        logfirebaseEvent();
        if (onlineMerchantWebView.canGoBack()) {
            onlineMerchantWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    void generateNetcoreEvent() {

        // Integer division turns milliseconds into whole seconds, truncating. For example, a visit
        // of 95,400 ms gives 95 seconds.
        Integer timeSpent = (int) ((System.currentTimeMillis() - landingTime) / 1000);
        HashMap<String, Object> evenHashMap = new HashMap<>();
        // Time is stored as an Integer, while type and merchant name may be null if their extras
        // were missing.
        evenHashMap.put("i^Time_Spent", timeSpent);
        evenHashMap.put("s^Type", type);
        evenHashMap.put("s^Merchant_Name", merchantName);

        AnalyticsManager.registerNetCoreEvent(this, 122, evenHashMap);
    }

    void logfirebaseEvent() {
        Integer timeSpent = (int) ((System.currentTimeMillis() - landingTime) / 1000);
        Bundle bundle = new Bundle();
        // Firebase receives the same seconds value, but as a string.
        bundle.putString("Time_Spent", timeSpent + "");
        bundle.putString("Type", type);
        bundle.putString("Merchant_Name", merchantName);

        AnalyticsManager.getInstance(this).logFirebaseEvent("Shop_Initiated", bundle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Also reports when the screen stops, so a back press that leaves the screen is followed
        // by a second report here.
        generateNetcoreEvent();
        logfirebaseEvent();
    }
}
