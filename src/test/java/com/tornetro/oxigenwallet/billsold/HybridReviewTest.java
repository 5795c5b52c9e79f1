/*
 * Opens PayHybridReview directly for a signed-in user, with the extras of a saved prepaid recharge
 * built here. The first test applies a promo code, waits for the AlertDialog holding its terms and
 * checks the saving before it proceeds. The second changes the amount before it proceeds. Both
 * check the intent the review starts for PayHybridPay, which carries the amount and number on.
 */
package com.tornetro.oxigenwallet.billsold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.Pay.PayHybridPay;
import com.tornetro.oxigenwallet.Pay.PayHybridReview;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The review before a split payment of a saved recharge: the promo code's sealed terms, then on to the split payment. */
@RunWith(RobolectricTestRunner.class)
public class HybridReviewTest {

    @Test
    public void aPromoCodesTermsShowAndTheRechargeGoesOnToTheSplitPayment() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812300078");
        // Every extra is a string, and the amount "200" is in rupees.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayHybridReview.class)
                .putExtra("flowFrom", "favourite_mobile").putExtra("operationFlag", "recharge").putExtra("prepaidPostpaid", "Prepaid")
                .putExtra("specialFlag", "TopUp").putExtra("operator", "Airtel").putExtra("region", "1")
                .putExtra("mobileNumber", "9812300078").putExtra("amount", "200").putExtra("operator_alias", "1");
        PayHybridReview review = Robolectric.buildActivity(PayHybridReview.class, intent).setup().get();

        ((EditText) review.findViewById(R.id.promoCodeEditTx)).setText("LOADMORE");
        review.findViewById(R.id.promoApButton).performClick();
        // The terms arrive after a reply; only a showing androidx AlertDialog matches, so other
        // dialog kinds are passed over.
        StandIn.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof androidx.appcompat.app.AlertDialog && d.isShowing();
        });
        String terms = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // 10% of Rs 200.00 is Rs 20.00, and only the start of the terms is compared.
        assertTrue(terms, terms.startsWith("You save Rs. 20.00 (10% of Rs. 200.00"));

        review.findViewById(R.id.proceedButton).performClick();
        Intent split = shadowOf(review).getNextStartedActivity();
        assertEquals(PayHybridPay.class.getName(), split.getComponent().getClassName());
        // The split payment still gets "200", not 180: the promo saving does not change the amount
        // passed on.
        assertEquals("200", split.getStringExtra("amount"));
        assertEquals("9812300078", split.getStringExtra("mobileNumber"));
    }

    @Test
    public void anEditedAmountGoesOnToTheSplitPayment() {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812300079");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayHybridReview.class)
                .putExtra("flowFrom", "favourite_mobile").putExtra("operationFlag", "recharge").putExtra("prepaidPostpaid", "Prepaid")
                .putExtra("specialFlag", "TopUp").putExtra("operator", "Airtel").putExtra("region", "1")
                .putExtra("mobileNumber", "9812300079").putExtra("amount", "200").putExtra("operator_alias", "1");
        PayHybridReview review = Robolectric.buildActivity(PayHybridReview.class, intent).setup().get();

        ((EditText) review.findViewById(R.id.amount)).setText("149.50");
        review.findViewById(R.id.proceedButton).performClick();
        Intent split = shadowOf(review).getNextStartedActivity();
        assertEquals(PayHybridPay.class.getName(), split.getComponent().getClassName());
        // The edited decimal amount passes on as the same text, "149.50", with no rounding.
        assertEquals("149.50", split.getStringExtra("amount"));
    }
}
