/*
 * Part of the wallet backend stand-in: the push and analytics panel (Netcore Smartech) that the
 * app's in.netcore.smartechfcm.Registration posts to (form "data=<json>"). It keeps the devices
 * (guid -> token, identity, app id), profiles, and the events, deliveries, opens and replies it
 * was sent, in the order they came. A registration with an app id is answered as an active panel.
 */
package com.tornetro.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class PushRoutes implements WalletServer.Routes {
    /** What the panel holds for one server. */
    public static final class Panel {
        public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
        public final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
        /** Every post, as {"path": ..., "data": {...}}. */
        public final List<JsonObject> posts = Collections.synchronizedList(new ArrayList<>());
    }

    private static final Map<State, Panel> PANELS = new WeakHashMap<>();

    public static synchronized Panel panel(State state) {
        return PANELS.computeIfAbsent(state, s -> new Panel());
    }

    @Override
    public void register(WalletServer server) {
        for (String p : new String[]{"pn_register", "pn_deregister", "pn_login", "pn_logout", "pn_deliver",
                "pn_open", "pn_reply", "profilePush", "app_activity", "app_activity_ngn"})
            server.path("/" + p, c -> post(c, p));
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static Object post(WalletServer.Call c, String path) {
        JsonObject data = c.body == null ? new JsonObject() : c.body;
        Panel panel = panel(c.state);
        JsonObject entry = new JsonObject();
        entry.addProperty("path", path);
        entry.add("data", data);
        panel.posts.add(entry);
        String guid = str(data, "guid");
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        switch (path) {
            case "pn_register":
                if (guid.isEmpty() || str(data, "token").isEmpty()) return failure("guid and token are needed");
                panel.devices.put(guid, data);
                reply.addProperty("panelStatus", str(data, "appid").isEmpty() ? 0 : 1);
                break;
            case "pn_deregister":
                panel.devices.remove(guid);
                break;
            case "pn_login":
            case "pn_logout":
                JsonObject device = panel.devices.get(guid);
                if (device != null) device.addProperty("identity", path.equals("pn_login") ? str(data, "identity") : "");
                break;
            case "profilePush":
                if (!str(data, "identity").isEmpty() && data.has("profile"))
                    panel.profiles.put(str(data, "identity"), data.getAsJsonObject("profile"));
                break;
            default:
                break;
        }
        return reply;
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "fail");
        o.addProperty("message", message);
        return o;
    }
}
