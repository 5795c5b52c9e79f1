/*
 * Shows the FAQ page from UrlManager in a portrait WebView with a loading overlay. onCreate checks
 * connectivity first and stops before any view lookup when offline. Otherwise initializeData shows
 * the overlay, installs HelloWebViewClient and loads the page. The client keeps http and https
 * links inside the WebView, hands any other scheme to the system, and hides the overlay when a
 * page finishes.
 */
package com.tornetro.oxigenwallet;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.ConnectivityUtils;

public class Faq extends BaseActivity {
    WebView browser;
    Context context = this;
    RelativeLayout progress_bar_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.faq);
        initialiseToolBar(true,"FAQ's");

        try {
            // When offline the method returns here, so browser and progress_bar_webview are never
            // looked up and initializeData does not run.
            if(!ConnectivityUtils.isNetworkEnabled(this)){
                showNetworkErrorDialog(true);
                return;
            }
        }
        catch(Exception e){e.printStackTrace();}
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        browser = (WebView) findViewById(R.id.faqWebView);
        progress_bar_webview = (RelativeLayout) findViewById(R.id.progress_bar_webview);
        initializeData();
    }

    public void initializeData(){

        // The overlay is shown before loading starts and is hidden in
        // HelloWebViewClient.onPageFinished.
        progress_bar_webview.setVisibility(View.VISIBLE);
        browser.setWebViewClient(new HelloWebViewClient());
        browser.getSettings().setJavaScriptEnabled(true);
        String url = UrlManager.getInstance(getApplicationContext()).getFaq();
        browser.loadUrl(url);
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with other schemes, for example tel: or mailto:, are sent out as an
            // ACTION_VIEW intent. Returning true stops the WebView from trying to load them
            // itself.
            if(!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(url));
                try {
                    startActivity(in);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }else{
                // Returning false lets the WebView load http and https links in place.
                return false;
            }

        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            try {
                // The SslErrorHandler is final so the button listeners can call it after this
                // method has returned. Any exception while building the dialog is ignored.
                AlertDialog.Builder builder = new AlertDialog.Builder(Faq.this);
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton(R.string.ssl_cert_invalid_Continue,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //do not load a page whose certificate could not be verified
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(R.string.ssl_cert_invalid_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //cancel
                        handler.cancel();

                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();

            } catch (Exception ignored) {
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar_webview.setVisibility(View.GONE);
        }

    }
}
