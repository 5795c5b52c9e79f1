/* Part of the wallet backend stand-in: the older gift-card screens' calls (activation, the card payment page). */
package com.tornetro.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The legacy "_service" calls of the gift-card screens, on the catalogue and the cards of GiftRoutes.
 * GIFTCARD_GETUSERWISECARDS lists the caller's cards; GIFTCARD_ACTIVATE pays a gift-card order from the wallet (total in paise; a fixed denomination
 * gives one card per denomination in it) and issues its cards to the friend's mobile number or the
 * buyer; a valid promo code gives its cashback into the wallet (its reply also carries returnCode, status and params, as the
 * oldest payment screen reads it). legacy/giftcardpayment is the card and net-banking page: it keeps the order
 * pending and hands the payment to the add-money part's gateway; the cards are issued once the
 * gateway has paid it (GiftRoutes.issuePaid).
 */
public final class GiftLegacyRoutes implements WalletServer.Routes {
    private WalletServer server;
    private int nextOrder = 1;

    @Override
    public void register(WalletServer server) {
        this.server = server;
        server.service("GIFTCARD_ACTIVATE", c -> legacyShape((JsonObject) activate(c)));
        server.path("legacy/giftcardpayment", this::paymentPage);
        server.service("GIFTCARD_GETUSERWISECARDS", this::userCards);
    }

    /** The caller's cards (oldest screens' "my gift cards"): top-level gift_cards, each with its product's name and images. */
    private Object userCards(WalletServer.Call c) {
        String mdn = GiftRoutes.str(c.request().getAsJsonObject("user"), "mdn");
        if (!c.state.users.containsKey(mdn)) return Replies.fail("7001", "User not found");
        gift().issuePaid(c.state);
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (GiftRoutes.Card card : gift().cards.getOrDefault(mdn, List.of())) {
            JsonObject p = gift().products.get(card.productId);
            JsonObject g = new JsonObject(), image = new JsonObject();
            g.addProperty("category_id", card.productId);
            g.addProperty("merchant_name", GiftRoutes.str(p, "name"));
            g.addProperty("card_number", card.number);
            g.addProperty("redemption_pin", card.pin);
            g.addProperty("card_expiry_date", card.expiry.substring(0, 10));
            g.addProperty("amount", card.amount);
            g.addProperty("status", "1");
            g.addProperty("Url", GiftRoutes.str(p, "redemption_url"));
            image.addProperty("frontImage", "");
            image.addProperty("backImage", "");
            g.add("image", image);
            list.add(g);
        }
        JsonObject reply = Replies.service(null);
        reply.add("gift_cards", list);
        return reply;
    }

    private static GiftRoutes gift() {
        for (WalletServer.Routes r : WalletServer.ROUTES)
            if (r instanceof GiftRoutes) return (GiftRoutes) r;
        throw new IllegalStateException("GiftRoutes");
    }

    /** The card whose denomination has this product id, and that denomination. */
    private static JsonObject[] denomination(String productId) {
        for (JsonObject p : gift().products.values())
            for (JsonElement d : p.getAsJsonArray("denominations"))
                if (productId.equals(GiftRoutes.str(d.getAsJsonObject(), "product_id"))) return new JsonObject[]{p, d.getAsJsonObject()};
        return null;
    }

    private synchronized Object activate(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = GiftRoutes.str(req.getAsJsonObject("user"), "mdn");
        State.User user = c.state.users.get(mdn);
        if (user == null) return Replies.fail("7001", "User not found");
        JsonObject gc = req.getAsJsonObject("gift_card");
        JsonObject[] found = gc == null ? null : denomination(GiftRoutes.str(gc, "product_id"));
        if (found == null) return Replies.fail("1", "This gift card is not available");
        long total;
        try {
            total = (long) Double.parseDouble(GiftRoutes.str(gc, "amount"));
        } catch (NumberFormatException e) {
            total = 0;
        }
        if (total <= 0) return Replies.fail("1", "Invalid amount");
        JsonObject td = req.getAsJsonObject("transaction_data");
        if (!"WALLET".equalsIgnoreCase(GiftRoutes.str(td, "mode")))
            return Replies.fail("3020", "Card and bank payments go through the payment page");
        if (total > user.balance) return Replies.fail("1", "Insufficient balance in your wallet");
        List<Long> cards = split(found[1], total);
        if (cards == null) return Replies.fail("1", "The amount is not a multiple of the gift card's value");
        String friend = GiftRoutes.str(req.getAsJsonObject("friend"), "mdn");
        synchronized (c.state) {
            user.balance -= total;
            long back = AddMoneyRoutes.cashback(GiftRoutes.str(td, "code"), total);
            if (back > 0) user.balance += back;
        }
        List<State.Order> orders = new ArrayList<>();
        for (long amount : cards) orders.add(order(c.state, mdn, GiftRoutes.str(found[1], "product_id"), amount, friend, "0"));
        gift().issuePaid(c.state);
        JsonObject first = orders.get(0).detail;
        List<GiftRoutes.Card> mine = gift().cards.get(friend.isEmpty() ? mdn : friend);
        GiftRoutes.Card card = null;
        for (GiftRoutes.Card k : mine) if (k.number.equals(GiftRoutes.str(first, "card_number"))) card = k;
        JsonObject g = new JsonObject();
        g.addProperty("id", card.id);
        g.addProperty("product_id", card.productId);
        g.addProperty("card_number", card.number);
        g.addProperty("redemption_pin", card.pin);
        g.addProperty("card_expiry_date", card.expiry);
        g.addProperty("amount", card.amount);
        g.addProperty("count", cards.size());
        JsonObject sr = new JsonObject();
        sr.add("gift_card", g);
        JsonObject reply = Replies.service(sr);
        String bought = cards.size() + " gift card(s) of " + GiftRoutes.str(found[0], "name") + " bought";
        reply.getAsJsonObject("service_response").getAsJsonObject("response_info")
                .addProperty("host_description", bought);
        // The oldest payment screen (giftcards.GiftCardPayment) reads the result as params: the cards' codes under activationCode.
        JsonObject params = new JsonObject();
        params.addProperty("transfer_status", bought);
        params.addProperty("current_balance", AddMoneyRoutes.rupees(user.balance));
        params.addProperty("amount_transferred", AddMoneyRoutes.rupees(total));
        params.addProperty("Gc_number", card.number);
        com.google.gson.JsonArray codes = new com.google.gson.JsonArray();
        for (State.Order o : orders)
            for (GiftRoutes.Card k : mine)
                if (k.number.equals(GiftRoutes.str(o.detail, "card_number"))) {
                    JsonObject code = new JsonObject();
                    code.addProperty("Coupon", k.pin);
                    codes.add(code);
                }
        params.add("activationCode", codes);
        reply.add("params", params);
        return reply;
    }

    /** The same reply also as the oldest screens read it: returnCode (the call was served), status (its result code and the server time). */
    private static JsonObject legacyShape(JsonObject reply) {
        JsonObject rc = new JsonObject();
        rc.addProperty("code", "0");
        rc.addProperty("message", reply.get("response_description").getAsString());
        reply.add("returnCode", rc);
        JsonObject status = new JsonObject();
        status.addProperty("code", reply.get("response_code").getAsString());
        status.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        reply.add("status", status);
        return reply;
    }

    /** The cards (paise each) of a total: whole denominations of a fixed value, or one card within a range. */
    private static List<Long> split(JsonObject denomination, long total) {
        List<Long> out = new ArrayList<>();
        if ("fixed".equalsIgnoreCase(GiftRoutes.str(denomination, "denomination_type"))) {
            long each = Long.parseLong(GiftRoutes.str(denomination, "denomination")) * 100;
            if (total % each != 0) return null;
            for (long i = 0; i < total / each; i++) out.add(each);
        } else {
            long min = Long.parseLong(GiftRoutes.str(denomination, "min_value")) * 100;
            long max = Long.parseLong(GiftRoutes.str(denomination, "max_value")) * 100;
            if (total < min || total > max) return null;
            out.add(total);
        }
        return out;
    }

    private synchronized State.Order order(State state, String mdn, String productId, long amount, String friend, String status) {
        State.Order o = new State.Order();
        o.id = "GL" + (100000 + nextOrder++);
        o.mdn = mdn;
        o.type = "giftcard";
        o.status = status;
        o.amount = amount;
        o.walletAmount = "0".equals(status) ? amount : 0;
        o.modes = "0".equals(status) ? "wallet" : "card";
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.detail = new JsonObject();
        o.detail.addProperty("product_id", productId);
        o.detail.addProperty("amount", String.valueOf(amount));
        o.detail.addProperty("friend_mdn", friend);
        state.orders.put(o.id, o);
        return o;
    }

    /**
     * The card and net-banking payment page (MDN, DATA "paise|request", POPTION): the order is kept
     * pending and the page is the gateway's form for it, which returns to the legacy success or
     * failure address.
     */
    private Object paymentPage(WalletServer.Call c) {
        String mdn = c.query.getOrDefault("MDN", "");
        String data = c.query.getOrDefault("DATA", "");
        int bar = data.indexOf('|');
        if (!c.state.users.containsKey(mdn) || bar < 0) return "<html><body>Invalid payment request</body></html>";
        JsonObject req = JsonParser.parseString(data.substring(bar + 1)).getAsJsonObject().getAsJsonObject("service_request");
        JsonObject gc = req.getAsJsonObject("gift_card");
        JsonObject[] found = gc == null ? null : denomination(GiftRoutes.str(gc, "product_id"));
        long total = (long) Double.parseDouble(data.substring(0, bar));
        if (found == null || total <= 0) return "<html><body>This gift card is not available</body></html>";
        State.Order o = order(c.state, mdn, GiftRoutes.str(found[1], "product_id"), total,
                GiftRoutes.str(req.getAsJsonObject("friend"), "mdn"), "1");
        String amount = AddMoneyRoutes.rupees(total);
        String hash = AddMoneyRoutes.sha512(AddMoneyRoutes.KEY + "|" + o.id + "|" + amount + "|giftcard|" + AddMoneyRoutes.SALT);
        String pg = c.query.getOrDefault("POPTION", "CC");
        return "<html><body><form method=\"post\" action=\"" + server.base() + "/gateway/_payment\">"
                + hidden("key", AddMoneyRoutes.KEY) + hidden("txnid", o.id) + hidden("amount", amount) + hidden("productinfo", "giftcard")
                + hidden("pg", pg) + hidden("hash", hash)
                + hidden("surl", "http://" + c.header("Host") + "/legacy/success") + hidden("furl", "http://" + c.header("Host") + "/legacy/failure")
                + ("NB".equals(pg) ? "Bank code <input name=\"bankcode\">"
                : "Card <input name=\"ccnum\"> Expiry <input name=\"ccexpmon\"> / <input name=\"ccexpyr\"> CVV <input name=\"ccvv\">")
                + "<input type=\"submit\" value=\"Pay " + amount + "\"></form></body></html>";
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">";
    }
}
