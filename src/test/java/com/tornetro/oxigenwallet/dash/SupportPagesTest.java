/*
 * Checks that the FAQ, privacy policy and RuPay screens load addresses built from the configured
 * URLs, by reading the last URL each WebView's shadow loaded. Also checks that the FAQ screen,
 * with no network, shows an alert and closes when it is confirmed. setUp runs before every test:
 * it captures the application and the StandIn server base, then calls Configured.urls. Each
 * expected address can therefore be composed as that base plus a fixed path.
 */
package com.tornetro.oxigenwallet.dash;

import com.tornetro.oxigenwallet.testing.Configured;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.Faq;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.rupay.RupayWebView;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The FAQ, terms and policy pages open the addresses that the config reply gives. */
@RunWith(RobolectricTestRunner.class)
public class SupportPagesTest {
    private Application app;
    /**
     * Root of the StandIn server address; each expected page address is this value followed by a
     * path such as /app_general/faq/.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        base = StandIn.server().base();
        // Runs before any screen is built in a test, so every screen created afterwards sees the
        // configured URLs.
        Configured.urls(app);
    }

    @Test
    public void faqShowsTheConfiguredPage() {
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        WebView page = faq.findViewById(R.id.faqWebView);
        // getLastLoadedUrl reports the most recent loadUrl on that WebView, so a second load
        // inside the screen would change what is compared here.
        assertEquals(base + "/app_general/faq/", shadowOf(page).getLastLoadedUrl());
        assertEquals("FAQ's", ((TextView) faq.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void privacyPolicyOpensInTheAppsWebPage() {
        // As the drawer opens it: the policy's title and its address from the config reply.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra("web_header", app.getString(R.string.privacy_policy))
                .putExtra("web_url", base + "/app_general/privacy_policy/");
        // The assertions below expect the page to show exactly the web_header title and the
        // web_url address passed in the intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.onlineMerchantWebView);
        assertEquals(base + "/app_general/privacy_policy/", shadowOf(web).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void rupayPagesOpenTheConfiguredAddress() {
        // Screen id 21: the config reply's rupay_baseurl.
        RupayWebView rupay = Robolectric.buildActivity(RupayWebView.class).setup().get();
        WebView page = rupay.findViewById(R.id.onlineMerchantWebView);
        assertEquals(base + "/rupay/rupay_baseurl/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void faqOfflineSaysSoAndClosesOnOk() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // No active network is set before the activity is built, so the FAQ screen finds itself
        // offline during setup and shows its alert there.
        shadowOf(cm).setActiveNetworkInfo(null);
        Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
        // getLatestDialog returns the most recently shown dialog; the cast expects it to be an
        // androidx AlertDialog and fails the test with a ClassCastException otherwise.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.error_network_not_available),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work queued by the click before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(faq.isFinishing());
    }
}
