/*
 * Shared steps of the checkout tests. signIn() creates the server user and sets the app's wallet
 * info. options() opens a payment screen and waits for the PayU options, and fee() waits for the
 * fee dialog. gatewayThenReceipt() posts the order's form to the gateway, replays its redirect
 * into OnlinePayments, returns that screen's result to the paying screen and follows the status
 * poll to the receipt. Started intents are searched by class, and every wait goes through
 * AddMoney.runUntil.
 */
package com.tornetro.oxigenwallet.checkout;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.payu.india.Model.PayuConfig;
import com.tornetro.base.ui.activity.PayBaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.addmoney.AddMoney;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper of the checkout tests: the start's settings, a signed-in user, and the payment's steps after the pay button. */
final class Checkout {
    private Checkout() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user of the stand-in with balance paise, signed in, with the addresses, limits and balance the start and the dashboard keep. */
    static State.User signIn(String mdn, long balance) {
        State.User user = AddMoney.signIn(mdn, balance);
        // The app's stored wallet balance is set from AddMoney.walletInfo, so the app and the
        // server user agree.
        CommonFunctionsUtil.updateWalletBalance(app(), AddMoney.walletInfo());
        return user;
    }

    /** The next screen of that class that a started; the ones started before it are passed over. */
    static Intent next(Activity a, Class<?> to) {
        ShadowActivity s = shadowOf(a);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // Each poll takes the next intent off the started queue, so intents of other classes, or
        // with no component, are dropped, and the loop stops at the first match.
        runUntil(() -> (next[0] = s.getNextStartedActivity()) != null && next[0].getComponent() != null
                && to.getName().equals(next[0].getComponent().getClassName()));
        // If runUntil gives up, next[0] is null or of the wrong class, and this assert turns that
        // into a failure that names the expected class.
        assertEquals(to.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next screen of that class that a started for a result. */
    static ShadowActivity.IntentForResult nextForResult(Activity a, Class<?> to) {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        runUntil(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null
                && to.getName().equals(next[0].intent.getComponent().getClassName()));
        assertEquals(to.getName(), next[0] == null ? null : next[0].intent.getComponent().getClassName());
        return next[0];
    }

    /** The payment screen once the payment options that the PayU SDK fetched are laid out. */
    static <T extends PayBaseActivity> T options(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // radioButtons stays null until the PayU options are laid out.
        runUntil(() -> a.radioButtons != null);
        return a;
    }

    /** The fee dialog of the payment once its reply is in, or null when none shows. */
    static Dialog fee() {
        Dialog[] fee = new Dialog[1];
        // The fee dialog shows progresslayout while its reply is pending; the reply is in once
        // that layout is GONE.
        runUntil(() -> (fee[0] = ShadowDialog.getLatestDialog()) != null && fee[0].isShowing()
                && fee[0].findViewById(R.id.progresslayout) != null && fee[0].findViewById(R.id.progresslayout).getVisibility() == View.GONE);
        // Returns null unless the latest dialog is still showing and has btn_ok, so some other
        // dialog is not taken for the fee.
        return fee[0] != null && fee[0].isShowing() && fee[0].findViewById(R.id.btn_ok) != null ? fee[0] : null;
    }

    /**
     * After the fee's OK: the gateway's page (the browser posts the order's form to the gateway and
     * follows its redirect), the status poll and the receipt.
     */
    static TransactionReceipt gatewayThenReceipt(Activity pay) throws Exception {
        ShadowActivity.IntentForResult page = nextForResult(pay, OnlinePayments.class);
        // PayuConfig's data is the order's form body that is posted to the gateway.
        PayuConfig config = page.intent.getParcelableExtra("payuConfig");
        HttpRequest post = HttpRequest.newBuilder(URI.create(StandIn.server().base() + "/gateway/_payment"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(config.getData())).build();
        // The redirect URL is the text in the gateway's reply after "url=" up to the next double
        // quote.
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString()).body());
        assertTrue(m.find());
        OnlinePayments online = Robolectric.buildActivity(OnlinePayments.class, page.intent).setup().get();
        WebView web = online.findViewById(R.id.payment_web_view);
        // Handing the redirect URL to the WebViewClient is what makes OnlinePayments set its
        // result and finish.
        shadowOf(web).getWebViewClient().onPageStarted(web, m.group(1), null);
        assertTrue(online.isFinishing());
        // The activities are built separately, so OnlinePayments' result code is passed back to
        // the paying screen by hand.
        shadowOf(pay).receiveResult(page.intent, shadowOf(online).getResultCode(), null);
        return receipt(pay);
    }

    /** The status poll that a started and the receipt it leads to, once its status shows. */
    static TransactionReceipt receipt(Activity a) {
        CheckOrderStatus poll = Robolectric.buildActivity(CheckOrderStatus.class, next(a, CheckOrderStatus.class)).setup().get();
        // The receipt is the next TransactionReceipt that the status poll started.
        TransactionReceipt receipt = Robolectric.buildActivity(TransactionReceipt.class, next(poll, TransactionReceipt.class)).setup().get();
        // The status text is empty until the receipt's reply has filled it.
        runUntil(() -> !status(receipt).isEmpty());
        return receipt;
    }

    static String status(Activity receipt) {
        return ((TextView) receipt.findViewById(R.id.statusValue)).getText().toString();
    }

    /** The user's last order on the stand-in. */
    static State.Order lastOrder(String mdn) {
        State.Order last = null;
        // Iterates under the orders map's lock; the last match visited is returned, or null when
        // the user has no order.
        synchronized (StandIn.server().state.orders) {
            for (State.Order o : StandIn.server().state.orders.values()) if (o.mdn.equals(mdn)) last = o;
        }
        return last;
    }
}
