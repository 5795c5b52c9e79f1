/*
 * Opens the older merchant review screen for a store whose online page lives on the StandIn
 * server, then checks that Generate OTP stays hidden until the page finishes, that a tap makes the
 * server send one SMS to the signed-in number and shows a confirmation dialog, and that OK closes
 * the screen. The store goes in through the Obj extra, so the offer text comes from it and not
 * from the server.
 */
package com.tornetro.oxigenwallet.sendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.paymerchant.activity.OfflineMerchantPaymentReview;
import com.tornetro.oxigenwallet.paymerchant.model.MerchantGetterSetter;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older pay-a-merchant store page: Generate OTP sends the one-time code by SMS. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMerchantOtpTest {
    private static final String ME = "919812341201";

    @Test
    public void generateOtpSendsTheCodeBySms() {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, ME);
        MerchantGetterSetter store = new MerchantGetterSetter();
        store.addMerchantName("Corner Store");
        store.addMessage("5% off today");
        // The URL points at the StandIn server's legacy page, which the web view is given to load.
        store.addOnlineMerchantURL(StandIn.server().base() + "/legacy/web");
        Intent intent = new Intent(app, OfflineMerchantPaymentReview.class).putExtra("Obj", store);
        OfflineMerchantPaymentReview screen = Robolectric.buildActivity(OfflineMerchantPaymentReview.class, intent).setup().get();
        View generate = screen.findViewById(R.id.genrateOtpButton);
        assertEquals(View.GONE, generate.getVisibility());
        assertEquals("5% off today", ((TextView) screen.findViewById(R.id.offerMessage)).getText().toString());

        WebView page = screen.findViewById(R.id.onlineMerchantWebView);
        // onPageFinished is called by hand on the screen's own client, since Robolectric's WebView
        // does not load pages; this is what shows the button.
        shadowOf(page).getWebViewClient().onPageFinished(page, store.getOnlineMerchantURL());
        assertEquals(View.VISIBLE, generate.getVisibility());
        // The outbox is counted first so exactly one new SMS can be checked, whatever earlier
        // tests left there.
        int sent = StandIn.server().state.outbox.size();
        generate.performClick();

        // The request completes asynchronously, so the wait also requires the dialog's layout to
        // be in place before its text is read.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textView2) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textView2);
        assertEquals(app.getString(R.string.merchant_otp_sent), message.getText().toString());
        assertEquals(sent + 1, StandIn.server().state.outbox.size());
        State.Sms sms = StandIn.server().state.lastSms();
        assertEquals(ME, sms.to);
        // The text must begin with a four-digit code followed by " is your ".
        assertTrue(sms.text.matches("\\d{4} is your .*"));

        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // OK on the dialog finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
