/*
 * Starts MerchantPaymentReceiptActivity with an intent that carries the recipient number, the
 * amount and the transaction id as string extras. It then reads back the three EditTexts the
 * screen fills from those extras, and clicks OK to check that the next activity started is
 * Dashboard.
 */
package com.tornetro.oxigenwallet.p2p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tornetro.oxigenwallet.Dashboard;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.paymerchant.activity.MerchantPaymentReceiptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older merchant payment receipt shows whom, how much and the transaction; OK goes back home. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPaymentReceiptTest {
    @Test
    public void showsThePaymentAndOkGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantPaymentReceiptActivity.class)
                .putExtra("recipientNumber", "919812340099").putExtra("amount", "150")
                .putExtra("transaction_id", "TX42");
        // setup() drives the activity through create, start and resume, so the fields are already
        // filled when the asserts below read them.
        MerchantPaymentReceiptActivity receipt = Robolectric.buildActivity(MerchantPaymentReceiptActivity.class, intent).setup().get();
        assertEquals("919812340099", ((EditText) receipt.findViewById(R.id.selcetFriendAtcmplt)).getText().toString());
        assertEquals("150", ((EditText) receipt.findViewById(R.id.edtState)).getText().toString());
        assertEquals("TX42", ((EditText) receipt.findViewById(R.id.txnState)).getText().toString());

        receipt.findViewById(R.id.okRechargeButton).performClick();
        // getNextStartedActivity takes the intent the click started from Robolectric's queue of
        // started activities; only the target class name is compared, not any extras.
        assertEquals(Dashboard.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
    }
}
