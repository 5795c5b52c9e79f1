/* Part of the wallet backend stand-in: the PayU merchant web service that the PayU SDK posts to
 * (reached through PayuHost): the payment options with the user's stored cards, the banks' and
 * cards' up status, and deleting a stored card. The gateway page (AddMoneyRoutes) stores a card
 * paid with store_card=1 and pays by a stored card's token. */
package com.tornetro.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CheckoutRoutes implements WalletServer.Routes {
    /** The banks that the gateway takes net banking payments for: bank code -> name. */
    static final Map<String, String> NET_BANKS = Map.of(
            "AXIB", "Axis Bank", "HDFB", "HDFC Bank", "ICIB", "ICICI Bank", "SBIB", "State Bank of India");

    /** A stored card: its number and expiry stay here; the SDK is told the masked number. */
    public record Card(String token, String number, String month, String year) {}

    /** user credentials (key:customer id) -> card token -> card, in the order they were stored. */
    public static final Map<String, Map<String, Card>> CARDS = new ConcurrentHashMap<>();

    /** The issuers' debit card BINs that the gateway knows; other card BINs are credit cards. */
    static final java.util.Set<String> DEBIT_BINS = java.util.Set.of("400012", "508500", "607384", "652150");

    /** The mode of a card by its BIN ("dc" or "cc"); the mode given when there is no card BIN. */
    static String cardMode(String bin, String mode) {
        return bin.length() < 6 ? mode : DEBIT_BINS.contains(bin.substring(0, 6)) ? "dc" : "cc";
    }

    @Override
    public void register(WalletServer server) {
        server.path("merchant/postservice.php", this::postservice);
    }

    private Object postservice(WalletServer.Call c) {
        Map<String, String> f = AddMoneyRoutes.form(c.rawBody);
        String command = f.getOrDefault("command", ""), user = f.getOrDefault("var1", "");
        if (!AddMoneyRoutes.KEY.equals(f.get("key"))) return status(0, "Invalid key");
        switch (command) {
            case "vas_for_mobile_sdk": {
                JsonObject banks = new JsonObject();
                NET_BANKS.forEach((code, name) -> {
                    JsonObject b = new JsonObject();
                    b.addProperty("title", name);
                    // Every net banking bank is reported as up (up_status 1) at all times, whereas
                    // PayU reports each bank's actual availability.
                    b.addProperty("up_status", 1);
                    banks.add(code, b);
                });
                JsonObject o = new JsonObject();
                o.add("netBankingStatus", banks);
                // No issuing bank BIN is ever listed as down here, whereas PayU lists the BINs
                // whose issuers are currently down.
                o.add("issuingBankDownBins", new com.google.gson.JsonArray());
                return o;
            }
            case "payment_related_details_for_mobile_sdk":
            case "delete_user_card":
                if (!AddMoneyRoutes.sha512(AddMoneyRoutes.KEY + "|" + command + "|" + user + "|" + AddMoneyRoutes.SALT).equals(f.get("hash")))
                    return status(0, "Invalid Hash");
                break;
            default:
                return status(0, "Unknown command " + command);
        }
        Map<String, Card> cards = CARDS.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
        if (command.equals("delete_user_card")) {
            return cards.remove(f.getOrDefault("var2", "")) == null
                    ? status(0, "Card not found") : status(1, "Card deleted successfully");
        }
        JsonObject codes = new JsonObject();
        codes.add("creditcard", options(Map.of("CC", "Credit Card")));
        codes.add("debitcard", options(Map.of("VISA", "Visa Debit Card", "MAST", "Master Debit Card")));
        codes.add("netbanking", options(NET_BANKS));
        JsonObject upi = new JsonObject(), collect = option("UPI");
        collect.addProperty("show_form", "1");
        upi.add("UPI", collect);
        codes.add("upi", upi);
        JsonObject stored = new JsonObject();
        for (Card k : cards.values()) {
            JsonObject s = new JsonObject();
            String brand = brand(k.number);
            s.addProperty("name_on_card", "");
            s.addProperty("card_name", brand + " " + k.number.substring(k.number.length() - 4));
            s.addProperty("expiry_year", k.year);
            s.addProperty("expiry_month", k.month);
            // Every stored card is reported as a credit card that has not expired, whatever its
            // BIN or stored expiry. PayU reports each card's own type and whether it has expired.
            s.addProperty("card_type", "CC");
            s.addProperty("card_token", k.token);
            s.addProperty("is_expired", 0);
            s.addProperty("card_mode", "CC");
            s.addProperty("card_no", k.number.substring(0, 6) + "X".repeat(k.number.length() - 10) + k.number.substring(k.number.length() - 4));
            s.addProperty("card_brand", brand);
            s.addProperty("card_bin", k.number.substring(0, 6));
            s.addProperty("isDomestic", "Y");
            s.addProperty("issuingBank", brand);
            stored.add(k.token, s);
        }
        JsonObject userCards = new JsonObject();
        userCards.add("user_cards", stored);
        JsonObject o = new JsonObject();
        o.add("ibiboCodes", codes);
        o.add("userCards", userCards);
        o.addProperty("status", 1);
        return o;
    }

    /** Keeps a card that the gateway was asked to store for the user, once. */
    public static void store(String user, String number, String month, String year) {
        Map<String, Card> cards = CARDS.computeIfAbsent(user, u -> new ConcurrentHashMap<>());
        for (Card k : cards.values()) if (k.number.equals(number)) return;
        String token = AddMoneyRoutes.sha512(user + "|" + number).substring(0, 32);
        cards.put(token, new Card(token, number, month, year));
    }

    /** The user's stored card of a token, or null. */
    static Card card(String user, String token) {
        Map<String, Card> cards = user == null ? null : CARDS.get(user);
        return cards == null || token == null ? null : cards.get(token);
    }

    private static String brand(String number) {
        switch (number.charAt(0)) {
            case '4': return "VISA";
            case '5': return "MAST";
            case '3': return "AMEX";
            default: return "RUPAY";
        }
    }

    private static JsonObject options(Map<String, String> byCode) {
        JsonObject o = new JsonObject();
        byCode.forEach((code, title) -> o.add(code, option(title)));
        return o;
    }

    private static JsonObject option(String title) {
        JsonObject b = new JsonObject();
        b.addProperty("bank_id", "");
        b.addProperty("title", title);
        b.addProperty("pgId", "");
        return b;
    }

    private static JsonObject status(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }
}
