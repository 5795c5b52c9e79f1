/*
 * Checks the broadband form's refusals using BroadbandBillTest's helpers. The first test leaves
 * the answer empty and then enters Rs 9; it expects no activity to start and the matching error
 * texts to show. The second passes the form with Rs 50, which the server's limits for the biller
 * refuse only after the pay button, so the wallet is untouched. The third picks Den, whose own
 * layout, type spinner and plan list set the amount from a plan's price. Each test signs in its
 * own number.
 */
package com.tornetro.oxigenwallet.billsold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tornetro.oxigenwallet.Pay.BroadbandActivity;
import com.tornetro.oxigenwallet.Pay.PaymentPage;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The oldest broadband bill's checks: the form's answers and amount, and the stand-in's limits of the biller. */
@RunWith(RobolectricTestRunner.class)
public class BroadbandChecksTest {

    @Test
    public void aMissingAnswerOrAnAmountBelowTenStaysOnTheForm() {
        BroadbandActivity screen = BroadbandBillTest.broadband("919812300073", 500000);
        // Null means the form stayed open and nothing was started.
        assertNull(BroadbandBillTest.proceed(screen, "", "500"));
        // A question's error text is the child right after its field, so the first question's
        // error is at index 1.
        TextView answerError = (TextView) ((LinearLayout) screen.findViewById(R.id.dynamicLayout)).getChildAt(1);
        assertEquals(View.VISIBLE, answerError.getVisibility());
        assertEquals("Please Enter Consumer Number", answerError.getText().toString());

        // Rs 9 is below the form's minimum of Rs 10, so it fails on the screen before any request
        // is sent.
        assertNull(BroadbandBillTest.proceed(screen, "7100100100", "9"));
        assertEquals("The amount should be at least Rs 10", ((TextView) screen.findViewById(R.id.amountError)).getText().toString());
    }

    @Test
    public void anAmountOutsideTheBillersLimitsIsRefusedAndTheWalletKeepsIt() {
        String mdn = "919812300074";
        BroadbandActivity screen = BroadbandBillTest.broadband(mdn, 500000);
        // Rs 50 passes the form's Rs 10 check, so the review opens; the biller's own range is
        // applied only when paying.
        Intent review = BroadbandBillTest.proceed(screen, "7100100100", "50");
        PaymentPage page = Robolectric.buildActivity(PaymentPage.class, review).setup().get();
        ((EditText) page.findViewById(R.id.promoCodeEditTx)).setText("SAVE10");
        page.findViewById(R.id.promoApButton).performClick();
        // The promo error is read straight after the click, with no wait.
        assertEquals(page.getString(R.string.errEnterValidPromoCode), ((TextView) page.findViewById(R.id.promoCodeError)).getText().toString());
        page.findViewById(R.id.payButton).performClick();
        // The refusal arrives as a dialog, so the test waits for one that is showing and has a
        // message view.
        StandIn.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null;
        });
        assertEquals("Please enter an amount from Rs. 100 to Rs. 10000",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The balance is still 500000 paise, so the refused payment took nothing.
        assertEquals(500000, StandIn.server().state.users.get(mdn).balance);
        // No confirmation screen was started.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aDenBillersPlanIsPickedFromItsPlansAndItsPriceIsTheAmount() {
        BroadbandActivity screen = BroadbandBillTest.broadband("919812300079", 500000);
        Spinner billers = screen.findViewById(R.id.electricityProvider);
        // The same search as for ACT Fibernet, starting from position 1.
        int den = 1;
        while (!"Den".equals(billers.getAdapter().getItem(den))) den++;
        billers.setSelection(den);
        billers.getOnItemSelectedListener().onItemSelected(billers, null, den, den);
        // For Den the screen shows denLayout with its own fields instead of the question list.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.denLayout).getVisibility());
        ((EditText) screen.findViewById(R.id.enter_userid)).setText("DEN12345");
        ((EditText) screen.findViewById(R.id.enter_mobile)).setText("9812300079");
        Spinner type = screen.findViewById(R.id.electricityProviderden);
        // Picks the second type, and the listener is then called by hand so the plans are
        // requested.
        type.setSelection(1);
        type.getOnItemSelectedListener().onItemSelected(type, null, 1, 1);
        Spinner plans = screen.findViewById(R.id.denPlans);
        // The plans arrive after a reply, so the test waits for the adapter.
        StandIn.idleUntil(() -> plans.getAdapter() != null);
        assertEquals("Family Sports pack", plans.getAdapter().getItem(1));
        // Picking plan 1 writes its price, 450, into the amount field.
        plans.getOnItemSelectedListener().onItemSelected(plans, null, 1, 1);
        assertEquals("450", ((EditText) screen.findViewById(R.id.amount)).getText().toString());

        screen.findViewById(R.id.okButton).performClick();
        Intent review = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentPage.class.getName(), review.getComponent().getClassName());
        // The review intent carries the biller's p_id as a string extra.
        assertEquals("72", review.getStringExtra("p_id"));
    }
}
