/*
 * Holds two independent Robolectric checks. One builds MerchantPaymentAliveStore and reads the
 * last address its WebView was asked to load. The other builds OnlineMerchantConfirmation, reads
 * the title from the action bar's custom view, and clicks Done to see the activity finish.
 */
package com.tornetro.oxigenwallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.merchantpayment.MerchantPaymentAliveStore;
import com.tornetro.oxigenwallet.merchantpayment.OnlineMerchantConfirmation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older pay-a-merchant screens: the store's wallet page opens; the confirmation closes on Done. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPaymentTest {

    @Test
    public void storePageOpensInTheWebView() {
        MerchantPaymentAliveStore screen = Robolectric.buildActivity(MerchantPaymentAliveStore.class).setup().get();
        WebView web = screen.findViewById(R.id.onlineMerchantWebView);
        // The WebView shadow records load calls without fetching anything, so this compares only
        // the requested address.
        assertEquals("https://event.storefront.example/StoreServices/resources/walletweb/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void confirmationClosesOnDone() {
        OnlineMerchantConfirmation screen = Robolectric.buildActivity(OnlineMerchantConfirmation.class).setup().get();
        assertEquals("Online Merchant", ((TextView) screen.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        screen.findViewById(R.id.doneButton).performClick();
        // isFinishing turns true once finish() has been called, which is how the Done click is
        // observed without a next activity.
        assertTrue(screen.isFinishing());
    }
}
