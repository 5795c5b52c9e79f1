/* Part of the wallet backend stand-in: the reply envelopes of the app's response formats. */
package com.tornetro.stubserver;

import com.google.gson.JsonObject;

public final class Replies {
    private Replies() {}

    /** NEW_APIS / LENDING_APIS / WALLET_SERVICE: top-level codes, the payload under "response". */
    public static JsonObject ok(Object payload) {
        JsonObject o = new JsonObject();
        o.addProperty("response_code", "0");
        o.addProperty("response_description", "Success");
        o.addProperty("response_message", "Success");
        if (payload != null) o.add("response", State.GSON.toJsonTree(payload));
        return o;
    }

    /** A business failure in every envelope the app reads, so that any format sees it. */
    public static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("response_code", code);
        o.addProperty("response_description", message);
        o.addProperty("response_message", message);
        JsonObject sr = new JsonObject();
        sr.add("response_info", info(code, message));
        o.add("service_response", sr);
        return o;
    }

    /** OLD_APIS ("_service" dispatcher): service_response with response_info and the given fields. */
    public static JsonObject service(JsonObject serviceResponse) {
        JsonObject sr = serviceResponse == null ? new JsonObject() : serviceResponse;
        sr.add("response_info", info("0", "Success"));
        JsonObject o = new JsonObject();
        o.addProperty("response_code", "0");
        o.addProperty("response_description", "Success");
        o.add("service_response", sr);
        return o;
    }

    public static JsonObject info(String code, String message) {
        JsonObject i = new JsonObject();
        i.addProperty("host_code", code);
        i.addProperty("response_code", code);
        i.addProperty("host_description", message);
        i.addProperty("response_description", message);
        i.addProperty("system_description", message);
        return i;
    }

    private static final java.util.concurrent.atomic.AtomicLong TRANSACTIONS = new java.util.concurrent.atomic.AtomicLong(System.currentTimeMillis() % 1_000_000);

    /**
     * INTEGRATOR: the partner's answer under "Wallet", with its data under "DataCollection". The
     * transaction number has 8 digits (the legacy card screens use it as the card's PIN).
     */
    public static JsonObject integrator(String code, String message, JsonObject data) {
        JsonObject w = new JsonObject();
        w.addProperty("ResponseCode", code);
        w.addProperty("ResponseMessage", message);
        w.addProperty("TransactionNo", String.format("%08d", TRANSACTIONS.incrementAndGet() % 100_000_000));
        if (data != null) w.add("DataCollection", data);
        JsonObject o = new JsonObject();
        o.add("Wallet", w);
        return o;
    }
}
