/*
 * Stand-in of the chat assistant's service (Session/createSession, getResponse, getAck, the user
 * registration) and of its message channel (a plain queue per user read at channel/subscribe), under
 * /niki on the wallet stand-in: the app's setting niki_service_url points the chat's built-in
 * address here. Each message gets a reply built from it; a recharge request ("recharge 98xxxxxxxx
 * with 100") becomes the order summary that the chat hands to the app, and the app's order status
 * is answered in the chat.
 */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NikiRoutes implements WalletServer.Routes {
    static final String MOBILE = "8f07253d28fa14f63531a3b82f1efbcd";
    static final String DTH = "f87834a66dd0078af46d43bf0184236f";

    /** One server's chat state: users by unique key, sessions to users, channels, lines and acks. */
    public static final class Data {
        public final Map<String, String> users = new ConcurrentHashMap<>();
        public final Map<String, String> sessions = new ConcurrentHashMap<>();
        public final Map<String, LinkedBlockingQueue<JsonObject>> channels = new ConcurrentHashMap<>();
        /** What the users sent, in order: "sessionId: message". */
        public final List<String> received = Collections.synchronizedList(new ArrayList<>());
        public final List<String> acks = Collections.synchronizedList(new ArrayList<>());
        /** Order statuses the app sent back, as JSON text. */
        public final List<String> orderStatuses = Collections.synchronizedList(new ArrayList<>());
        final AtomicInteger seq = new AtomicInteger(100);

        LinkedBlockingQueue<JsonObject> channel(String user) {
            return channels.computeIfAbsent(user, u -> new LinkedBlockingQueue<>());
        }
    }

    private static final Map<State, Data> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Data of(State state) {
        synchronized (DATA) {
            return DATA.computeIfAbsent(state, s -> new Data());
        }
    }

    @Override
    public void register(WalletServer server) {
        server.path("/niki/User/register", NikiRoutes::register);
        server.path("/niki/Session/createSession", NikiRoutes::createSession);
        server.path("/niki/Session/getResponse", NikiRoutes::getResponse);
        server.path("/niki/Session/getAck", c -> {
            of(c.state).acks.add(form(c).getOrDefault("msgId", ""));
            return "OK";
        });
        server.path("/niki/channel/subscribe", NikiRoutes::subscribe);
        server.path("/niki/help", c -> "<html><body>Say what you want to pay, e.g. recharge 98xxxxxxxx with 100.</body></html>");
    }

    static Map<String, String> form(WalletServer.Call c) {
        Map<String, String> m = new LinkedHashMap<>();
        if (c.rawBody == null || c.rawBody.isEmpty()) return m;
        for (String pair : c.rawBody.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static Object register(WalletServer.Call c) {
        Data d = of(c.state);
        String key = form(c).get("UniqueKey");
        JsonObject reply = new JsonObject();
        if (key == null || key.isEmpty() || "null".equals(key)) {
            reply.addProperty("error", "A unique key is needed");
            return reply;
        }
        reply.addProperty("userId", d.users.computeIfAbsent(key, k -> "U" + d.seq.incrementAndGet()));
        JsonObject suggestions = new JsonObject();
        suggestions.add(MOBILE, lines("Recharge my mobile", "Show mobile plans"));
        suggestions.add(DTH, lines("Recharge my DTH"));
        reply.add("suggestions", suggestions);
        return reply;
    }

    private static JsonArray lines(String... texts) {
        JsonArray a = new JsonArray();
        for (String t : texts) a.add(t);
        return a;
    }

    /** The reply body is the new session's id. */
    private static Object createSession(WalletServer.Call c) {
        Data d = of(c.state);
        String user = form(c).get("UserId");
        if (user == null || !d.users.containsValue(user)) return "";
        String session = "S" + d.seq.incrementAndGet();
        d.sessions.put(session, user);
        return session;
    }

    private static Object subscribe(WalletServer.Call c) throws InterruptedException {
        LinkedBlockingQueue<JsonObject> q = of(c.state).channel(form(c).getOrDefault("channel", ""));
        JsonArray out = new JsonArray();
        JsonObject first = q.poll(1, TimeUnit.SECONDS);
        if (first != null) {
            out.add(first);
            for (JsonObject o; (o = q.poll()) != null; ) out.add(o);
        }
        return out;
    }

    private static final Pattern RECHARGE = Pattern.compile("(?i)recharge\\s+(?:my\\s+)?(postpaid\\s+)?(?:mobile\\s+)?(\\d{10})\\s+(?:with|for)\\s+(?:rs\\.?\\s*)?(\\d+)");

    private static Object getResponse(WalletServer.Call c) {
        Data d = of(c.state);
        Map<String, String> f = form(c);
        String session = f.getOrDefault("sessionId", "");
        String user = d.sessions.get(session);
        if (user == null) return "{\"status\":\"unknown session\"}";
        String message = f.getOrDefault("message", "");
        d.received.add(session + ": " + message);
        LinkedBlockingQueue<JsonObject> channel = d.channel(user);
        if (f.containsKey("orderStatus")) {
            JsonObject status = JsonParser.parseString(f.get("orderStatus")).getAsJsonObject();
            d.orderStatuses.add(status.toString());
            String text = status.has("message") ? status.get("message").getAsString() : "Your order status: " + status;
            channel.add(line(d, session, text, null));
            channel.add(kind("cancelDomain"));
            return "{\"status\":\"ok\"}";
        }
        Matcher m = RECHARGE.matcher(message);
        if (message.trim().equalsIgnoreCase("cancel")) {
            channel.add(kind("cancelDomain"));
            channel.add(line(d, session, "Okay, I have cancelled that.", null));
        } else if (m.find()) {
            String number = m.group(2), rupees = m.group(3);
            JsonObject domain = kind("domain");
            domain.addProperty("domain", MOBILE);
            channel.add(domain);
            channel.add(line(d, session, "Recharging <b>" + number + "</b> with Rs. " + rupees + ".", null));
            JsonObject tx = new JsonObject();
            tx.addProperty("vas_type", "MOBILE");
            tx.addProperty("service", m.group(1) == null ? "ETOP" : "POSTPAID");
            tx.addProperty("operator", LinkRoutes.operator(number));
            tx.addProperty("amount", (Long.parseLong(rupees) * 100) + ".0");
            JsonObject entity = new JsonObject();
            entity.addProperty("type", "mobile");
            entity.addProperty("value", number);
            JsonArray entities = new JsonArray();
            entities.add(entity);
            JsonObject summary = new JsonObject();
            summary.add("transaction_data", tx);
            summary.add("service_entities", entities);
            summary.addProperty("partner_request_id", "NIKI" + d.seq.incrementAndGet());
            JsonObject order = kind("orderSummary");
            order.add("summary", summary);
            channel.add(order);
        } else if (message.toLowerCase().contains("help")) {
            channel.add(line(d, session, "Here is how I work: <a href=\"http://" + c.header("Host") + "/niki/help\">help</a>.", null));
        } else {
            channel.add(line(d, session, "You said \"" + message + "\". I can recharge a mobile: say \"recharge 98xxxxxxxx with 100\".",
                    lines("Recharge my mobile", "Recharge my DTH")));
        }
        return "{\"status\":\"ok\"}";
    }

    private static JsonObject kind(String kind) {
        JsonObject o = new JsonObject();
        o.addProperty("kind", kind);
        return o;
    }

    private static JsonObject line(Data d, String session, String text, JsonArray buttons) {
        JsonObject o = kind("message");
        String id = "M" + d.seq.incrementAndGet();
        o.addProperty("messageId", id);
        o.addProperty("message", text);
        o.addProperty("type", 0);
        o.addProperty("sessionId", session);
        o.addProperty("timeStamp", System.currentTimeMillis());
        if (buttons != null) {
            JsonArray recs = new JsonArray();
            for (int i = 0; i < buttons.size(); i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", id + "-" + i);
                r.addProperty("title", buttons.get(i).getAsString());
                recs.add(r);
            }
            o.add("recommendations", recs);
        }
        return o;
    }
}
