/*
 * Stand-in for the wallet backend (not the real service): one loopback HTTP server on the JDK's
 * com.sun.net.httpserver, state in memory. Routes are matched on the end of the request path
 * (the app builds URLs from the config reply, which points every group at this server), and the
 * "_service" dispatcher by the name in the body. Every answer is HTTP 200 with the codes in the body.
 * Each area of the app adds its routes in its own Routes class, listed in ROUTES.
 */
package com.tornetro.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class WalletServer {
    /** One class per area; each registers its paths and _service names. */
    static final List<Routes> ROUTES = List.of(
            new ConfigRoutes(),
            new BillsRoutes(),
            new WalletRoutes(),
            new P2pRoutes(),
            new VvcRoutes(),
            new LoginRoutes(),
            new DashRoutes(),
            new MerchRoutes(),
            new GiftRoutes(),
            new GiftLegacyRoutes(),
            new AddMoneyRoutes(),
            new TravelRoutes(),
            new PaybackRoutes(),
            new PushRoutes(),
            new BankRoutes(),
            new SocialRoutes(),
            new NikiRoutes(),
            new CheckoutRoutes(),
            new BillsLegacyRoutes(),
            new LinkRoutes(),
            new SendNewRoutes(),
            new LegacyMiscRoutes()
    );

    /** The keys of the stand-in libnative-lib.so that the app signs with (stubs/native-lib/keys.properties). */
    public static final Properties KEYS = keys();

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    public interface Routes {
        void register(WalletServer server);
    }

    /** One request as the handlers see it. */
    public static final class Call {
        public final String method, path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final String rawBody;
        public final JsonObject body;
        public final State state;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, String rawBody, State state) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.rawBody = rawBody;
            JsonObject parsed = null;
            try {
                JsonElement e = JsonParser.parseString(rawBody);
                if (e.isJsonObject()) parsed = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // form bodies, multipart and empty bodies have no JSON
            }
            this.body = parsed;
            this.state = state;
        }

        public String header(String name) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey().equalsIgnoreCase(name)) return h.getValue();
            }
            return null;
        }

        /** The "request" (shape A) or "service_request" (shape B, also inside A) object of the body, or an empty one. */
        public JsonObject request() {
            JsonObject b = body == null ? new JsonObject() : body;
            if (b.has("request") && b.get("request").isJsonObject()) b = b.getAsJsonObject("request");
            if (b.has("service_request") && b.get("service_request").isJsonObject()) b = b.getAsJsonObject("service_request");
            return b;
        }

        /** The last path segment (e.g. the mobile number of ".../full/919812345678"). */
        public String lastSegment() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    public final State state = new State();
    private final Map<String, Handler> paths = new LinkedHashMap<>();
    private final Map<String, Handler> services = new LinkedHashMap<>();
    private final Map<String, Handler> integrators = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;

    public WalletServer() {
        for (Routes r : ROUTES) r.register(this);
    }

    /** A handler for every path that ends with this suffix, or has it followed by "/..." (the longest suffix wins). */
    public void path(String suffix, Handler h) {
        paths.put(suffix, h);
    }

    /** The handler registered for a path suffix so far, or null. */
    public Handler pathHandler(String suffix) {
        return paths.get(suffix);
    }

    /** A handler for a "_service" name of the dispatcher body. */
    public void service(String name, Handler h) {
        services.put(name, h);
    }

    /** The handler registered for a "_service" name so far, or null. */
    public Handler serviceHandler(String name) {
        return services.get(name);
    }

    /** A handler for an INTEGRATOR_INDEX partner, by integrator_info.merchant_name. */
    public void integrator(String merchant, Handler h) {
        integrators.put(merchant, h);
        services.putIfAbsent("INTEGRATOR_INDEX", call -> {
            JsonObject info = call.request().getAsJsonObject("integrator_info");
            Handler partner = info == null || !info.has("merchant_name") ? null : integrators.get(info.get("merchant_name").getAsString());
            return partner == null ? Replies.integrator("9999", "Unknown partner", null) : partner.handle(call);
        });
    }

    public WalletServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address that the config reply hands out as the base of every URL group. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private void exchange(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (raw.startsWith("data=")) raw = URLDecoder.decode(raw.substring(5), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
            Call call = new Call(ex.getRequestMethod(), path, query, headers, raw, state);
            Object reply = dispatch(call);
            out = reply instanceof byte[] ? (byte[]) reply : (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
            // images (the home's tiles) go out as PNG
            if (reply instanceof byte[]) type = "image/png";
            // the web pages (payment pages and their returns) go to a browser
            if (reply instanceof String && ((String) reply).startsWith("<html")) type = "text/html; charset=utf-8";
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = Replies.fail("9999", "Stand-in error: " + e);
            out = gson.toJson(err).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    Object dispatch(Call call) throws Exception {
        String clientId = call.header("client_id");
        if (clientId != null && !clientId.equals(KEYS.getProperty("client_id"))) return Replies.fail("9001", "Unknown client");
        String name = serviceName(call.body);
        if (name != null && services.containsKey(name)) return services.get(name).handle(call);
        Handler best = null;
        int bestLen = -1;
        for (Map.Entry<String, Handler> e : paths.entrySet()) {
            String s = e.getKey();
            if ((call.path.endsWith(s) || call.path.contains(s + "/")) && s.length() > bestLen) {
                best = e.getValue();
                bestLen = s.length();
            }
        }
        if (best != null) return best.handle(call);
        if (name != null) return Replies.fail("9999", "Unknown service " + name);
        return Replies.fail("9999", "Unknown path " + call.path);
    }

    private static String serviceName(JsonObject body) {
        if (body == null) return null;
        JsonObject b = body.has("request") && body.get("request").isJsonObject() ? body.getAsJsonObject("request") : body;
        return b.has("_service") ? b.get("_service").getAsString() : null;
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null) return m;
        for (String p : q.split("&")) {
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8);
            m.put(k, i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        WalletServer s = new WalletServer().start(port);
        System.out.println("wallet stand-in listening on " + s.base());
    }

    private static Properties keys() {
        Properties p = new Properties();
        try (java.io.Reader r = java.nio.file.Files.newBufferedReader(java.nio.file.Path.of(
                System.getProperty("stubs.keys", "stubs/native-lib/keys.properties")))) {
            p.load(r);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in keys", e);
        }
        return p;
    }

    static List<String> names(Map<String, ?> m) {
        return new ArrayList<>(m.keySet());
    }
}
