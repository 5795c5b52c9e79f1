/*
 * Part of the wallet backend stand-in: the social links of the older send, ask and gift-airtime
 * screens (SOLVALIX_*), and the media upload host that their photos, videos and audio go to. A link
 * is made by its sender (create, update, attachments, send) and read, claimed or declined by its
 * receiver; money moves between the users' wallets of State as in P2pRoutes. GETOPERATORINFO is
 * answered here when no other area does.
 */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class LinkRoutes implements WalletServer.Routes {
    /** Links last 14 days (the app shows the same expiry). */
    static final long LIFETIME = 14L * 24 * 60 * 60 * 1000;

    /** A link: its sender, kind, recipient, amount (paise), attachments and state. */
    public static final class Link {
        public String code, sender, type, recipient = "", recipientName = "", channel = "", status = "created";
        public long amount, created = System.currentTimeMillis();
        public String claimedBy, rechargedNumber, operator, region;
        public final List<JsonObject> metadata = new ArrayList<>();
    }

    /** What this area keeps for one server. */
    public static final class Data {
        public final Map<String, Link> links = new ConcurrentHashMap<>();
        /** key -> the uploaded file's bytes (as text); key -> policy of an upload address handed out */
        public final Map<String, String> files = new ConcurrentHashMap<>(), policies = new ConcurrentHashMap<>();
        /** mdn -> attachments recorded but not yet on a sent link */
        final Map<String, List<JsonObject>> pending = new ConcurrentHashMap<>();
        final AtomicInteger seq = new AtomicInteger(5000);
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Data of(State state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    @Override
    public void register(WalletServer server) {
        server.service("SOLVALIX_STATUSFORP2P", LinkRoutes::p2pStatus);
        server.service("SOLVALIX_CREATELINK", c -> create(c, server.base()));
        server.service("SOLVALIX_UPDATELINK", LinkRoutes::update);
        server.service("SOLVALIX_GETMETADATAUPLOADURL", c -> uploadUrl(c, server.base()));
        server.service("SOLVALIX_UPLOADCOMPLETEMETADATA", LinkRoutes::uploadComplete);
        server.service("SOLVALIX_SENDMONEY", c -> send(c, "SEND_MONEY", server.base()));
        server.service("SOLVALIX_ASKMONEY", c -> send(c, "ASK_MONEY", server.base()));
        server.service("SOLVALIX_SENDAIRTIME", c -> send(c, "SEND_AIRTIME", server.base()));
        server.service("SOLVALIX_ASKAIRTIME", c -> send(c, "ASK_AIRTIME", server.base()));
        server.service("SOLVALIX_GETLINKDETAIL", LinkRoutes::detail);
        server.service("SOLVALIX_GETMETADATADETAIL", LinkRoutes::metadataDetail);
        server.service("SOLVALIX_PROCESSLINK", LinkRoutes::process);
        server.service("SOLVALIX_REJECTLINK", LinkRoutes::reject);
        if (server.serviceHandler("GETOPERATORINFO") == null) server.service("GETOPERATORINFO", LinkRoutes::operatorInfo);
        server.path("/links/media", c -> {
            if ("POST".equals(c.method)) return upload(c);
            String file = of(c.state).files.get(c.lastSegment());
            return file == null ? Replies.fail("1404", "No such file") : file;
        });
    }

    // ---- helpers

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject();
    }

    static JsonObject solvalix(WalletServer.Call c) {
        return obj(c.request(), "solvalix");
    }

    static String rupees(long paise) {
        return P2pRoutes.rupees(paise);
    }

    static JsonObject reply(String name, JsonObject value) {
        JsonObject sr = new JsonObject();
        if (value != null) sr.add(name, value);
        return Replies.service(sr);
    }

    /** The caller's link by code, or null. */
    static Link link(WalletServer.Call c) {
        return of(c.state).links.get(P2pRoutes.str(solvalix(c), "link_code"));
    }

    public static String state(State state, Link l) {
        // an asked amount may be answered as a money request (P2pRoutes) as well
        P2pRoutes.MoneyRequest r = "ASK_MONEY".equals(l.type) ? P2pRoutes.of(state).request(l.code) : null;
        if (r != null && "sent".equals(l.status) && !"pending".equals(r.status)) l.status = "paid".equals(r.status) ? "claimed" : "rejected";
        if ("sent".equals(l.status) && System.currentTimeMillis() - l.created > LIFETIME) return "expired";
        return l.status;
    }

    static JsonObject done(State state) {
        JsonObject info = new JsonObject();
        info.addProperty("transaction_no", "TXN" + of(state).seq.incrementAndGet());
        JsonObject sr = new JsonObject();
        sr.add("transaction_info", info);
        return Replies.service(sr);
    }

    static String name(State.User u) {
        String n = ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
        return n.isEmpty() ? u.mdn : n;
    }

    // ---- the sender's side

    /** Whether the caller may send money to people, and the wallet's balance (paise). */
    static Object p2pStatus(WalletServer.Call c) {
        State.User u = P2pRoutes.user(c.state, P2pRoutes.sender(c));
        if (u == null) return Replies.fail("1001", "You are not a wallet user");
        JsonObject s = new JsonObject();
        s.addProperty("p2p_enabled", "1");
        s.addProperty("balance", u.balance);
        return reply("solvalix", s);
    }

    static Object create(WalletServer.Call c, String base) {
        State.User u = P2pRoutes.user(c.state, P2pRoutes.sender(c));
        if (u == null) return Replies.fail("1001", "You are not a wallet user");
        Link l = new Link();
        l.code = Long.toString(Math.abs(UUID.randomUUID().getMostSignificantBits()), 36).substring(0, 8).toUpperCase(Locale.US);
        l.sender = "91" + P2pRoutes.last10(u.mdn);
        l.type = P2pRoutes.str(solvalix(c), "type");
        of(c.state).links.put(l.code, l);
        of(c.state).pending.remove(l.sender);
        JsonObject s = new JsonObject();
        s.addProperty("link_code", l.code);
        s.addProperty("link", base + "/link/" + l.code);
        s.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(l.created)));
        return reply("solvalix", s);
    }

    static Object update(WalletServer.Call c) {
        Link l = link(c);
        if (l == null || !P2pRoutes.last10(l.sender).equals(P2pRoutes.last10(P2pRoutes.sender(c)))) return Replies.fail("1030", "No such link");
        if (!"created".equals(l.status)) return Replies.fail("1031", "This link is already sent");
        JsonObject s = solvalix(c);
        try {
            l.amount = Long.parseLong(P2pRoutes.str(s, "amount"));
        } catch (NumberFormatException e) {
            return Replies.fail("1005", "Invalid amount");
        }
        if (l.amount <= 0) return Replies.fail("1005", "Invalid amount");
        l.recipient = P2pRoutes.str(s, "recipient_id");
        l.recipientName = P2pRoutes.str(s, "recipient");
        l.channel = P2pRoutes.str(s, "social_channel");
        return reply("solvalix", null);
    }

    /** An upload address of this server (its own address, where it listens) and a one-time policy for the file's key. */
    static Object uploadUrl(WalletServer.Call c, String base) {
        if (P2pRoutes.user(c.state, P2pRoutes.sender(c)) == null) return Replies.fail("1001", "You are not a wallet user");
        String type = P2pRoutes.str(solvalix(c), "metadata_type");
        String key = type + "_" + of(c.state).seq.incrementAndGet();
        String policy = UUID.randomUUID().toString();
        of(c.state).policies.put(key, policy);
        JsonObject s = new JsonObject();
        s.addProperty("metadata_type", type);
        s.addProperty("upload_url", base + "/links/media");
        s.addProperty("key", key);
        JsonArray fields = new JsonArray();
        fields.add(field("key", key));
        fields.add(field("acl", "public-read"));
        fields.add(field("policy", policy));
        s.add("params", fields);
        return reply("solvalix", s);
    }

    static JsonObject field(String key, String value) {
        JsonObject f = new JsonObject();
        f.addProperty("key", key);
        f.addProperty("value", value);
        return f;
    }

    /** The multipart upload: the form's key and policy must be one handed out; the file is kept under the key. */
    static Object upload(WalletServer.Call c) {
        String body = c.rawBody;
        String key = part(body, "key"), policy = part(body, "policy");
        if (key == null || policy == null || !policy.equals(of(c.state).policies.get(key))) return Replies.fail("1403", "Upload refused");
        String file = part(body, "file");
        if (file == null) return Replies.fail("1400", "No file");
        of(c.state).policies.remove(key);
        of(c.state).files.put(key, file);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return o;
    }

    /** The content of a multipart/form-data part by its field name (text), or null. */
    static String part(String body, String name) {
        int at = body.indexOf("name=\"" + name + "\"");
        if (at < 0) return null;
        int start = body.indexOf("\r\n\r\n", at);
        if (start < 0) return null;
        int end = body.indexOf("\r\n--", start + 4);
        return end < 0 ? null : body.substring(start + 4, end);
    }

    /** An attachment is recorded for the caller's link: a message's text, or a file that was uploaded. */
    static Object uploadComplete(WalletServer.Call c) {
        String mdn = "91" + P2pRoutes.last10(P2pRoutes.sender(c));
        JsonObject m = obj(c.request(), "metadata");
        String type = P2pRoutes.str(m, "metadata_type");
        JsonObject item = new JsonObject();
        item.addProperty("metadata_type", type);
        if ("message".equals(type)) {
            item.addProperty("text", P2pRoutes.str(m, "text"));
        } else {
            String link = P2pRoutes.str(m, "link");
            if (!of(c.state).files.containsKey(link.substring(link.lastIndexOf('/') + 1))) return Replies.fail("1032", "The file was not uploaded");
            item.addProperty("link", link);
        }
        of(c.state).pending.computeIfAbsent(mdn, k -> Collections.synchronizedList(new ArrayList<>())).add(item);
        return reply("metadata", item);
    }

    /** The link goes out: a sent link holds the money (or airtime) from the sender's wallet until it is claimed. */
    static Object send(WalletServer.Call c, String type, String base) {
        State state = c.state;
        Link l = link(c);
        String mdn = P2pRoutes.sender(c);
        if (l == null || !P2pRoutes.last10(l.sender).equals(P2pRoutes.last10(mdn))) return Replies.fail("1030", "No such link");
        if (!"created".equals(l.status)) return Replies.fail("1031", "This link is already sent");
        if (l.amount <= 0) return Replies.fail("1005", "Invalid amount");
        State.User from = P2pRoutes.user(state, mdn);
        synchronized (state) {
            if (type.startsWith("SEND_")) {
                if (l.amount > from.balance) return Replies.fail("1006", "Insufficient balance");
                from.balance -= l.amount;
            }
            l.type = type;
            l.status = "sent";
            JsonObject s = solvalix(c);
            // an ask for airtime names the number to recharge, its operator and circle
            if (!P2pRoutes.str(s, "service_number").isEmpty()) {
                l.rechargedNumber = P2pRoutes.str(s, "service_number");
                l.operator = P2pRoutes.str(s, "operator");
                l.region = P2pRoutes.str(s, "region");
            }
            l.created = System.currentTimeMillis();
        }
        List<JsonObject> attached = of(state).pending.remove("91" + P2pRoutes.last10(mdn));
        if (attached != null) l.metadata.addAll(attached);
        if (l.recipient.startsWith("mobile_")) {
            String to = l.recipient.substring("mobile_".length());
            if ("ASK_MONEY".equals(type)) {
                // an asked amount stands as a money request for the wallet of that number
                P2pRoutes.MoneyRequest r = new P2pRoutes.MoneyRequest();
                r.code = l.code;
                r.requester = l.sender;
                r.payer = "91" + P2pRoutes.last10(to);
                r.amount = l.amount;
                r.message = message(l);
                synchronized (P2pRoutes.of(state).requests) {
                    P2pRoutes.of(state).requests.add(r);
                }
            }
            state.sendSms(to, name(from) + " sent you a link on Oxigen Wallet: " + base + "/link/" + l.code);
        }
        // the sender's order of the link (history, favourites)
        JsonObject reply = done(state);
        State.Order o = new State.Order();
        o.id = reply.getAsJsonObject("service_response").getAsJsonObject("transaction_info").get("transaction_no").getAsString();
        o.mdn = from.mdn;
        o.type = type.toLowerCase(Locale.US);
        o.status = "0";
        o.modes = "wallet";
        o.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        o.amount = l.amount;
        o.walletAmount = type.startsWith("SEND_") ? l.amount : 0;
        state.orders.put(o.id, o);
        return reply;
    }

    static String message(Link l) {
        for (JsonObject m : l.metadata) if ("message".equals(P2pRoutes.str(m, "metadata_type"))) return P2pRoutes.str(m, "text");
        return "";
    }

    // ---- the receiver's side

    static Object detail(WalletServer.Call c) {
        Link l = link(c);
        if (l == null || "created".equals(l.status)) return Replies.fail("1030", "No such link");
        State.User from = P2pRoutes.user(c.state, l.sender);
        String status = state(c.state, l);
        JsonObject link = new JsonObject();
        link.addProperty("code", l.code);
        link.addProperty("amount", rupees(l.amount));
        link.addProperty("metadata", l.metadata.isEmpty() ? "" : String.valueOf(l.metadata.size()));
        link.addProperty("message", message(l));
        JsonObject d = new JsonObject();
        d.addProperty("service_type", l.type);
        d.addProperty("status", status);
        d.addProperty("status_message", "sent".equals(status) ? "" : "This link is " + status);
        d.addProperty("sender", l.sender);
        d.addProperty("sender_name", from == null ? l.sender : name(from));
        d.addProperty("social_channel", l.channel);
        d.add("link", link);
        return reply("details", d);
    }

    static Object metadataDetail(WalletServer.Call c) {
        Link l = link(c);
        if (l == null || "created".equals(l.status)) return Replies.fail("1030", "No such link");
        JsonArray items = new JsonArray();
        for (JsonObject m : l.metadata) items.add(m);
        JsonObject sr = new JsonObject();
        sr.add("metadata", items);
        return Replies.service(sr);
    }

    /** Claim (money or airtime sent) or approve (money or airtime asked) a sent link; a link is answered once. */
    static Object process(WalletServer.Call c) {
        State state = c.state;
        Link l = link(c);
        String mdn = P2pRoutes.sender(c);
        State.User me = P2pRoutes.user(state, mdn);
        if (l == null || "created".equals(l.status)) return Replies.fail("1030", "No such link");
        if (me == null) return Replies.fail("1001", "You are not a wallet user");
        if (P2pRoutes.last10(l.sender).equals(P2pRoutes.last10(mdn))) return Replies.fail("1033", "You cannot answer your own link");
        if (l.recipient.startsWith("mobile_") && !P2pRoutes.last10(l.recipient).equals(P2pRoutes.last10(mdn)))
            return Replies.fail("1034", "This link is for another number");
        JsonObject s = solvalix(c);
        synchronized (state) {
            if (!"sent".equals(state(state, l))) return Replies.fail("1035", "This link is " + state(state, l));
            State.User sender = P2pRoutes.user(state, l.sender);
            switch (l.type) {
                case "SEND_MONEY":
                    me.balance += l.amount;
                    break;
                case "SEND_AIRTIME":
                    // the airtime that the sender paid for goes to the number the receiver names
                    if (P2pRoutes.last10(P2pRoutes.str(s, "service_number")).length() != 10) return Replies.fail("1036", "Invalid mobile number");
                    l.rechargedNumber = P2pRoutes.str(s, "service_number");
                    l.operator = P2pRoutes.str(s, "operator");
                    l.region = P2pRoutes.str(s, "region");
                    break;
                default:
                    // asked: the answering wallet pays; money goes to the asker's wallet, airtime to the asker's number
                    if (l.amount > me.balance) return Replies.fail("1006", "Insufficient balance");
                    me.balance -= l.amount;
                    if ("ASK_MONEY".equals(l.type) && sender != null) sender.balance += l.amount;
                    if ("ASK_AIRTIME".equals(l.type) && l.rechargedNumber == null) l.rechargedNumber = l.sender;
                    P2pRoutes.MoneyRequest r = P2pRoutes.of(state).request(l.code);
                    if (r != null) r.status = "paid";
            }
            l.status = "claimed";
            l.claimedBy = "91" + P2pRoutes.last10(mdn);
        }
        return done(state);
    }

    /** Decline a sent link: money or airtime that it held goes back to its sender. */
    static Object reject(WalletServer.Call c) {
        State state = c.state;
        Link l = link(c);
        String mdn = P2pRoutes.sender(c);
        if (l == null || "created".equals(l.status)) return Replies.fail("1030", "No such link");
        if (P2pRoutes.last10(l.sender).equals(P2pRoutes.last10(mdn))) return Replies.fail("1033", "You cannot answer your own link");
        synchronized (state) {
            if (!"sent".equals(state(state, l))) return Replies.fail("1035", "This link is " + state(state, l));
            State.User sender = P2pRoutes.user(state, l.sender);
            if (l.type.startsWith("SEND_") && sender != null) sender.balance += l.amount;
            l.status = "rejected";
            P2pRoutes.MoneyRequest r = P2pRoutes.of(state).request(l.code);
            if (r != null) r.status = "rejected";
        }
        return done(state);
    }

    // ---- operators (when no other area answers them)


    /** The operator of a ten-digit number (by its first four digits); the chat's orders name it too. */
    static String operator(String number) {
        String[] operators = {"Airtel", "Vodafone", "Jio", "BSNL"};
        return operators[Integer.parseInt(number.substring(0, 4)) % operators.length];
    }

    /** The operator and circle of a mobile number, by its first four digits. */
    static Object operatorInfo(WalletServer.Call c) {
        JsonObject d = obj(c.request(), "solvalix").size() > 0 ? obj(c.request(), "solvalix") : P2pRoutes.data(c);
        String number = P2pRoutes.last10(P2pRoutes.str(d, "service_number").isEmpty() ? P2pRoutes.str(d, "mdn") : P2pRoutes.str(d, "service_number"));
        if (number.length() != 10) return Replies.fail("1036", "Invalid mobile number");
        String[] circles = {"Delhi NCR", "Mumbai", "Karnataka", "Kerala"};
        JsonObject info = new JsonObject();
        info.addProperty("operator", operator(number));
        info.addProperty("region", circles[Integer.parseInt(number.substring(4, 6)) % circles.length]);
        return reply("operator_info", info);
    }
}
