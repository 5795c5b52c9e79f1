/* Part of the wallet backend stand-in: gift cards (catalogue, search tags, favourites, cards bought). */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The gift-card "_service" calls. The catalogue (categories, cards, denominations, search tags) is
 * shipped data, stubs/server/data/gift_catalogue.json; favourites and the cards bought are kept per
 * user. A gift-card order paid in full issues its cards (number, PIN, expiry) to the recipient: the
 * friend's mobile number, or the buyer.
 */
public final class GiftRoutes implements WalletServer.Routes {
    /** One card bought; amount in rupees. */
    public static final class Card {
        public String id, productId, number, pin, expiry, amount, date;
    }

    final JsonObject catalogue = load();
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** mdn -> product id -> date marked */
    public final Map<String, Map<String, String>> favourites = new ConcurrentHashMap<>();
    /** mdn -> cards bought for that mdn */
    public final Map<String, List<Card>> cards = new ConcurrentHashMap<>();
    private int nextCard = 1, nextOrder = 1;

    public GiftRoutes() {
        for (JsonElement p : catalogue.getAsJsonArray("products"))
            products.put(str(p.getAsJsonObject(), "product_id"), p.getAsJsonObject());
    }

    @Override
    public void register(WalletServer server) {
        server.service("GIFTCARD_GETCATEGORYCARD", c -> {
            issuePaid(c.state);
            return categories(mdn(c));
        });
        server.service("GIFTCARD_GETALLSEARCHTAGS", c -> tags());
        server.service("GIFTCARD_SEARCHCARD", c -> search(str(giftCard(c), "keyword")));
        server.service("GIFTCARD_GETCARDDETAIL", c -> cardDetail(str(giftCard(c), "product_id")));
        server.service("GIFTCARD_GETFAVORITELIST", c -> favouriteList(mdn(c)));
        server.service("GIFTCARD_MARKFAVORITE", c -> markFavourite(mdn(c), str(giftCard(c), "product_id"), str(giftCard(c), "unmark")));
        server.service("GIFTCARD_GETMYCARDDETAIL", c -> {
            issuePaid(c.state);
            return myCardDetail(mdn(c), str(giftCard(c), "product_id"));
        });
        server.path("create-order/giftcard", c -> createOrder(server, c));
    }

    /** Every category in catalogue order, then the caller's cards as the "my cards" category. */
    private JsonObject categories(String mdn) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject out = category(str(cat, "category_id"), str(cat, "name"), "0");
            JsonArray sections = new JsonArray();
            for (JsonElement s : cat.getAsJsonArray("sections")) {
                JsonObject section = new JsonObject();
                section.addProperty("category_name", str(s.getAsJsonObject(), "name"));
                JsonArray items = new JsonArray();
                for (JsonElement id : s.getAsJsonObject().getAsJsonArray("products")) {
                    items.add(item(id.getAsString(), id.getAsString()));
                    out.getAsJsonArray("products").add(item(id.getAsString(), id.getAsString()));
                }
                section.add("products", items);
                sections.add(section);
            }
            out.add("sub_section", sections);
            list.add(out);
        }
        JsonObject my = catalogue.getAsJsonObject("my_cards");
        JsonObject mine = category(str(my, "category_id"), str(my, "name"), "1");
        for (Card card : cardsOf(mdn)) mine.getAsJsonArray("products").add(item(card.id, card.productId));
        list.add(mine);
        JsonObject sr = new JsonObject();
        sr.add("gift_card", list);
        return Replies.service(sr);
    }

    private static JsonObject category(String id, String name, String isMyCard) {
        JsonObject o = new JsonObject();
        o.addProperty("category_id", id);
        o.addProperty("name", name);
        o.addProperty("is_my_card", isMyCard);
        o.add("products", new JsonArray());
        o.add("sub_section", new JsonArray());
        return o;
    }

    private JsonObject item(String id, String productId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("product_id", productId);
        o.addProperty("name", str(products.get(productId), "name"));
        o.addProperty("image", "");
        return o;
    }

    private JsonObject tags() {
        JsonArray tags = new JsonArray();
        for (JsonObject p : products.values()) {
            JsonObject t = new JsonObject();
            t.addProperty("gc_id", str(p, "product_id"));
            t.addProperty("gc_name", str(p, "name"));
            t.addProperty("gc_tags", str(p, "tags"));
            tags.add(t);
        }
        JsonObject sr = new JsonObject();
        sr.add("tags", tags);
        return Replies.service(sr);
    }

    /** The cards whose name or tags hold the keyword, ignoring case. */
    private JsonObject search(String keyword) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonObject p : products.values()) {
            if (!k.isEmpty() && (str(p, "name").toLowerCase(Locale.ROOT).contains(k) || str(p, "tags").toLowerCase(Locale.ROOT).contains(k)))
                found.add(listed(p, ""));
        }
        JsonObject sr = new JsonObject();
        sr.add("gift_card", found);
        return Replies.service(sr);
    }

    /** A card in the shape of the search and favourite lists (GiftCards). */
    private static JsonObject listed(JsonObject p, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("product_id", str(p, "product_id"));
        o.addProperty("name", str(p, "name"));
        o.addProperty("date_created", date);
        o.addProperty("expiry_date", "");
        o.addProperty("status", "1");
        JsonObject image = new JsonObject();
        image.addProperty("frontImage", "");
        o.add("image", image);
        return o;
    }

    private JsonObject cardDetail(String productId) {
        JsonObject p = products.get(productId);
        if (p == null) return Replies.fail("1", "This gift card is not available");
        JsonObject g = new JsonObject();
        for (String f : new String[]{"product_id", "name", "merchant_id", "partner", "payment_type", "is_multiple_redeemable",
                "no_of_multiple_codes_redeemable"})
            if (p.has(f)) g.addProperty(f, str(p, f));
        g.addProperty("id", productId);
        g.addProperty("status", 1);
        g.addProperty("service", "giftcard");
        g.addProperty("merchant_name", str(p, "name"));
        g.addProperty("image", "");
        g.add("headings", p.get("headings"));
        g.addProperty("heading_count", p.getAsJsonObject("headings").size());
        JsonArray denominations = p.getAsJsonArray("denominations");
        g.add("denominations", denominations);
        g.addProperty("denomination_count", denominations.size());
        JsonObject sr = new JsonObject();
        sr.add("gift_card", g);
        return Replies.service(sr);
    }

    private JsonObject favouriteList(String mdn) {
        JsonArray list = new JsonArray();
        favourites.getOrDefault(mdn == null ? "" : mdn, Map.of()).forEach((id, date) -> {
            if (products.containsKey(id)) list.add(listed(products.get(id), date));
        });
        JsonObject sr = new JsonObject();
        sr.add("gift_card", list);
        return Replies.service(sr);
    }

    /** Marks a card as favourite, or takes it off with unmark "1". */
    private JsonObject markFavourite(String mdn, String productId, String unmark) {
        if (mdn == null) return Replies.fail("401", "Please login again");
        if (!products.containsKey(productId)) return Replies.fail("1", "This gift card is not available");
        Map<String, String> mine = favourites.computeIfAbsent(mdn, k -> new LinkedHashMap<>());
        synchronized (mine) {
            if ("1".equals(unmark)) mine.remove(productId);
            else mine.put(productId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return Replies.service(null);
    }

    /** A card bought by (or for) the caller, with its number, PIN and expiry. */
    private JsonObject myCardDetail(String mdn, String cardId) {
        for (Card card : cardsOf(mdn)) {
            if (!card.id.equals(cardId)) continue;
            JsonObject p = products.get(card.productId);
            JsonObject g = new JsonObject();
            g.addProperty("id", card.id);
            g.addProperty("product_id", card.productId);
            g.addProperty("name", str(p, "name"));
            g.addProperty("product_name", str(p, "name"));
            g.addProperty("card_number", card.number);
            g.addProperty("redemption_pin", card.pin);
            g.addProperty("card_expiry_date", card.expiry);
            g.addProperty("redemption_url", str(p, "redemption_url"));
            g.addProperty("amount", card.amount);
            g.addProperty("loaded_amount", "0");
            g.addProperty("image", "");
            g.add("headings", p.get("headings"));
            JsonObject sr = new JsonObject();
            sr.add("gift_card", g);
            return Replies.service(sr);
        }
        return Replies.fail("1", "Gift card not found");
    }

    /**
     * The order of a gift card (NEW_APIS, request.giftcard + request.payment_info), kept with the
     * other areas' orders: the wallet part is debited now; a part by card, bank or UPI leaves it
     * pending for the payment step. The cards of an order are issued once it is paid.
     */
    private Object createOrder(WalletServer server, WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = mdn(c);
        State.User user = mdn == null ? null : c.state.users.get(mdn);
        if (user == null) return Replies.fail("401", "Please login again");
        JsonObject gc = req.getAsJsonObject("giftcard");
        if (gc == null || productOfDenomination(str(gc, "product_id")) == null) return Replies.fail("1", "This gift card is not available");
        long total = 0, wallet = 0, lent = 0;
        StringBuilder modes = new StringBuilder();
        for (JsonElement m : req.getAsJsonObject("payment_info").getAsJsonArray("mode_info")) {
            String mode = str(m.getAsJsonObject(), "mode");
            long amount = Long.parseLong(str(m.getAsJsonObject(), "amount"));
            modes.append(modes.length() > 0 ? "," : "").append(mode);
            total += amount;
            if ("wallet".equals(mode)) wallet += amount;
            if ("lending".equals(mode)) lent += amount;
        }
        // as BillsRoutes.createOrder: the order's total is the request's total_amount when a part goes to the gateway
        String given = str(req.getAsJsonObject("payment_info"), "total_amount");
        if (total > wallet + lent && !given.isEmpty()) total = Long.parseLong(given);
        State.Order o = new State.Order();
        synchronized (this) {
            if (wallet > user.balance) return Replies.fail("1", "Insufficient balance in your wallet");
            user.balance -= wallet;
            o.id = "GC" + (100000 + nextOrder++);
        }
        o.mdn = mdn;
        o.type = "giftcard";
        o.modes = modes.toString();
        o.amount = total;
        o.walletAmount = wallet;
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        o.detail = gc;
        o.payment = req.getAsJsonObject("payment_info");
        // the pay-later lender pays its part at once
        o.status = total > wallet + lent ? "1" : "0";
        o.promo = BillsRoutes.str(req.getAsJsonObject("promo_info"), "promo_code");
        c.state.orders.put(o.id, o);
        issuePaid(c.state);
        JsonObject info = new JsonObject();
        info.addProperty("order_id", o.id);
        info.addProperty("orderstatus_hit_limit", 3);
        info.addProperty("orderstatus_wait_time", 500);
        JsonObject pg = new JsonObject();
        pg.addProperty("txnid", o.id);
        pg.addProperty("amount", String.valueOf(total - wallet - lent));
        pg.addProperty("productinfo", "giftcard");
        pg.addProperty("firstname", user.firstName == null ? "" : user.firstName);
        pg.addProperty("email", user.email == null ? "" : user.email);
        pg.addProperty("phone", mdn);
        BillsRoutes.gateway(server, pg, o.id, total - wallet - lent, "giftcard");
        JsonObject r = new JsonObject();
        r.add("order_info", info);
        r.add("pg_info", pg);
        return Replies.ok(r);
    }

    /**
     * Issues the cards of every paid gift-card order that has none yet, to the friend's mobile
     * number or the buyer, and notes them in the order (the order details show them).
     */
    synchronized void issuePaid(State state) {
        List<State.Order> paid = new ArrayList<>();
        synchronized (state.orders) {
            for (State.Order o : state.orders.values())
                if ("giftcard".equals(o.type) && "0".equals(o.status) && !o.detail.has("card_number")) paid.add(o);
        }
        for (State.Order o : paid) {
            JsonObject product = productOfDenomination(str(o.detail, "product_id"));
            String friend = str(o.detail, "friend_mdn");
            Card card = issue(friend.isEmpty() ? o.mdn : friend, str(product, "product_id"),
                    String.valueOf(Long.parseLong(str(o.detail, "amount")) / 100), product.get("validity_months").getAsInt());
            o.detail.addProperty("card_number", card.number);
            o.detail.addProperty("redemption_pin", card.pin);
            o.detail.addProperty("expiry_date", card.expiry.substring(0, 19));
            o.detail.addProperty("redemption_url", str(product, "redemption_url"));
        }
    }

    /** Issues one card of the product to the mdn: a 16-digit number, a 6-digit PIN, expiry after the validity. */
    public synchronized Card issue(String mdn, String productId, String amountRupees, int validityMonths) {
        Card card = new Card();
        int n = nextCard++;
        card.id = "MC" + (1000 + n);
        card.productId = productId;
        card.number = String.format("6011%012d", 480000L + n * 7919L);
        card.pin = String.format("%06d", (n * 104729) % 1000000);
        Calendar cal = Calendar.getInstance();
        card.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime());
        cal.add(Calendar.MONTH, validityMonths);
        card.expiry = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(cal.getTime()) + "+05:30";
        card.amount = amountRupees;
        cards.computeIfAbsent(mdn, k -> new ArrayList<>()).add(card);
        return card;
    }

    /** The card whose denomination has this product id (or the card itself). */
    private JsonObject productOfDenomination(String productId) {
        if (products.containsKey(productId)) return products.get(productId);
        for (JsonObject p : products.values())
            for (JsonElement d : p.getAsJsonArray("denominations"))
                if (productId.equals(str(d.getAsJsonObject(), "product_id"))) return p;
        return null;
    }

    private List<Card> cardsOf(String mdn) {
        return mdn == null ? List.of() : cards.getOrDefault(mdn, List.of());
    }

    private static JsonObject giftCard(WalletServer.Call c) {
        JsonObject g = c.request().getAsJsonObject("gift_card");
        return g == null ? new JsonObject() : g;
    }

    /** The caller: by its access token, else the body's user. */
    static String mdn(WalletServer.Call c) {
        String auth = c.header("Authorization");
        if (auth != null && c.state.tokens.containsKey(auth)) return c.state.tokens.get(auth);
        JsonObject user = c.request().getAsJsonObject("user");
        String mdn = user == null ? "" : str(user, "mdn");
        return mdn.isEmpty() ? null : mdn;
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static JsonObject load() {
        try {
            return JsonParser.parseString(Files.readString(Path.of(
                    System.getProperty("stubs.gift", "stubs/server/data/gift_catalogue.json")))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("gift-card catalogue", e);
        }
    }
}
