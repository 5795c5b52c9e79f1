/*
 * Shows a web view for the payment page named in DortarixSafeBrowser's static fields and checks
 * each page start against its end patterns. On a match it calls the stored callback and closes the
 * host activity. openDortarixConnection clears those fields, so a caller must run it before
 * setting the new page, patterns and callback. The page must also be set before this fragment's
 * view is created, because onCreateView reads it only once.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import in.dortarix.juspaysafe.DortarixSafeBrowser;

/**
 * The secure browser: shows the session's page in a web view; when the page reaches an end
 * address, the callback hears it and the browser's screen closes.
 */
public class DortarixBrowserFragment extends Fragment {

    /** The card or bank the user pays with, as the page reports it. */
    public static class PaymentDetails {
        private String bank, cardBrand;

        public String getBank() { return bank; }
        public String getCardBrand() { return cardBrand; }
    }

    private final PaymentDetails paymentDetails = new PaymentDetails();

    /** Starts a new browser session: no end patterns or callback of an earlier payment stay. */
    public static void openDortarixConnection(Context context) {
        // Reset to an empty array rather than null, so isEndUrl simply finds no match.
        DortarixSafeBrowser.endUrlRegexes = new String[0];
        DortarixSafeBrowser.callBack = null;
        DortarixSafeBrowser.params = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The check runs when a page starts loading, so an end address is caught before
                // its content shows.
                if (DortarixSafeBrowser.isEndUrl(url)) {
                    if (DortarixSafeBrowser.callBack != null) DortarixSafeBrowser.callBack.endUrlReached(url);
                    // getActivity is null once the fragment is detached. Finishing the activity
                    // closes the whole host screen.
                    if (getActivity() != null) getActivity().finish();
                }
            }
        });
        // With no params, the web view stays blank.
        if (DortarixSafeBrowser.params != null) webView.loadUrl(DortarixSafeBrowser.params.getUrl());
        return webView;
    }

    public Context getCurrentContext() {
        return getActivity();
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public Fragment getVisibleFragment() {
        // Null while the fragment is not on screen, e.g. before it is added or while it is hidden.
        return isVisible() ? this : null;
    }
}
