/*
 * Runs the recharge form against the test server, where the number series decides the operator and
 * region and balances are kept in hundredths. number() types a number and waits for the operator
 * lookup, and payInstantly() submits with pay-instantly ticked and follows the started screens,
 * CheckOrderStatus then TransactionReceipt, returning the receipt. Tests cover wallet-paid prepaid
 * and data-card recharges, refusal of a bad number and of an out-of-range amount, the hand-off to
 * checkout when the balance is short, and refilling the form from a recent order. The server lives
 * for the whole run, so the recent-order test first clears this user's earlier orders.
 */
package com.tornetro.oxigenwallet.bills;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.VolleyManager;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Recharge a prepaid number or data card from the wallet; the code's checks; repeat a recent order. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Every test signs in with this number, so orders left by one test stay under the same user
     * for the rest of the run.
     */
    private static final String MDN = "919876543210";

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Types the number; the stand-in's number series picks the operator and region. */
    private static void number(View page, String digits) {
        ((EditText) page.findViewById(R.id.edtMobileno)).setText("+91 " + digits);
        // The operator field stays empty until the lookup reply lands, so a non-empty name marks
        // the lookup done.
        StandIn.idleUntil(() -> !text(page, R.id.operator_name).isEmpty());
    }

    /** Pays instantly from the wallet and follows the app to the receipt; returns the receipt. */
    private static TransactionReceipt payInstantly(View page, String amount) {
        // The submit compares the amount with the balance (see
        // aBalanceBelowTheAmountGoesOnToCheckout), so a cached balance must exist before the
        // click.
        StandIn.idleUntil(() -> !CommonFunctionsUtil.fetchBalance(page.getContext(), 0).isEmpty());
        ((EditText) page.findViewById(R.id.amount)).setText(amount);
        ((CheckBox) page.findViewById(R.id.pay_instant_check_box)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        ShadowActivity vas = shadowOf((Activity) page.getContext());
        Intent[] next = new Intent[1];
        // The first started screen is taken without checking its class; with pay-instantly ticked
        // and enough balance it is the order-status poll.
        StandIn.idleUntil(() -> (next[0] = vas.getNextStartedActivity()) != null);
        CheckOrderStatus poll = Robolectric.buildActivity(CheckOrderStatus.class, next[0]).setup().get();
        // Advances the main looper clock by 600 ms so delayed work posted by CheckOrderStatus can
        // run before waiting for the receipt screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIn.idleUntil(() -> (next[0] = shadowOf(poll).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(TransactionReceipt.class, next[0]).setup().get();
    }

    @Test
    public void prepaidRechargeFromTheWalletShowsTheReceiptAndTheBalanceFalls() throws Exception {
        State.User user = Configured.signedIn(MDN, 50000);
        View page = VasScreens.vas("1", 0);
        number(page, "9812345678");
        assertEquals("Airtel - Delhi Ncr ", text(page, R.id.operator_name));

        TransactionReceipt receipt = payInstantly(page, "100");
        assertEquals("Successful", ((TextView) receipt.findViewById(R.id.statusValue)).getText().toString());
        assertEquals("₹ 100.00", ((TextView) receipt.findViewById(R.id.amount_payment)).getText().toString());
        // 50000 less the recharge of 100, which is 10000 in hundredths, leaves 40000.
        assertEquals(40000, user.balance);
    }

    @Test
    public void dataCardRechargeIsTheSameFormOnItsCategory() throws Exception {
        State.User user = Configured.signedIn(MDN, 50000);
        // Category 2 on tab 1 is the data-card form; the rest of the flow is the same as for
        // prepaid.
        View page = VasScreens.vas("2", 1);
        number(page, "9812345678");
        TransactionReceipt receipt = payInstantly(page, "249");
        assertEquals("Successful", ((TextView) receipt.findViewById(R.id.statusValue)).getText().toString());
        // 50000 less 24900 for the 249 recharge leaves 25100.
        assertEquals(25100, user.balance);
    }

    @Test
    public void aNumberOutsideTheSeriesRulesIsRefused() throws Exception {
        Configured.signedIn(MDN, 50000);
        View page = VasScreens.vas("1", 0);
        ((EditText) page.findViewById(R.id.edtMobileno)).setText("+91 4812345678");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_enter_a_valid_10_digit_mobile_number),
                String.valueOf(((TextInputLayout) page.findViewById(R.id.mobile_wrapper)).getError()));
    }

    @Test
    public void anAmountOutOfTheOperatorsRangeIsRefused() throws Exception {
        State.User user = Configured.signedIn(MDN, 50000);
        View page = VasScreens.vas("1", 0);
        number(page, "9812345678");
        ((EditText) page.findViewById(R.id.amount)).setText("6000");
        // The click must be refused on the form itself: the amount field gets an error, no screen
        // starts and the balance is unchanged.
        page.findViewById(R.id.btn_login).performClick();
        CharSequence error = ((TextInputLayout) page.findViewById(R.id.amount_wrapper)).getError();
        assertEquals(true, error != null && error.length() > 0);
        assertNull(shadowOf((Activity) page.getContext()).getNextStartedActivity());
        assertEquals(50000, user.balance);
    }

    @Test
    public void aBalanceBelowTheAmountGoesOnToCheckout() throws Exception {
        // 5000 in hundredths is 50, below the 100 to pay, so the submit goes to checkout even with
        // pay-instantly ticked.
        State.User user = Configured.signedIn(MDN, 5000);
        View page = VasScreens.vas("1", 0);
        number(page, "9812345678");
        StandIn.idleUntil(() -> !CommonFunctionsUtil.fetchBalance(page.getContext(), 0).isEmpty());
        ((EditText) page.findViewById(R.id.amount)).setText("100");
        ((CheckBox) page.findViewById(R.id.pay_instant_check_box)).setChecked(true);
        page.findViewById(R.id.btn_login).performClick();
        Intent checkout = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("vas", checkout.getStringExtra("PAYMENT_FROM"));
        // The amount reaches checkout in hundredths: 100 becomes 10000.
        assertEquals("10000", ((Vas) checkout.getParcelableExtra("vas_model")).getAmount());
        assertEquals(5000, user.balance);
    }

    @Test
    public void aRecentOrderFillsTheForm() throws Exception {
        Configured.signedIn(MDN, 50000);
        // the stand-in lives for the whole run: this user's orders from other tests would be listed too
        synchronized (StandIn.server().state.orders) {
            StandIn.server().state.orders.values().removeIf(o -> o.mdn.equals(MDN));
        }
        View first = VasScreens.vas("1", 0);
        number(first, "9912345678");
        // A first recharge to another number creates the one recent order the list should show.
        payInstantly(first, "50");

        // A fresh form opens, and the recent-orders list loads with it.
        View page = VasScreens.vas("1", 0);
        TabLayout tabs = page.findViewById(R.id.tabs);
        StandIn.idleUntil(() -> tabs.getTabCount() == 2);
        // the list comes with the recent-orders reply and is kept to the operator's kind once the
        // operators are in; both may land after the tab is chosen, so the user goes back to it
        StandIn.idleUntil(() -> {
            tabs.getTabAt(0).select();
            tabs.getTabAt(1).select();
            shadowOf(getMainLooper()).idle();
            RecyclerView r = page.findViewById(R.id.recycler_view);
            // Exactly one item is expected: the order paid above, the only one this user has after
            // the clean-up.
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 1;
        });
        RecyclerView recent = page.findViewById(R.id.recycler_view);
        recent.measure(0, 0);
        recent.layout(0, 0, 480, 800);
        // every recharge form still open hears the pick (EventBus) and asks check-operator: those replies land in this test
        Set<Object> inFlight = ConcurrentHashMap.newKeySet();
        RequestQueue queue = VolleyManager.getInstance(page.getContext()).getRequestQueue();
        RequestQueue.RequestEventListener count = (r, e) -> {
            if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) inFlight.add(r);
            else if (e == RequestQueue.RequestEvent.REQUEST_FINISHED) inFlight.remove(r);
        };
        queue.addRequestEventListener(count);
        // Clicking the row's bottom part is what fills the form from the order.
        recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bottom).performClick();
        StandIn.idleUntil(inFlight::isEmpty);
        // The listener is removed so it does not stay on the shared queue after the test.
        queue.removeRequestEventListener(count);

        // The form now holds the earlier order's number and its operator and region.
        assertEquals("+91 9912345678", text(page, R.id.edtMobileno));
        assertEquals("Vodafone - Mumbai", text(page, R.id.operator_name));
    }
}
