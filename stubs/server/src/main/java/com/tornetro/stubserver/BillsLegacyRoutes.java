/* Part of the wallet backend stand-in: the oldest bill and recharge screens' "_service" calls (biller
 * list, a biller's questions as XML text, utility plans, recharge plans, the VAS payment, favourites),
 * answered from the VAS catalogue that BillsRoutes ships and from the users' wallets. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class BillsLegacyRoutes implements WalletServer.Routes {
    /** The catalogue's sub category of each legacy biller type. */
    private static final Map<String, String> BILLER_TYPES = Map.of("BB", "71", "LL", "61", "EL", "41", "GAS", "51", "WA", "81");
    /** The cable biller of the broadband list whose form is fixed (user id, phone, plan); its plans are the catalogue's DTH packs. */
    private static final String DEN_ID = "72", DEN_PLANS = "31";

    private final JsonObject cat = JsonParser.parseString(BillsRoutes.CATALOGUE).getAsJsonObject();
    /** Orders of the payment page whose wallet part has been taken. */
    private final java.util.Set<String> settled = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** A favourite a user saved from a paid order. */
    public static final class Favourite {
        public final String mdn, orderId, nickName;
        public final long amount;

        Favourite(String mdn, String orderId, String nickName, long amount) {
            this.mdn = mdn;
            this.orderId = orderId;
            this.nickName = nickName;
            this.amount = amount;
        }
    }

    private static final Map<State, List<Favourite>> FAVOURITES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The favourites that the users of this server saved, in the order saved. */
    public static List<Favourite> favourites(State state) {
        synchronized (FAVOURITES) {
            return FAVOURITES.computeIfAbsent(state, s -> Collections.synchronizedList(new ArrayList<>()));
        }
    }

    @Override
    public void register(WalletServer server) {
        server.service("VAS_GETBILLERS", this::billers);
        server.service("VAS_GETBILLERQUESTIONS", this::questions);
        server.service("VAS_UTILITYPLANLIST", c -> {
            JsonObject data = c.request().getAsJsonObject("data");
            if (str(data, "mobile_no").length() != 10 || str(data, "user_id").isEmpty()) return Replies.fail("1", "Please enter your user ID and a 10 digit phone number");
            JsonArray plans = new JsonArray();
            for (JsonElement p : cat.getAsJsonObject("plans").getAsJsonArray(DEN_PLANS)) {
                JsonArray a = p.getAsJsonArray();
                JsonObject o = new JsonObject();
                o.addProperty("TextField", a.get(5).getAsString() + "#PKG00" + a.get(1).getAsString() + "00");
                o.add("ValueField", a.get(2));
                plans.add(o);
            }
            JsonObject sr = new JsonObject();
            sr.add("plans", plans);
            return Replies.service(sr);
        });
        server.service("GETRECHARGEPLANS", this::rechargePlans);
        server.service("VAS", this::pay);
        server.service("FAVOURITE_ADDTXN", this::addFavourite);
        WalletServer.Handler otherPromo = server.serviceHandler("OXIEXTEND_PROMOCODE");
        server.service("OXIEXTEND_PROMOCODE", c -> c.header("Lanus-Aun-Signature") == null ? otherPromo.handle(c) : sealedPromo(c));
        server.path("legacy/payment", this::paymentPage);
        server.path("legacy/billreturn", this::paymentReturn);
    }

    /** service_request.data.biller_type: the catalogue's operators of that kind as billers (id, name, logo). */
    private Object billers(WalletServer.Call c) {
        String sub = BILLER_TYPES.get(str(c.request().getAsJsonObject("data"), "biller_type"));
        if (sub == null) return Replies.fail("1", "Unknown biller type");
        JsonArray list = new JsonArray();
        for (JsonElement e : cat.getAsJsonArray("operators")) {
            JsonArray op = e.getAsJsonArray();
            if (op.get(0).getAsString().equals(sub)) list.add(biller(op.get(1).getAsString(), op.get(2).getAsString()));
        }
        if ("71".equals(sub)) list.add(biller(DEN_ID, "Den"));
        JsonObject sr = new JsonObject();
        sr.add("billers", list);
        return Replies.service(sr);
    }

    private static JsonObject biller(String id, String name) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("display_name", name);
        b.addProperty("image_url", "");
        return b;
    }

    /** The catalogue row of a biller or operator id in a sub category (null: any), or null. */
    private JsonArray operator(String sub, String id) {
        for (JsonElement e : cat.getAsJsonArray("operators")) {
            JsonArray op = e.getAsJsonArray();
            if ((sub == null || op.get(0).getAsString().equals(sub)) && op.get(1).getAsString().equals(id)) return op;
        }
        return null;
    }

    /**
     * A biller's questions as the XML text the old form reads: the consumer number (the number its
     * dues are kept under: 10 to 12 digits) and, for a biller billed by unit, the unit to pick.
     */
    private Object questions(WalletServer.Call c) {
        JsonArray op = operator(null, str(c.request().getAsJsonObject("biller_data"), "biller_id"));
        if (op == null) return Replies.fail("1", "Unknown biller");
        StringBuilder xml = new StringBuilder();
        xml.append(question("1", "T", "1", "Consumer Number", "consumer_number", "10", "12", ""));
        if (op.size() > 7 && "billing_unit".equals(op.get(7).getAsString())) {
            StringBuilder items = new StringBuilder();
            for (JsonElement u : cat.getAsJsonArray("billing_units")) {
                String[] unit = u.getAsString().split(" - ");
                items.append("<Item><Text>").append(unit[1]).append("</Text><Value>").append(unit[0]).append("</Value></Item>");
            }
            xml.append(question("2", "c", "0", "Billing Unit", "billing_unit", "0", "0", items.toString()));
        }
        JsonObject sr = new JsonObject();
        sr.addProperty("questions", xml.toString());
        return Replies.service(sr);
    }

    private static String question(String no, String type, String numeric, String name, String value, String min, String max, String items) {
        return "<Question><QuestionNO>" + no + "</QuestionNO><DisplayType>" + type + "</DisplayType><IsNumeric>" + numeric
                + "</IsNumeric><DisplayName>" + name + "</DisplayName><DisplayValue>" + value + "</DisplayValue><MinLength>" + min
                + "</MinLength><MaxLength>" + max + "</MaxLength><IsConditionalDisplay>0</IsConditionalDisplay>"
                + "<ChildQuestionCount>0</ChildQuestionCount>" + (items.isEmpty() ? "<Items />" : "<Items>" + items + "</Items>") + "</Question>";
    }

    /** Recharge plans of a mobile operator (operator_alias: its code, or a data card's name) as the old plan picker lists them. */
    private Object rechargePlans(WalletServer.Call c) {
        JsonObject td = c.request().getAsJsonObject("transaction_data");
        String op = str(td, "operator_alias");
        JsonArray row = operator("11", op);
        if (row == null) {
            for (JsonElement e : cat.getAsJsonArray("operators")) {
                JsonArray o = e.getAsJsonArray();
                if (o.get(0).getAsString().equals("11") && o.get(2).getAsString().equalsIgnoreCase(op)) row = o;
            }
        }
        JsonObject plans = cat.getAsJsonObject("plans");
        if (row == null || !plans.has(row.get(1).getAsString())) return Replies.fail("1", "No plans for this operator");
        JsonArray list = new JsonArray();
        for (JsonElement p : plans.getAsJsonArray(row.get(1).getAsString())) {
            JsonArray a = p.getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("name", a.get(0));
            o.add("plan_id", a.get(1));
            o.add("amount", a.get(2));
            o.add("validity", a.get(3));
            o.add("talktime", a.get(4));
            o.add("description", a.get(5));
            list.add(o);
        }
        JsonObject sr = new JsonObject();
        sr.add("plans", list);
        return Replies.service(sr);
    }

    /**
     * A wallet payment of a recharge or bill: the amount (paise) must be within the operator's
     * limits and the wallet must hold it; the wallet is debited and a paid order is kept, whose
     * number comes back as the transaction number.
     */
    private Object pay(WalletServer.Call c) {
        JsonObject req = c.request();
        JsonObject td = req.getAsJsonObject("transaction_data");
        State.User user = c.state.users.get(str(req.getAsJsonObject("user"), "mdn"));
        if (user == null) return Replies.fail("7001", "User not found");
        if (!"WALLET".equalsIgnoreCase(str(td, "mode"))) return Replies.fail("3020", "Card and bank payments go through the payment page");
        long amount;
        try {
            amount = Math.round(Double.parseDouble(str(td, "amount")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        JsonArray op = "UL".equals(str(td, "vas_type")) ? operator(null, str(td, "biller_id")) : null;
        if (op != null && (amount < op.get(4).getAsLong() * 100 || amount > op.get(5).getAsLong() * 100))
            return Replies.fail("1", "Please enter an amount from Rs. " + op.get(4).getAsString() + " to Rs. " + op.get(5).getAsString());
        if (amount <= 0) return Replies.fail("1", "Please enter a valid amount");
        State.Order o = new State.Order();
        synchronized (c.state) {
            if (user.balance < amount) return Replies.fail("7012", "Insufficient balance in your wallet");
            user.balance -= amount;
            o.id = "OW" + System.nanoTime() % 1000000000L;
            o.mdn = user.mdn;
            o.type = "vas";
            o.status = "0";
            o.modes = "wallet";
            o.amount = o.walletAmount = amount;
            o.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
            c.state.orders.put(o.id, o);
        }
        JsonObject txn = new JsonObject();
        txn.addProperty("transaction_no", o.id);
        txn.addProperty("txn_date", o.date);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("balance", String.format(Locale.ENGLISH, "%d.%02d", user.balance / 100, user.balance % 100));
        JsonObject sr = new JsonObject();
        sr.add("transaction_info", txn);
        sr.add("wallet", wallet);
        return Replies.service(sr);
    }

    /**
     * The older bill screens' payment page (ServerConfig.paymentUrl): the signed packet (MDN, DATA =
     * the card or bank part in paise "|" the VAS request, POPTION, eData, UTIME, ID) becomes a pending
     * order, the rest of the VAS amount being the wallet's part, and the page is the gateway's form for
     * it (the add-money part's gateway stand-in, gateway/_payment), to be filled with the card or bank.
     */
    private Object paymentPage(WalletServer.Call c) {
        String host = "http://" + c.header("Host");
        Map<String, String> form = TravelRoutes.packet(c);
        if (form == null) return redirect(host + "/legacy/failure?reason=" + encode("The payment could not be verified"));
        State.User user = c.state.users.get(form.get("MDN"));
        if (user == null) return redirect(host + "/legacy/failure?reason=" + encode("Please login again"));
        String data = form.get("DATA");
        JsonObject td = JsonParser.parseString(data.substring(data.indexOf('|') + 1)).getAsJsonObject()
                .getAsJsonObject("service_request").getAsJsonObject("transaction_data");
        long pg = Math.round(Double.parseDouble(data.substring(0, data.indexOf('|'))));
        long total = Math.round(Double.parseDouble(str(td, "amount")));
        JsonArray op = "UL".equals(str(td, "vas_type")) ? operator(null, str(td, "biller_id")) : null;
        String refused = pg <= 0 || total < pg ? "The amount does not cover the payment"
                : op != null && (total < op.get(4).getAsLong() * 100 || total > op.get(5).getAsLong() * 100)
                ? "Please enter an amount from Rs. " + op.get(4).getAsString() + " to Rs. " + op.get(5).getAsString()
                : user.balance < total - pg ? "Insufficient balance in your wallet" : null;
        if (refused != null) return redirect(host + "/legacy/failure?reason=" + encode(refused));
        State.Order o = new State.Order();
        o.id = "OW" + System.nanoTime() % 1000000000L;
        o.mdn = user.mdn;
        o.type = "vas";
        o.modes = form.get("POPTION");
        o.amount = pg;
        o.walletAmount = total - pg;
        o.status = "1";
        o.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
        c.state.orders.put(o.id, o);
        String back = host + "/legacy/billreturn/" + o.id, amount = AddMoneyRoutes.rupees(pg);
        String mode = "NB".equals(o.modes) ? "NB" : "DC".equals(o.modes) ? "DC" : "CC";
        StringBuilder page = new StringBuilder("<html><body><h3>Pay \u20b9" + amount + "</h3><form method=\"post\" action=\"" + host + "/gateway/_payment\">");
        String[][] hidden = {{"key", AddMoneyRoutes.KEY}, {"txnid", o.id}, {"amount", amount}, {"productinfo", "vas"}, {"pg", mode},
                {"firstname", user.firstName == null ? "" : user.firstName}, {"phone", user.mdn}, {"surl", back}, {"furl", back},
                {"hash", AddMoneyRoutes.sha512(AddMoneyRoutes.KEY + "|" + o.id + "|" + amount + "|vas|" + AddMoneyRoutes.SALT)}};
        for (String[] h : hidden) page.append("<input type=\"hidden\" name=\"").append(h[0]).append("\" value=\"").append(h[1]).append("\">");
        for (String field : mode.equals("NB") ? new String[]{"bankcode"} : new String[]{"ccnum", "ccexpmon", "ccexpyr", "ccvv"})
            page.append("<input type=\"text\" name=\"").append(field).append("\">");
        return page.append("<input type=\"submit\" value=\"Pay\"></form></body></html>").toString();
    }

    /** The gateway's return: a paid order takes the wallet's part and goes to the success address with its number. */
    private Object paymentReturn(WalletServer.Call c) {
        String host = "http://" + c.header("Host");
        State.Order o = c.state.orders.get(c.lastSegment());
        if (o == null || !"vas".equals(o.type)) return redirect(host + "/legacy/failure?reason=" + encode("Order not found"));
        if (!"0".equals(o.status)) return redirect(host + "/legacy/failure?reason=" + encode("The payment was not completed"));
        State.User user = c.state.users.get(o.mdn);
        synchronized (c.state) {
            if (!settled.contains(o.id)) {
                if (user.balance < o.walletAmount) return redirect(host + "/legacy/failure?reason=" + encode("Insufficient balance in your wallet"));
                user.balance -= o.walletAmount;
                settled.add(o.id);
            }
        }
        return redirect(host + "/legacy/success?order=" + o.id);
    }

    private static String redirect(String to) {
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head><body></body></html>";
    }

    private static String encode(String text) {
        return java.net.URLEncoder.encode(text, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The promo check of the bill review that asks for a sealed answer (Lanus-Aun-Signature and
     * Lanus-Ash-Signature: the AES key and vector of the request, Base64): the code's terms from the
     * add-money campaigns, as transaction_result, AES/CBC-encrypted under that key and vector.
     */
    private Object sealedPromo(WalletServer.Call c) throws Exception {
        JsonObject td = c.request().getAsJsonObject("transaction_data");
        String code = str(td, "promocode");
        long amount = Math.round(Double.parseDouble(str(td, "amount").isEmpty() ? "0" : str(td, "amount")));
        long back = AddMoneyRoutes.cashback(code, amount);
        JsonObject result = new JsonObject();
        result.addProperty("is_success", String.valueOf(back >= 0));
        if (back < 0) {
            result.addProperty("failure_message", "Invalid promo code for this amount");
        } else {
            for (AddMoneyRoutes.Campaign k : AddMoneyRoutes.CAMPAIGNS) {
                if (!k.code().equalsIgnoreCase(code)) continue;
                JsonObject terms = new JsonObject();
                terms.addProperty("whole_percent", String.valueOf(k.percent()));
                terms.addProperty("total_savings", AddMoneyRoutes.rupees(back));
                terms.addProperty("whole_value", AddMoneyRoutes.rupees(amount));
                terms.addProperty("validity_date", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 30L * 86400000)));
                terms.addProperty("max_discount", AddMoneyRoutes.rupees(k.cap()));
                terms.addProperty("value_percent", String.valueOf(k.percent()));
                terms.addProperty("per_transaction_limit", "1");
                terms.addProperty("savings_with_discount", AddMoneyRoutes.rupees(amount - back));
                result.add("service_information", terms);
            }
        }
        JsonObject sr = new JsonObject();
        sr.add("transaction_result", result);
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        java.util.Base64.Decoder b64 = java.util.Base64.getDecoder();
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(b64.decode(c.header("Lanus-Aun-Signature")), "AES"),
                new javax.crypto.spec.IvParameterSpec(b64.decode(c.header("Lanus-Ash-Signature"))));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(State.GSON.toJson(Replies.service(sr)).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** Saves a paid order of the user as a favourite under its nickname; an order is saved once. */
    private Object addFavourite(WalletServer.Call c) {
        JsonObject req = c.request();
        String mdn = str(req.getAsJsonObject("user"), "mdn");
        JsonObject td = req.getAsJsonObject("transaction_data");
        State.Order o = c.state.orders.get(str(td, "transaction_no"));
        if (o == null || !o.mdn.equals(mdn) || !"0".equals(o.status)) return Replies.fail("1", "No such payment to save");
        List<Favourite> list = favourites(c.state);
        synchronized (list) {
            for (Favourite f : list) if (f.orderId.equals(o.id)) return Replies.fail("2", "This payment is already a favourite");
            list.add(new Favourite(mdn, o.id, str(td, "nick_name"), o.amount));
        }
        JsonObject sr = Replies.service(new JsonObject());
        sr.getAsJsonObject("service_response").getAsJsonObject("response_info").addProperty("host_description", "Saved to your favourites");
        return sr;
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
