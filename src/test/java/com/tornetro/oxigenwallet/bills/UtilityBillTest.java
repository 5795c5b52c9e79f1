/*
 * Exercises utility bill payment against the test server. withBiller() signs in, opens a
 * category's tab, taps the operator field to start the biller list and relays the chosen biller
 * back by hand; consumer() fills the first question and submits, which fetches the bill. Tests
 * check a fetched bill filling the amount and moving on to PayActivity, a DTH pack chosen from the
 * plans screen, a biller option picked from its own list before the fetch, the biller's no-dues
 * and invalid-number answers, and a UPI payment at the gateway after which a second fetch finds
 * nothing due.
 */
package com.tornetro.oxigenwallet.bills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.payu.india.Model.PayuConfig;

import com.tornetro.oxigenwallet.Pay.Activity.BrowsePlansActivity;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.Pay.Activity.UtilityOperatorListActivity;
import com.tornetro.oxigenwallet.Pay.Activity.UtilityOptionsListActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.tornetro.oxigenwallet.addmoney.AddMoney;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A utility bill: the biller from its list, the consumer number, the bill fetched from the biller's dues, on to payment. */
@RunWith(RobolectricTestRunner.class)
public class UtilityBillTest {

    /** Opens the electricity tab and picks the first biller from the list screen. */
    private static View electricityWithBiller() throws Exception {
        // Category 4 on tab 3 is the electricity form.
        return withFirstBiller("4", 3);
    }

    private static View withFirstBiller(String category, int tab) throws Exception {
        return withBiller(category, tab, 0);
    }

    /**
     * Each call signs in again and opens a new form; the biller list's result reaches the form
     * only through receiveResult, as Robolectric links no separately built activities.
     */
    private static View withBiller(String category, int tab, int biller) throws Exception {
        Configured.signedIn("919876543210", 100000);
        View page = VasScreens.vas(category, tab);
        page.findViewById(R.id.operator_name).performClick();
        ShadowActivity vas = shadowOf((Activity) page.getContext());
        // Tapping the operator field starts the biller list for a result.
        ShadowActivity.IntentForResult pick = vas.getNextStartedActivityForResult();
        UtilityOperatorListActivity list = Robolectric.buildActivity(UtilityOperatorListActivity.class, pick.intent).setup().get();
        RecyclerView billers = list.findViewById(R.id.recyclerView);
        // Laid out by hand because Robolectric runs no layout pass; otherwise the view holder
        // below is null.
        billers.measure(0, 0);
        billers.layout(0, 0, 480, 800);
        billers.findViewHolderForAdapterPosition(biller).itemView.findViewById(R.id.rlt_operator).performClick();
        vas.receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        return page;
    }

    private static void consumer(View page, String number) {
        // The question fields are built from the chosen biller; for these billers the consumer
        // number is the first child.
        ViewGroup questions = page.findViewById(R.id.questions_layout);
        ((EditText) questions.getChildAt(0).findViewById(R.id.question_value)).setText(number);
        // With no bill shown, this button fetches the bill; once a bill is shown, the same button
        // goes on to payment.
        page.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void theFetchedBillShowsAndGoesOnToPayment() throws Exception {
        View page = electricityWithBiller();
        assertEquals("BSES Rajdhani", ((TextView) page.findViewById(R.id.operator_name)).getText().toString());
        consumer(page, "1234567890");
        ViewGroup bill = page.findViewById(R.id.bill_layout);
        // Three rows in the bill layout mark the fetched bill as drawn, and the amount is filled
        // with it.
        StandIn.idleUntil(() -> bill.getChildCount() == 3);
        assertEquals("540.00", ((TextView) page.findViewById(R.id.amount)).getText().toString());

        page.findViewById(R.id.btn_login).performClick();
        Intent pay = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1234567890", pay.getStringExtra("identifier"));
        Vas vas = pay.getParcelableExtra("vas_model");
        // The 540.00 due reaches checkout in hundredths as 54000.
        assertEquals("54000", vas.getAmount());
        assertEquals("41", vas.getOperator_id());
    }

    @Test
    public void aDthPackFromTheOperatorsPlansFillsTheAmount() throws Exception {
        // Category 3 on tab 2 opens the DTH form.
        View page = withFirstBiller("3", 2);
        ViewGroup questions = page.findViewById(R.id.questions_layout);
        ((EditText) questions.getChildAt(0).findViewById(R.id.question_value)).setText("1012345678");
        page.findViewById(R.id.browse_plans).performClick();
        ShadowActivity vas = shadowOf((Activity) page.getContext());
        // Browse plans starts BrowsePlansActivity for a result.
        ShadowActivity.IntentForResult browse = vas.getNextStartedActivityForResult();
        BrowsePlansActivity plans = Robolectric.buildActivity(BrowsePlansActivity.class, browse.intent).setup().get();
        TabLayout tabs = plans.findViewById(R.id.tabs);
        // This operator's plans are expected under a single tab.
        StandIn.idleUntil(() -> tabs.getTabCount() == 1);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The row at position 1 holds the pack whose amount, 450, the form must show.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rltplans).performClick();
        vas.receiveResult(browse.intent, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
        assertEquals("450", ((TextView) page.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void aBillersOptionIsPickedFromItsListBeforeTheFetch() throws Exception {
        // The second biller in the list asks a second question whose value is chosen from a list.
        View page = withBiller("4", 3, 1);
        ViewGroup questions = page.findViewById(R.id.questions_layout);
        ((EditText) questions.getChildAt(0).findViewById(R.id.question_value)).setText("987654321012");
        // Clicking the second question's field opens the options screen instead of taking typed
        // text.
        questions.getChildAt(1).findViewById(R.id.question_value).performClick();
        ShadowActivity vas = shadowOf((Activity) page.getContext());
        ShadowActivity.IntentForResult pick = vas.getNextStartedActivityForResult();
        UtilityOptionsListActivity options = Robolectric.buildActivity(UtilityOptionsListActivity.class, pick.intent).setup().get();
        RecyclerView list = options.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlt_operator).performClick();
        vas.receiveResult(pick.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        // The picked option shows in the field as its code and name joined by a dash.
        assertEquals("4638 - Nashik", ((TextView) questions.getChildAt(1).findViewById(R.id.question_value)).getText().toString());

        page.findViewById(R.id.btn_login).performClick();
        StandIn.idleUntil(() -> ((ViewGroup) page.findViewById(R.id.bill_layout)).getChildCount() == 3);
        // The fetch uses the picked option, and its bill carries 760.00.
        assertEquals("760.00", ((TextView) page.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void aConsumerWithoutDuesGetsTheBillersAnswer() throws Exception {
        View page = electricityWithBiller();
        consumer(page, "5555555555");
        // The no-dues answer comes as a toast, so the test waits for one to be shown.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No bill is due for the details entered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConsumerNumberOutsideTheBillersRuleIsRefused() throws Exception {
        View page = electricityWithBiller();
        consumer(page, "12ab");
        // The error sits on the first question's TextInputLayout, which is child 0 itself; the
        // refusal happens on the form, with no fetch.
        TextInputLayout field = (TextInputLayout) ((ViewGroup) page.findViewById(R.id.questions_layout)).getChildAt(0);
        assertEquals("Please enter a valid consumer number", String.valueOf(field.getError()));
    }

    /** A bill paid by UPI at the gateway settles its due: fetched again, the biller has none. */
    @Test
    public void aBillPaidAtTheGatewayIsNotDueAgain() throws Exception {
        View page = electricityWithBiller();
        consumer(page, "1111222233");
        ViewGroup bill = page.findViewById(R.id.bill_layout);
        StandIn.idleUntil(() -> bill.getChildCount() == 3);
        page.findViewById(R.id.btn_login).performClick();
        // CheckoutTest.next skips any other queued screens to reach the PayActivity intent.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, CheckoutTest.next((Activity) page.getContext(), PayActivity.class)).setup().get();
        AddMoney.runUntil(() -> pay.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE);
        ((CheckBox) pay.findViewById(R.id.wallet_check_box)).setChecked(false);
        // UPI as the mode, with the wallet unticked so the whole bill goes to the gateway.
        pay.findViewById(R.id.upi_radio).performClick();
        ((EditText) pay.findViewById(R.id.upi_vpa_number)).setText("meera@okaxis");
        pay.findViewById(R.id.btn_pay).performClick();
        ShadowActivity.IntentForResult[] gatewayPage = new ShadowActivity.IntentForResult[1];
        AddMoney.runUntil(() -> (gatewayPage[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && gatewayPage[0].intent.getComponent().getClassName().endsWith("OnlinePayments"));
        // Only the gateway post is made; the test relies on it alone to settle the due on the
        // server, and the app's return path is not followed.
        CheckoutTest.gateway(((PayuConfig) gatewayPage[0].intent.getParcelableExtra("payuConfig")).getData());

        // A fresh form and biller pick, as a new visit would make.
        View again = electricityWithBiller();
        consumer(again, "1111222233");
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The same consumer now gets the no-dues toast.
        assertEquals("No bill is due for the details entered", ShadowToast.getTextOfLatestToast());
    }
}
