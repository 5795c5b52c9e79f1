/* Part of the wallet backend stand-in: money between people, paying at a store, money requests. */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class P2pRoutes implements WalletServer.Routes {

    /** A store that takes wallet payments: its mobile number, QR id and takings (paise). */
    public static final class Merchant {
        public String mdn, name, qrId, partner = "OW", notificationNo;
        public long balance;
    }

    /** A money request: requester asks payer; status pending, paid or rejected. Amount in paise. */
    public static final class MoneyRequest {
        public String code, requester, payer, message, status = "pending";
        public long amount;
    }

    /** What this area keeps for one server: merchants by mobile number and the money requests. */
    public static final class Data {
        public final Map<String, Merchant> merchants = new ConcurrentHashMap<>();
        public final List<MoneyRequest> requests = new ArrayList<>();
        final AtomicInteger seq = new AtomicInteger(1000);

        public Merchant addMerchant(String mdn, String name) {
            Merchant m = new Merchant();
            m.mdn = "91" + last10(mdn);
            m.name = name;
            m.qrId = "QR" + seq.incrementAndGet();
            m.notificationNo = "N" + m.qrId;
            merchants.put(m.mdn, m);
            return m;
        }

        public MoneyRequest request(String code) {
            synchronized (requests) {
                for (MoneyRequest r : requests) if (r.code.equals(code)) return r;
            }
            return null;
        }
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    /** The P2P part of a server's state (tests and the launcher add merchants through it). */
    public static Data of(State state) {
        synchronized (DATA) {
            Data d = DATA.get(state);
            if (d == null) {
                d = new Data();
                d.addMerchant("919800000001", "Corner Store");
                DATA.put(state, d);
            }
            return d;
        }
    }

    @Override
    public void register(WalletServer server) {
        of(server.state);
        server.service("VAS_WALLETTOWALLET", P2pRoutes::send);
        server.service("MONEYTRANSFER_REQUEST", c -> "ask".equalsIgnoreCase(str(data(c), "type")) ? ask(c) : send(c));
        server.service("MONEYTRANSFER_NOTIFICATIONS", P2pRoutes::notifications);
        server.service("MONEYTRANSFER_DETAIL", P2pRoutes::detail);
        server.service("MONEYTRANSFER_PROCESS", c -> process(c, true));
        server.service("MONEYTRANSFER_REJECT", c -> process(c, false));
        server.service("USER_GETQRINFO", P2pRoutes::qrInfo);
        server.service("SOLVALIX_GETUSERFRIENDS", P2pRoutes::socialFriends);
        server.service("WALLET_PAYTOMERCHANT", P2pRoutes::payMerchant);
    }

    // ---- helpers ----

    static String last10(String mdn) {
        String d = mdn == null ? "" : mdn.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    static State.User user(State state, String mdn) {
        String k = last10(mdn);
        if (k.isEmpty()) return null;
        for (State.User u : state.users.values()) if (k.equals(last10(u.mdn))) return u;
        return null;
    }

    static JsonObject data(WalletServer.Call c) {
        JsonObject r = c.request();
        return r.has("transaction_data") && r.get("transaction_data").isJsonObject() ? r.getAsJsonObject("transaction_data") : new JsonObject();
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String sender(WalletServer.Call c) {
        return str(c.request().has("user") ? c.request().getAsJsonObject("user") : null, "mdn");
    }

    static String pin(WalletServer.Call c) {
        JsonObject r = c.request();
        return str(r.has("password_info") ? r.getAsJsonObject("password_info") : null, "data");
    }

    /** The wallet PIN: the user's own PIN when one is set, else the 6-digit password chosen at sign-up. */
    static boolean pinMatches(State.User user, String pin) {
        String expected = user.pin != null ? user.pin : user.password;
        return expected != null && expected.equals(pin);
    }

    static String rupees(long paise) {
        return paise % 100 == 0 ? String.valueOf(paise / 100) : String.format("%d.%02d", paise / 100, paise % 100);
    }

    private static JsonObject done(String txnNo) {
        JsonObject info = new JsonObject();
        info.addProperty("transaction_no", txnNo);
        info.addProperty("time_stamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()));
        JsonObject sr = new JsonObject();
        sr.add("transaction_info", info);
        return Replies.service(sr);
    }

    private static String txn(State state) {
        return "TXN" + of(state).seq.incrementAndGet();
    }

    // ---- handlers ----

    /** Wallet to wallet: the PIN is checked, the sender's balance falls and the receiver's rises. */
    private static Object send(WalletServer.Call c) {
        State state = c.state;
        Data db = of(state);
        JsonObject d = data(c);
        State.User from = user(state, sender(c));
        if (from == null) return Replies.fail("1001", "Sender is not a wallet user");
        if (!pinMatches(from, pin(c))) return Replies.fail("1002", "Invalid PIN");
        String to = str(d, "recipient");
        if (last10(to).equals(last10(from.mdn))) return Replies.fail("1003", "You cannot send money to your own number");
        State.User payee = user(state, to);
        Merchant shop = payee == null ? db.merchants.get("91" + last10(to)) : null;
        if (payee == null && shop == null) return Replies.fail("1004", "The recipient has no wallet");
        long amount;
        try {
            amount = Long.parseLong(str(d, "amount"));
        } catch (NumberFormatException e) {
            return Replies.fail("1005", "Invalid amount");
        }
        synchronized (state) {
            if (amount <= 0) return Replies.fail("1005", "Invalid amount");
            if (amount > from.balance) return Replies.fail("1006", "Insufficient balance");
            from.balance -= amount;
            if (payee != null) payee.balance += amount;
            else shop.balance += amount;
        }
        String txn = txn(state);
        transfer(state, from, payee, amount, txn, payee != null ? "91" + last10(payee.mdn) : shop.mdn, payee != null ? "91" + last10(payee.mdn) : shop.name);
        return done(txn);
    }

    /** Records a transfer in the ledgers of the payer (a debit) and of the payee (a credit; a store keeps none). */
    private static void transfer(State state, State.User from, State.User to, long amount, String txn, String toMdn, String toName) {
        Map<String, Object> debit = WalletRoutes.record(state, from.mdn, "DR", amount, "Money sent", "To " + toName);
        debit.put("transaction_refnumber", txn);
        debit.put("recipient", toMdn);
        if (to != null) WalletRoutes.record(state, to.mdn, "CR", amount, "Money received", "From 91" + last10(from.mdn)).put("transaction_refnumber", txn);
    }

    /** Ask money: the request stands for the payer until paid or declined. */
    private static Object ask(WalletServer.Call c) {
        State state = c.state;
        Data db = of(state);
        JsonObject d = data(c);
        State.User from = user(state, sender(c));
        if (from == null) return Replies.fail("1001", "Requester is not a wallet user");
        String payer = str(d, "recipient");
        if (last10(payer).equals(last10(from.mdn))) return Replies.fail("1003", "You cannot ask money from your own number");
        if (user(state, payer) == null) return Replies.fail("1004", "The recipient has no wallet");
        MoneyRequest r = new MoneyRequest();
        try {
            r.amount = Long.parseLong(str(d, "amount"));
        } catch (NumberFormatException e) {
            return Replies.fail("1005", "Invalid amount");
        }
        r.code = "MR" + db.seq.incrementAndGet();
        r.requester = "91" + last10(from.mdn);
        r.payer = "91" + last10(payer);
        r.message = str(d, "message");
        synchronized (db.requests) {
            db.requests.add(r);
        }
        return done(r.code);
    }

    /** The requests still waiting for the caller to pay or decline. */
    private static Object notifications(WalletServer.Call c) {
        State state = c.state;
        Data db = of(state);
        String me = last10(sender(c));
        JsonArray list = new JsonArray();
        synchronized (db.requests) {
            for (MoneyRequest r : db.requests) {
                if (!last10(r.payer).equals(me) || !"pending".equals(r.status)) continue;
                JsonObject t = new JsonObject();
                t.addProperty("code", r.code);
                t.addProperty("sender", r.requester);
                t.addProperty("amount", rupees(r.amount));
                t.addProperty("status", r.status);
                t.addProperty("message", r.message);
                list.add(t);
            }
        }
        JsonObject td = new JsonObject();
        td.add("transactions", list);
        JsonObject sr = new JsonObject();
        sr.add("transaction_data", td);
        return Replies.service(sr);
    }

    /** One request by its code (a request link): who asks whom, how much and why. */
    private static Object detail(WalletServer.Call c) {
        MoneyRequest r = of(c.state).request(str(data(c), "code"));
        if (r == null) return Replies.fail("1010", "No such money request");
        JsonObject t = new JsonObject();
        t.addProperty("code", r.code);
        t.addProperty("sender", r.requester);
        t.addProperty("recipient", r.payer);
        t.addProperty("amount", rupees(r.amount));
        t.addProperty("status", r.status);
        t.addProperty("message", r.message);
        JsonArray list = new JsonArray();
        list.add(t);
        JsonObject sr = new JsonObject();
        sr.add("transaction_data", list);
        return Replies.service(sr);
    }

    /** Approve (pay the requester) or decline a pending request addressed to the caller. */
    private static Object process(WalletServer.Call c, boolean approve) {
        State state = c.state;
        Data db = of(state);
        MoneyRequest r = db.request(str(data(c), "code"));
        if (r == null || !last10(r.payer).equals(last10(sender(c)))) return Replies.fail("1010", "No such money request");
        synchronized (state) {
            if (!"pending".equals(r.status)) return Replies.fail("1011", "This request is already " + r.status);
            if (approve) {
                State.User payer = user(state, r.payer), requester = user(state, r.requester);
                if (payer == null || requester == null) return Replies.fail("1004", "The wallet does not exist");
                if (r.amount > payer.balance) return Replies.fail("1006", "Insufficient balance");
                payer.balance -= r.amount;
                requester.balance += r.amount;
                r.status = "paid";
            } else {
                r.status = "rejected";
            }
        }
        String txn = txn(state);
        if (approve) transfer(state, user(state, r.payer), user(state, r.requester), r.amount, txn, r.requester, r.requester);
        return done(txn);
    }

    /** Friends on the social network the request names (fb or twitter), from the shipped stubs/server/data/social.json. */
    private static Object socialFriends(WalletServer.Call c) {
        JsonObject r = c.request();
        String channel = r.has("solvalix") ? str(r.getAsJsonObject("solvalix"), "channel") : "";
        JsonArray details = new JsonArray();
        try {
            JsonObject networks = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(java.nio.file.Path.of(
                    System.getProperty("stubs.social", "stubs/server/data/social.json")))).getAsJsonObject();
            if (networks.has(channel)) {
                for (com.google.gson.JsonElement e : networks.getAsJsonArray(channel)) {
                    JsonObject friend = e.getAsJsonObject(), profile = new JsonObject(), socials = new JsonObject(), d = new JsonObject();
                    profile.addProperty("name", str(friend, "name"));
                    profile.addProperty("photo", str(friend, "photo"));
                    socials.addProperty(channel, str(friend, "id"));
                    d.add("profile", profile);
                    d.add("socials", socials);
                    details.add(d);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("social data", e);
        }
        JsonObject reply = Replies.service(null);
        reply.getAsJsonObject("service_response").getAsJsonObject("response_info").add("details", details);
        return reply;
    }

    /** Resolves a merchant by QR id or by mobile number; a user's own number resolves as P2P. */
    private static Object qrInfo(WalletServer.Call c) {
        State state = c.state;
        Data db = of(state);
        JsonObject r = c.request();
        JsonObject in = r.has("info") ? r.getAsJsonObject("info") : new JsonObject();
        String qr = str(in, "qr_id"), mdn = str(in, "merchant_mdn");
        Merchant m = null;
        for (Merchant x : db.merchants.values()) {
            if ((!qr.isEmpty() && qr.equals(x.qrId)) || (qr.isEmpty() && !mdn.isEmpty() && last10(mdn).equals(last10(x.mdn)))) m = x;
        }
        JsonObject info = new JsonObject();
        if (m != null) {
            info.addProperty("mdn", m.mdn);
            info.addProperty("name", m.name);
            info.addProperty("type", "P2M");
            info.addProperty("partner_name", m.partner);
            info.addProperty("notification_no", m.notificationNo);
        } else if (qr.isEmpty() && user(state, mdn) != null) {
            State.User u = user(state, mdn);
            info.addProperty("mdn", "91" + last10(u.mdn));
            info.addProperty("name", ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim());
            info.addProperty("type", "P2P");
        } else {
            return Replies.fail("1020", "No merchant found for this code");
        }
        info.addProperty("amount", "");
        JsonObject sr = new JsonObject();
        sr.add("info", info);
        return Replies.service(sr);
    }

    /** Pays a merchant from the caller's wallet (amount in paise, PIN checked). */
    private static Object payMerchant(WalletServer.Call c) {
        State state = c.state;
        Data db = of(state);
        JsonObject d = data(c);
        State.User from = user(state, sender(c));
        if (from == null) return Replies.fail("1001", "Payer is not a wallet user");
        if (!pinMatches(from, pin(c))) return Replies.fail("1002", "Invalid PIN");
        Merchant m = db.merchants.get("91" + last10(str(d, "merchant_mdn")));
        if (m == null) return Replies.fail("1020", "No merchant found for this code");
        long amount;
        try {
            amount = Long.parseLong(str(d, "amount"));
        } catch (NumberFormatException e) {
            return Replies.fail("1005", "Invalid amount");
        }
        synchronized (state) {
            if (amount <= 0) return Replies.fail("1005", "Invalid amount");
            if (amount > from.balance) return Replies.fail("1006", "Insufficient balance");
            from.balance -= amount;
            m.balance += amount;
        }
        String txn = txn(state);
        transfer(state, from, null, amount, txn, m.mdn, m.name);
        return done(txn);
    }
}
