/*
 * Drives a prepaid recharge through card checkout: checkout() fills the recharge form and builds
 * the PayActivity it starts, and the test picks card payment and waits for the surcharge dialog's
 * fee and GST. gateway() plays the browser's part by posting the PayU form data to the test server
 * and pulling the redirect URL out of the reply. Handing that URL to the web view client ends the
 * payment page, and its result is passed back to the checkout by hand. The order-status poll and
 * the receipt are then built from the intents each screen starts, and the server's stored order is
 * checked for its mode and the untouched wallet.
 */
package com.tornetro.oxigenwallet.bills;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.payu.india.Model.PayuConfig;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dialogs.SurchargeDialog;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checkout of a recharge by card: the fee breakdown, the order with its mode, the gateway's page, the receipt. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /** The next screen of the given kind started (started screens queue up app-wide, so others are skipped). */
    static Intent next(Activity a, Class<?> kind) {
        ShadowActivity s = shadowOf(a);
        // A one-element array lets the lambda hand the matching intent out, since a captured local
        // must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll takes the next queued intent and drops it unless it names kind; intents with
        // no component are dropped too. runUntil keeps the looper moving so screens started from
        // pending replies still arrive.
        runUntil(() -> (next[0] = s.getNextStartedActivity()) != null
                && next[0].getComponent() != null && kind.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The checkout of a prepaid recharge as the recharge form opens it (pay-instantly not ticked). */
    private static PayActivity checkout(String amount) throws Exception {
        // The prepaid category on its first tab; the form looks up the operator from the typed
        // number, which the wait below covers.
        View page = VasScreens.vas("1", 0);
        ((EditText) page.findViewById(R.id.edtMobileno)).setText("+91 9812345678");
        StandIn.idleUntil(() -> !((TextView) page.findViewById(R.id.operator_name)).getText().toString().isEmpty());
        ((EditText) page.findViewById(R.id.amount)).setText(amount);
        // With pay-instantly left unticked, the submit starts PayActivity instead of paying from
        // the wallet.
        page.findViewById(R.id.btn_login).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, next((Activity) page.getContext(), PayActivity.class)).setup().get();
        // The pay button becomes visible only once checkout has loaded, so the payment options are
        // touched after it.
        runUntil(() -> pay.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
        return pay;
    }

    /** What the browser does with the gateway form: posts it and follows the page's redirect. */
    static String gateway(String form) throws Exception {
        HttpRequest post = HttpRequest.newBuilder(URI.create(StandIn.server().base() + "/gateway/_payment"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        // The pattern takes everything after url= up to the next double quote, as in a meta
        // refresh tag; with no such text, null is returned.
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString()).body());
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void aRechargePaidByCardShowsTheFeeThenTheReceipt() throws Exception {
        // The starting balance is zero, and the last assertion expects it still zero after the
        // card payment.
        State.User user = Configured.signedIn("919876500101", 0);
        PayActivity pay = checkout("100");
        ((CheckBox) pay.findViewById(R.id.wallet_check_box)).setChecked(false);
        // Choosing the card option brings up the card fields filled next.
        pay.findViewById(R.id.cc_radio).performClick();
        ((EditText) pay.findViewById(R.id.cc_number)).setText("4111 1111 1111 1111");
        ((EditText) pay.findViewById(R.id.edit_text_expiry_month)).setText("12");
        ((EditText) pay.findViewById(R.id.edit_text_expiry_year)).setText("2035");
        ((EditText) pay.findViewById(R.id.edit_text_card_cvv)).setText("123");
        pay.findViewById(R.id.btn_pay).performClick();

        Dialog[] fee = new Dialog[1];
        // The dialog first shows a progress layout while the fee is fetched; its fields are read
        // only after that layout is GONE.
        runUntil(() -> (fee[0] = ShadowDialog.getLatestDialog()) instanceof SurchargeDialog && fee[0].isShowing()
                && fee[0].findViewById(R.id.progresslayout).getVisibility() == View.GONE);
        // 1.5 % of ₹ 100 for a card, and its GST
        assertEquals("1.50", ((TextView) fee[0].findViewById(R.id.txvamountNcharge)).getText().toString().trim());
        // 0.27 is 18 percent of the 1.50 fee.
        assertEquals("0.27", ((TextView) fee[0].findViewById(R.id.tv_gst_amount)).getText().toString().trim());
        // Accepting the fee is what starts the gateway page, awaited next.
        fee[0].findViewById(R.id.btn_ok).performClick();

        ShadowActivity.IntentForResult[] page = new ShadowActivity.IntentForResult[1];
        // the recharge form opened this checkout for a result too: skip past it to the gateway's page
        runUntil(() -> (page[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && OnlinePayments.class.getName().equals(page[0].intent.getComponent().getClassName()));
        assertEquals(OnlinePayments.class.getName(), page[0].intent.getComponent().getClassName());
        // The PayuConfig extra holds the form data the page would post; gateway() returns the URL
        // the page would be sent to afterwards.
        String back = gateway(((PayuConfig) page[0].intent.getParcelableExtra("payuConfig")).getData());
        OnlinePayments online = Robolectric.buildActivity(OnlinePayments.class, page[0].intent).setup().get();
        WebView web = online.findViewById(R.id.payment_web_view);
        // Reporting that the web view has started on the redirect URL makes OnlinePayments finish
        // with a result, as asserted next.
        shadowOf(web).getWebViewClient().onPageStarted(web, back, null);
        assertTrue(online.isFinishing());
        // Robolectric links no separately built activities, so the payment page's result code is
        // delivered to the checkout by hand; only then does it start CheckOrderStatus.
        shadowOf(pay).receiveResult(page[0].intent, shadowOf(online).getResultCode(), null);

        CheckOrderStatus poll = Robolectric.buildActivity(CheckOrderStatus.class, next(pay, CheckOrderStatus.class)).setup().get();
        TransactionReceipt receipt = Robolectric.buildActivity(TransactionReceipt.class, next(poll, TransactionReceipt.class)).setup().get();
        assertEquals("Successful", ((TextView) receipt.findViewById(R.id.statusValue)).getText().toString());
        // The server's shared order map is searched by this user's number; get() throws if no
        // order was recorded.
        State.Order order = StandIn.server().state.orders.values().stream().filter(o -> o.mdn.equals(user.mdn)).findFirst().get();
        // The order's mode is card alone, with no wallet part.
        assertEquals("cc", order.modes);
        assertEquals(0, user.balance);
    }
}
