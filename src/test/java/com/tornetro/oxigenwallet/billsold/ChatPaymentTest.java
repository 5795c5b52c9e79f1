/*
 * Drives recharges that a user asks for in the chat assistant. ask() signs a user in, sets the
 * balance on the server in paise and in the app in rupees, and turns on niki_overlay. It then
 * opens the chat, waits for its footer and sends the message. The tests wait on the order statuses
 * that the server's NikiRoutes records, since each new entry is a status the app sent back to the
 * chat. They cover a wallet payment, a payment split with a card through the gateway, and a second
 * order and the bill dashboard after the first order spent most of the wallet. Each test destroys
 * its controller at the end.
 */
package com.tornetro.oxigenwallet.billsold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.Pay.Activity.PayDashboardActivity;
import com.tornetro.oxigenwallet.Pay.PayHybridPay;
import com.tornetro.oxigenwallet.Pay.adapter.PayPagerAdapter;
import com.tornetro.oxigenwallet.PaymentUtils.OnlinePayments;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.nikiChat.NikiChatActivity;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.Browser;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.LoginRoutes;
import com.tornetro.stubserver.NikiRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A recharge asked of the chat assistant is paid from the wallet through the stand-in and its status goes back to the chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatPaymentTest {
    /**
     * Number of the first test; the other tests sign in their own numbers.
     */
    static final String MDN = "919812300072";

    /** The chat screen of a signed-in user holding rupees in the wallet, with the order asked in the chat. */
    static ActivityController<NikiChatActivity> ask(String mdn, long rupees, String message) {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        StandIn.signedIn(app, mdn);
        // The server keeps paise: Rs 500 becomes 50000.
        StandIn.server().state.users.get(mdn).balance = rupees * 100;
        // The app keeps the balance as text with two decimals, for example "500.00".
        app.setWalletBalance(rupees + ".00");
        // Set before the chat screen is built.
        PreferenceStore.getInstance(app).putBoolean("niki_overlay", true);
        ActivityController<NikiChatActivity> controller = Robolectric.buildActivity(NikiChatActivity.class).setup();
        NikiChatActivity screen = controller.get();
        View footer = screen.findViewById(R.id.chatFooterLayout);
        // The footer shows once the chat is ready, and the message is typed only after that.
        StandIn.idleUntil(() -> footer.getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.edtTxtInputMessage)).setText(message);
        screen.findViewById(R.id.btnSend).performClick();
        // The controller is returned rather than the activity, so each test can take the screen
        // through pause, stop and destroy.
        return controller;
    }

    @Test
    public void theChatsRechargeIsPaidAndItsStatusGoesBackToTheChat() {
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        // The count is taken first, so the wait below ends only on a new status and not on one
        // already recorded.
        int before = chat.orderStatuses.size();
        ActivityController<NikiChatActivity> controller = ask(MDN, 500, "recharge 9876500012 with 100");
        StandIn.idleUntil(() -> chat.orderStatuses.size() > before);
        State.User user = StandIn.server().state.users.get(MDN);

        // A Rs 100 recharge out of Rs 500 leaves 50000 - 10000 = 40000 paise.
        assertEquals(50000 - 10000, user.balance);
        // The newest status is the last entry in the list.
        String status = chat.orderStatuses.get(chat.orderStatuses.size() - 1);
        // The status text doubles as the failure message.
        assertTrue(status, status.contains("\"orderStatus\":\"success\"") && status.contains("Congrats! Your Mobile Recharge of Rs. 100.0 is successful"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aRechargeOverTheBalanceIsSplitWithACardAndItsStatusGoesBackToTheChat() throws Exception {
        String mdn = "919812300076";
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        int before = chat.orderStatuses.size();
        // The wallet holds Rs 100 and Rs 300 is asked, so the app opens PayHybridPay to split the
        // payment.
        ActivityController<NikiChatActivity> controller = ask(mdn, 100, "recharge 9877500013 with 300");
        StandIn.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent split = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PayHybridPay.class.getName(), split.getComponent().getClassName());
        // the number's operator, as GETOPERATORINFO names it
        assertEquals("Vodafone", split.getStringExtra("operator"));

        // The binding key is stored before PayHybridPay is built, as in the broadband card test.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putString("AppBindingKey", LoginRoutes.bindingKey(mdn)).commit();
        PayHybridPay pay = Robolectric.buildActivity(PayHybridPay.class, split).setup().get();
        // The card option starts OnlinePayments, whose intent carries finalJson for the gateway.
        pay.findViewById(R.id.text_creditcard_ID).performClick();
        Intent card = shadowOf(pay).getNextStartedActivity();
        OnlinePayments online = Robolectric.buildActivity(OnlinePayments.class, card).setup().get();
        ServerConfig config = new ServerConfig();
        config.load(online);
        String end = Browser.browse(config.paymentUrl, card.getStringExtra("finalJson"),
                Map.of("ccnum", "4111111111111111", "ccexpmon", "12", "ccexpyr", "2031", "ccvv", "123"));
        WebView web = online.findViewById(R.id.payment_web_view);
        // Handing the end URL to the WebViewClient completes the card part, and the status then
        // goes back to the chat.
        shadowOf(web).getWebViewClient().onPageStarted(web, end, null);
        StandIn.idleUntil(() -> chat.orderStatuses.size() > before);

        String status = chat.orderStatuses.get(chat.orderStatuses.size() - 1);
        assertTrue(status, status.contains("\"orderStatus\":\"success\""));
        // oxigen_txn_id in the status is the key into the server's orders.
        String order = new org.json.JSONObject(status).getString("oxigen_txn_id");
        // 20000 paise is Rs 200, which is the Rs 300 asked less the Rs 100 the wallet held.
        assertEquals(20000, StandIn.server().state.orders.get(order).amount);
        // The split payment emptied the wallet.
        assertEquals(0, StandIn.server().state.users.get(mdn).balance);
        // PayHybridPay finishes once the card payment is done.
        assertTrue(pay.isFinishing());
        controller.pause().stop().destroy();
    }

    /** After a paid order the chat's next order and the bill dashboard's header and pay-instantly rest on the balance left. */
    @Test
    public void afterAPaidOrderTheNextOrderAndTheBillDashboardUseTheBalanceLeft() throws Exception {
        String mdn = "919812300078";
        Configured.urls(RuntimeEnvironment.getApplication());
        NikiRoutes.Data chat = NikiRoutes.of(StandIn.server().state);
        int before = chat.orderStatuses.size();
        // Rs 400 out of Rs 500 leaves Rs 100 in the wallet.
        ActivityController<NikiChatActivity> controller = ask(mdn, 500, "recharge 9876500014 with 400");
        StandIn.idleUntil(() -> chat.orderStatuses.size() > before);
        NikiChatActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.edtTxtInputMessage)).setText("recharge 9876500014 with 150");
        screen.findViewById(R.id.btnSend).performClick();
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PayHybridPay.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A deep link to the recharge with a number and an int amount of 150; setClass below
        // points it straight at PayDashboardActivity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://pay/recharge")).putExtra("phNumber", "919812345678").putExtra("amount", 150);
        PayDashboardActivity dashboard = Robolectric.buildActivity(PayDashboardActivity.class, link.setClass(screen, PayDashboardActivity.class)).setup().get();
        // The header shows the Rs 100 left, formatted as "₹ 100.00".
        assertEquals("₹ 100.00", ((TextView) dashboard.findViewById(R.id.toolbar_balance)).getText().toString());
        ViewPager pager = dashboard.findViewById(R.id.viewpager);
        View page = ((PayPagerAdapter) pager.getAdapter()).getItem(0).getView();
        // The operator is looked up for the linked number, so the test waits until its name shows.
        StandIn.idleUntil(() -> page.findViewById(R.id.operator_name) != null && !((TextView) page.findViewById(R.id.operator_name)).getText().toString().isEmpty());
        ((CheckBox) page.findViewById(R.id.pay_instant_check_box)).setChecked(true);
        // With pay instantly checked and Rs 150 asked against Rs 100 left, the button opens
        // PayActivity.
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
