/*
 * Seeds orders for MDN in the server state through order(), which sets the "wallet" mode, a paid
 * status and a detail with a consumer-identifier question. setUp makes one "vas" order whose id
 * the tests look up. List tests open OrderHistoryDashBoardActivity, wait for its RecyclerView to
 * fill and lay it out by hand so rows bind. They then tap a row's card, or its repeat action
 * through repeatTheFirstOrder. Detail tests build OrderDetailActivity from the started intent or
 * from an order_id extra.
 */
package com.tornetro.oxigenwallet.merch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.myOrders.OrderDetailActivity;
import com.tornetro.oxigenwallet.myOrders.OrderHistoryDashBoardActivity;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderDetailResponseModel;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My orders by category from the stand-in's orders, an order's details, repeating a recharge. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private static final String MDN = "919812340621";
    private Application app;
    private String id;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Configured.signedIn(app, MDN);
        // Status "0" is what the detail screen later shows as "Order was successful".
        id = order("vas", 19900, "0").id;
    }

    private static State.Order order(String type, long amount, String status) {
        // The nanoTime suffix keeps ids distinct across tests. StandIn.order stores the order in
        // the server state under that id, as aRepeatedRechargeLeavesOutItsConvenienceFee reads it
        // back from state.orders.
        State.Order o = StandIn.order("OT" + System.nanoTime(), MDN, type, amount, "2026-01-02 10:30:00");
        o.status = status;
        o.walletAmount = amount;
        o.modes = "wallet";
        o.detail = new JsonObject();
        o.detail.addProperty("operator_name", "Airtel prepaid");
        o.detail.addProperty("is_bbps", "0");
        // The entry flagged is_consumer_identifier "1" is the one a repeat carries as its consumer
        // id, checked against "9876500011" below.
        o.detail.add("question_data", JsonParser.parseString("[{\"question_value\":\"9876500011\",\"is_consumer_identifier\":\"1\"}]"));
        return o;
    }

    @Test
    public void ordersOfACategoryOpenTheirDetails() {
        OrderHistoryDashBoardActivity orders = Robolectric.buildActivity(OrderHistoryDashBoardActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Order ID: " + id, ((TextView) row.itemView.findViewById(R.id.txvOrderId)).getText().toString());
        assertEquals("Airtel prepaid", ((TextView) row.itemView.findViewById(R.id.txvOrderDesc)).getText().toString());

        row.itemView.findViewById(R.id.llyCardView).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView status = screen.findViewById(R.id.txvOrderStatus1);
        // The details load asynchronously, and the status text stays empty until they arrive.
        StandIn.idleUntil(() -> status.getText().length() > 0);
        assertEquals("Order was successful", status.getText().toString());
        assertEquals("Order ID: " + id, ((TextView) screen.findViewById(R.id.txvOrderId)).getText().toString());
    }

    /** Taps repeat on the first row of My Orders and gives the payment screen's intent. */
    private static Intent repeatTheFirstOrder() {
        OrderHistoryDashBoardActivity orders = Robolectric.buildActivity(OrderHistoryDashBoardActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        StandIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txvRepeatAction).performClick();
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the first non-null one must be stored as soon as it is read.
        Intent[] pay = new Intent[1];
        StandIn.idleUntil(() -> (pay[0] = shadowOf(orders).getNextStartedActivity()) != null);
        return pay[0];
    }

    @Test
    public void repeatingARechargeOpensThePaymentWithTheOrder() {
        Intent pay = repeatTheFirstOrder();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The whole order model travels as a parcelable under the "vas" key.
        OrderDetailResponseModel repeated = pay.getParcelableExtra("vas");
        assertEquals("9876500011", repeated.getResponse().getOrder_info().getConsumer_id());
    }

    @Test
    public void aRepeatedRechargeLeavesOutItsConvenienceFee() {
        State.Order paid = StandIn.server().state.orders.get(id);
        paid.amount = 20050;
        // The order total includes a total_ccf of 150, and the repeat must drop it: 20050 − 150 =
        // 19900, shown as "199.00".
        paid.payment = JsonParser.parseString("{\"total_ccf\":\"150\"}").getAsJsonObject();
        paid.detail.addProperty("operator_image_url", "");
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, repeatTheFirstOrder()).setup().get();
        assertEquals("199.00", ((TextView) screen.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void aGiftCardPaidAtTheGatewayShowsItsCardAndTheGstOfItsAmount() {
        // The order total 10177 is the card amount 10000 plus total_surcharge 177, and 177 is
        // itself total_ccf 150 plus total_service_tax 27.
        State.Order paid = order("giftcard", 10177, "0");
        paid.modes = "cc";
        // No card_number is set here. The assertion below reads it from this same detail object
        // once the screen has shown the card.
        paid.detail = JsonParser.parseString("{\"product_id\":\"101100\",\"amount\":\"10000\"}").getAsJsonObject();
        paid.payment = JsonParser.parseString("{\"total_surcharge\":\"177\",\"total_ccf\":\"150\",\"total_service_tax\":\"27\"}").getAsJsonObject();
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", paid.id)).setup().get();
        // the card's row is made when the details are in
        TextView[] card = new TextView[1];
        // The card row does not exist until the details arrive, so findViewById can return null
        // and is checked first.
        StandIn.idleUntil(() -> (card[0] = screen.findViewById(R.id.txvGiftCardNo)) != null && card[0].getText().length() > 0);
        assertEquals(paid.detail.get("card_number").getAsString(), card[0].getText().toString());
        // The GST line is total_service_tax 27 divided by 100: "₹ 0.27". The gross line is the
        // detail amount 10000 divided by 100: "₹ 100.00".
        assertEquals("₹ 0.27", ((TextView) screen.findViewById(R.id.tv_amount_gst)).getText().toString());
        assertEquals("₹ 100.00", ((TextView) screen.findViewById(R.id.txvGrossAmount)).getText().toString());
    }

    @Test
    public void anotherUsersOrderIsNotShown() {
        State.Order other = order("vas", 500, "0");
        // Moving the order to another number after it is stored makes it belong to a different
        // user than the one signed in.
        other.mdn = "919812340699";
        OrderDetailActivity screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("order_id", other.id)).setup().get();
        StandIn.idleUntil(() -> "Order not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Order not found", ShadowToast.getTextOfLatestToast());
        // The order id field stays empty when the order is refused.
        assertEquals("", ((TextView) screen.findViewById(R.id.txvOrderId)).getText().toString());
    }
}
