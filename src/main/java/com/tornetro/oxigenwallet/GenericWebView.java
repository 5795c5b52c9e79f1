/*
 * Shows a URL given by the caller under a caller-given toolbar title, in a portrait WebView with
 * JavaScript on. A string extra stored in ekycRetail controls two things: whether the progress bar
 * shows while the page loads, and where back navigation ends once the WebView has no history left.
 */
package com.tornetro.oxigenwallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;

/**
 * A webview to be used for displaying webpages within the application
 * To use this pass the title and url as the "web_header" and "web_url" intent extras
 */
public class GenericWebView extends BaseActivity {

    private WebView webView;
    String ekycRetail = "";
    private ProgressBar progress_bar_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String title = getIntent().getStringExtra("web_header");
        String url = getIntent().getStringExtra("web_url");
        ekycRetail = getIntent().getStringExtra("");
        progress_bar_webview = (ProgressBar) findViewById(R.id.progress_bar_webview);
        initialiseToolBar(true,title);
        try{
            initilizeData(url );
        }catch(Exception e)
        {e.printStackTrace();}
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void initilizeData(String url) {
        webView = (WebView) findViewById(R.id.onlineMerchantWebView);
        try {
            // The progress bar appears only when ekycRetail is non-empty, and
            // CustomWebViewClient.onPageFinished hides it again.
            if(TextUtils.isEmpty(ekycRetail)) {
                progress_bar_webview.setVisibility(View.GONE);
            }else
                progress_bar_webview.setVisibility(View.VISIBLE);
            webView.setWebViewClient(new CustomWebViewClient());
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CustomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to the default behaviour, so link handling stays the WebView's own.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progress_bar_webview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history. With none left, an ekycRetail of 0 (in any case)
        // leads to the dashboard, and any other value, including null, just closes this screen.
        if( webView.canGoBack()){
            webView.goBack();
        }else if("0".equalsIgnoreCase(ekycRetail))
            goToDashBoard();
        else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void goToDashBoard(){
        // This screen is finished after starting the dashboard, so it is not left underneath it on
        // the back stack.
        startActivity(new Intent(GenericWebView.this, DashboardActivity.class));
        finish();
    }
}
