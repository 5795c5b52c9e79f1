/* Part of the wallet backend stand-in: the virtual Visa card partner (VirtualE) and SMSEmail. */
package com.tornetro.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * INTEGRATOR_INDEX partners of the virtual card screens: VirtualE (GetNetOneUID, InsertNetOneUID,
 * payment: the wallet pays into the card account held by the {@link VccServer}) and SMSEmail
 * (SendSMS, SendEmail: the card goes to the outbox). The card server runs beside the wallet
 * stand-in on {@link #VCC_PORT} (the app's setting R.integer.vcc_server_port), or on a free port
 * when that one is taken (then the host sets the app's preference "vcc_server_port" to it).
 */
public final class VvcRoutes implements WalletServer.Routes {
    public static final int VCC_PORT = 17003;
    private static VccServer vcc;

    /** The NetOne UID stored for each mobile number (10 digits), per wallet stand-in. */
    private static final Map<State, Map<String, String>> UIDS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    public static Map<String, String> uids(State state) {
        synchronized (UIDS) {
            return UIDS.computeIfAbsent(state, s -> new ConcurrentHashMap<>());
        }
    }

    /** The card server, started on first use. */
    public static synchronized VccServer vcc() {
        if (vcc == null) {
            try {
                vcc = new VccServer().start(VCC_PORT);
            } catch (IOException taken) {
                try {
                    vcc = new VccServer().start(0);
                } catch (IOException e) {
                    throw new IllegalStateException("VCC stand-in", e);
                }
            }
        }
        return vcc;
    }

    @Override
    public void register(WalletServer server) {
        vcc();
        server.integrator("VirtualE", call -> virtualE(call));
        server.integrator("SMSEmail", call -> smsEmail(call));
    }

    private static String ten(String mdn) {
        return mdn == null || mdn.length() <= 10 ? mdn : mdn.substring(mdn.length() - 10);
    }

    private static JsonObject wallet(WalletServer.Call call) {
        JsonObject w = call.request().getAsJsonObject("Wallet");
        return w == null ? new JsonObject() : w;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static State.User walletUser(State state, String mdn) {
        for (State.User u : state.users.values()) {
            if (u.mdn != null && ten(u.mdn).equals(ten(mdn))) return u;
        }
        return null;
    }

    private Object virtualE(WalletServer.Call call) {
        JsonObject w = wallet(call);
        String mdn = ten(str(w, "MDN"));
        String type = str(call.request().getAsJsonObject("integrator_info"), "service_type");
        switch (type) {
            case "GetNetOneUID": {
                String uid = uids(call.state).get(mdn);
                if (uid == null) return Replies.integrator("32", "Not registered for the virtual card", null);
                JsonObject data = new JsonObject();
                data.addProperty("UID", uid);
                return Replies.integrator("0", "Success", data);
            }
            case "InsertNetOneUID": {
                String uid = str(w, "NetOneUID");
                if (uid.isEmpty()) uid = str(w.getAsJsonObject("VirtualVisaRequest"), "NetOneUID");
                if (uid.isEmpty()) return Replies.integrator("1", "No UID", null);
                uids(call.state).put(mdn, uid);
                return Replies.integrator("0", "Success", null);
            }
            case "payment": {
                long paise;
                try {
                    paise = Long.parseLong(str(w, "Amount"));
                } catch (NumberFormatException e) {
                    return Replies.integrator("1", "Invalid amount", null);
                }
                State.User user = walletUser(call.state, mdn);
                if (user == null) return Replies.integrator("1", "Unknown wallet", null);
                synchronized (call.state) {
                    if (paise <= 0 || user.balance < paise) return Replies.integrator("51", "Insufficient wallet balance", null);
                    user.balance -= paise;
                }
                vcc().fund(mdn, paise);
                return Replies.integrator("0", "Success", null);
            }
            default:
                return Replies.integrator("9999", "Unknown VirtualE service " + type, null);
        }
    }

    private Object smsEmail(WalletServer.Call call) {
        JsonObject w = wallet(call);
        JsonObject m = w.getAsJsonObject("SMSEmailRequest");
        String to = str(m, "Receipient");
        if (to.isEmpty()) return Replies.integrator("1", "No recipient", null);
        call.state.sendSms(to, str(m, "Sendername") + " sent you a virtual Visa card of Rs " + str(m, "Amount")
                + ": " + str(m, "VccCardNo") + ", expiry " + str(m, "VccExpireDate") + ", CVV " + str(m, "VccCvvCode"));
        return Replies.integrator("0", "Success", null);
    }
}
