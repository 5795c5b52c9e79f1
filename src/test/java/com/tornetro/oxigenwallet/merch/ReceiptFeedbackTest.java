/*
 * setUp puts a "loadow" order for MDN straight into the server state under a unique id. The test
 * opens TransactionReceipt with the extras a finished card payment would pass: a load_bundle
 * holding Payment_mode, plus the order id, amount and date. It rates the payment and adds text,
 * submits, and waits for the thank-you view. It then checks the feedback record MerchRoutes keeps
 * for that order. Last, tapping the card opens OrderDetailActivity for the same order id.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.myOrders.OrderDetailActivity;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.MerchRoutes;
import com.tornetro.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A payment's receipt: rate it (the stand-in keeps the rating with the order) and open its order. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptFeedbackTest {
    private static final String MDN = "919812340661";
    private Application app;
    private State.Order order;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, MDN);
        order = new State.Order();
        // The nanoTime suffix keeps this order apart from others in the shared server state.
        order.id = "RF" + System.nanoTime();
        order.mdn = MDN;
        order.type = "loadow";
        order.status = "0";
        // Matches the order_amount extra "10000" passed to the receipt below.
        order.amount = 10000;
        order.modes = "wallet";
        order.date = "2026-01-03 09:00:00";
        order.detail = new JsonObject();
        StandIn.server().state.orders.put(order.id, order);
    }

    @Test
    public void ratingAPaymentIsKeptAndItsOrderOpens() {
        // as the payment's status check opens it after adding money
        Bundle paid = new Bundle();
        paid.putString("Payment_mode", "cc");
        TransactionReceipt receipt = Robolectric.buildActivity(TransactionReceipt.class, new Intent().putExtra("load_bundle", paid)
                .putExtra("order_id", order.id).putExtra("order_amount", "10000").putExtra("order_date", order.date)).setup().get();
        ((RatingBar) receipt.findViewById(R.id.Rating)).setRating(4);
        ((EditText) receipt.findViewById(R.id.edt_feedback)).setText("Quick recharge");
        receipt.findViewById(R.id.txvSubmit).performClick();
        View thanks = receipt.findViewById(R.id.rlyThankyou);
        // The feedback is sent asynchronously, and the thank-you view only shows once the reply is
        // handled.
        StandIn.idleUntil(() -> thanks.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, thanks.getVisibility());
        // The stored record is three strings, with the rating first and the feedback text last.
        assertArrayEquals(new String[]{"4", "5", "Quick recharge"},
                MerchRoutes.of(StandIn.server().state).feedback.get(order.id));

        receipt.findViewById(R.id.cardview).performClick();
        Intent detail = shadowOf(receipt).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card hands the receipt's order id to the detail screen.
        assertEquals(order.id, detail.getStringExtra("order_id"));
    }
}
