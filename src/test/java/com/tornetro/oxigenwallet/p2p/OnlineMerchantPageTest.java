/*
 * Opens OnlineMerchantPaymentWevView for a merchant passed as the "Obj" extra and drives its
 * WebViewClient by hand, because Robolectric's WebView neither loads pages nor calls the client's
 * callbacks. A start and finish on the merchant's own address must close the loading dialog but
 * keep the screen. A start on the configured successURL must finish the screen.
 */
package com.tornetro.oxigenwallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.paymerchant.activity.OnlineMerchantPaymentWevView;
import com.tornetro.oxigenwallet.paymerchant.model.MerchantGetterSetter;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older online-merchant page: the merchant's page loads, and the success address closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMerchantPageTest {
    private static final String ME = "919812342201";

    @Test
    public void merchantPageLoadsAndSuccessEndsTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The screen is built for a signed-in user, so ME is signed in before the intent is made.
        StandIn.signedIn(app, ME);
        MerchantGetterSetter merchant = new MerchantGetterSetter();
        merchant.addMerchantName("BookBazaar");
        // The merchant address sits under the server's base, so it differs from successURL and the
        // first two callbacks cannot end the screen.
        merchant.addOnlineMerchantURL(StandIn.server().base() + "/merchant/M1");
        Intent intent = new Intent(app, OnlineMerchantPaymentWevView.class).putExtra("Obj", merchant);
        OnlineMerchantPaymentWevView screen = Robolectric.buildActivity(OnlineMerchantPaymentWevView.class, intent).setup().get();

        WebView page = screen.findViewById(R.id.onlineMerchantWebView);
        assertEquals(merchant.getOnlineMerchantURL(), shadowOf(page).getLastLoadedUrl());
        WebViewClient client = shadowOf(page).getWebViewClient();
        // The loading dialog is up as soon as the load is requested, and it stays up until
        // onPageFinished is called.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        client.onPageStarted(page, merchant.getOnlineMerchantURL(), null);
        client.onPageFinished(page, merchant.getOnlineMerchantURL());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());

        // ServerConfig is loaded from the same application context, so successURL is the value the
        // screen compares against. The added "?order=1" shows that a query string after successURL
        // still counts as success.
        ServerConfig config = new ServerConfig();
        config.load(app);
        client.onPageStarted(page, config.successURL + "?order=1", null);
        assertTrue(screen.isFinishing());
    }
}
