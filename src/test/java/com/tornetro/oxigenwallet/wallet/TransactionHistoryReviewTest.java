/*
 * Checks that TransactionHistoryReview shows the TransHistoryGetterSetter passed under the "obj"
 * extra; no server is involved. The status appears upper-cased: "Pending" goes in and "PENDING" is
 * expected.
 */
package com.tornetro.oxigenwallet.wallet;

import static com.tornetro.oxigenwallet.testing.StandIn.text;
import static com.tornetro.oxigenwallet.wallet.WalletTests.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.TransHistoryGetterSetter;
import com.tornetro.oxigenwallet.TransactionHistoryReview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryReviewTest {

    @Test
    public void showsTheTransactionItIsOpenedWith() {
        // The add methods set the fields the screen reads; the channel is set but not asserted.
        TransHistoryGetterSetter t = new TransHistoryGetterSetter();
        t.addBanificialUserName("Ravi Kumar");
        t.addUserAmount("\u20B9 250");
        t.addMoneyStatus("Pending");
        t.addTransactionNumber("T1042");
        t.addChannel("mobile");
        Intent intent = new Intent(app(), TransactionHistoryReview.class).putExtra("obj", t);
        TransactionHistoryReview a = Robolectric.buildActivity(TransactionHistoryReview.class, intent).setup().get();
        assertEquals("Ravi Kumar", text(a, R.id.userName));
        assertEquals("\u20B9 250", text(a, R.id.showAmount));
        assertEquals("PENDING", text(a, R.id.userTransStatus));
        assertEquals("T1042", text(a, R.id.showTransId));
    }
}
