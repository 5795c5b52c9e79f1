/* Part of the wallet backend stand-in: bus and hotel travel (cities, trips with seats and fares, hotels with rooms, shortlists, bookings). */
package com.tornetro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * The travel calls. Cities, hotels with their rooms (price a night, rupees) and bus trips with
 * their seats and fares are shipped data, stubs/server/data/travel.json; shortlists and bookings are
 * kept per user. A hotel room is held (provisional booking, the stay's price in paise) and then
 * paid by TRAVEL_BOOKING_PAYMENT from the wallet; a bus ticket is paid from the wallet through the
 * legacy travel payment address (the signed packet of the bus payment screen); a card or bank
 * payment (or the rest of a split one) goes through the payment page and the gateway. A confirmed hotel
 * booking may be cancelled: 90 % of what was paid goes back to the wallet.
 */
public final class TravelRoutes implements WalletServer.Routes {
    /** One booking; amounts in paise. */
    public static final class Booking {
        public String provId, bookingId, type, status, date, mdn, hotelCode, hotelName, cityName, checkIn, checkOut, roomType;
        public String travelName, source, destination, skey, journeyDate, seats;
        public long amount, paid;
    }

    private static final int PAGE_SIZE = 10;
    final JsonObject data = load();
    /** mdn -> shortlisted hotel codes */
    public final Map<String, Set<String>> shortlists = new ConcurrentHashMap<>();
    /** provisional booking id -> booking, in order */
    public final Map<String, Booking> bookings = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private int next = 1;

    /** The travel routes that every stand-in server shares (WalletServer.ROUTES). */
    public static TravelRoutes get() {
        for (WalletServer.Routes r : WalletServer.ROUTES)
            if (r instanceof TravelRoutes) return (TravelRoutes) r;
        throw new IllegalStateException("TravelRoutes is not in WalletServer.ROUTES");
    }

    @Override
    public void register(WalletServer server) {
        server.service("HOTEL_CITIES", c -> {
            JsonObject sr = new JsonObject();
            sr.add("cities", data.getAsJsonArray("hotel_cities"));
            return Replies.service(sr);
        });
        server.service("HOTEL_LIST", this::hotelList);
        server.service("HOTEL_DETAILS", this::hotelDetails);
        server.service("HOTEL_SHORTLIST", this::shortlist);
        server.service("HOTEL_GET_SHORTLISTED", this::shortlisted);
        server.service("HOTEL_PROVISIONAL_BOOKING", this::provisionalBooking);
        server.service("TRAVEL_BOOKING_PAYMENT", this::payHotel);
        server.service("TRAVEL_MY_BOOKINGS", this::myBookings);
        server.service("HOTEL_CANCEL_BOOKING", this::cancelHotel);
        // travel promo codes (sku ETOP*REDBUS / ETOP*HOTEL); any other sku goes to the handler before
        WalletServer.Handler otherPromo = server.serviceHandler("OXIEXTEND_PROMOCODE");
        server.service("OXIEXTEND_PROMOCODE", c -> {
            String sku = str(c.request().getAsJsonObject("transaction_data"), "sku");
            return otherPromo == null || sku.contains("REDBUS") || sku.contains("HOTEL") ? promoCode(c) : otherPromo.handle(c);
        });
        server.integrator("bus", this::bus);
        server.path("legacy/travelpayment", this::payBus);
        WalletServer.Handler service = server.pathHandler("oxiface/service");
        server.path("oxiface/service", c -> c.rawBody.startsWith("MDN=") && c.rawBody.matches("(?s).*&Keyword=ETOP\\*(REDBUS|HOTEL)&.*")
                ? paymentPage(c) : service.handle(c));
        server.path("legacy/travelreturn", this::paymentReturn);
        server.path("legacy/success", this::ticket);
        server.path("legacy/failure", c -> "<html><body><h3>Payment failed</h3><p>" + c.query.getOrDefault("reason", "") + "</p></body></html>");
    }

    private static JsonObject hotelRequest(WalletServer.Call c) {
        JsonObject hotel = c.request().getAsJsonObject("hotel");
        return hotel == null ? new JsonObject() : hotel;
    }

    private String mdn(WalletServer.Call c) {
        return GiftRoutes.mdn(c);
    }

    /** The user's shortlisted hotel codes (none without a user). */
    private Set<String> shortlistOf(String mdn) {
        return mdn == null ? Set.of() : shortlists.getOrDefault(mdn, Set.of());
    }

    private static String str(JsonObject o, String field) {
        return GiftRoutes.str(o, field);
    }

    /** Nights between the check-in and check-out dates (yyyy-MM-dd), at least one. */
    static long nights(String checkIn, String checkOut) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            long n = TimeUnit.MILLISECONDS.toDays(day.parse(checkOut).getTime() - day.parse(checkIn).getTime());
            return Math.max(1, n);
        } catch (ParseException e) {
            return 1;
        }
    }

    private List<JsonObject> hotelsOf(String cityId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotels"))
            if (str(e.getAsJsonObject(), "city_id").equals(cityId))
                out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject hotel(String code) {
        for (JsonElement e : data.getAsJsonArray("hotels"))
            if (str(e.getAsJsonObject(), "code").equals(code))
                return e.getAsJsonObject();
        return null;
    }

    private String cityName(String cityId) {
        for (JsonElement e : data.getAsJsonArray("hotel_cities"))
            if (str(e.getAsJsonObject(), "id").equals(cityId))
                return str(e.getAsJsonObject(), "name");
        return cityId;
    }

    /** A hotel as the list shows it. */
    private JsonObject listed(JsonObject h, String mdn) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"code", "name", "location", "latitude", "longitude", "rating", "offer_text", "priority", "city_id"})
            o.addProperty(f, str(h, f));
        o.addProperty("city", cityName(str(h, "city_id")));
        o.addProperty("discounted_price", str(h, "price"));
        o.addProperty("actual_price", "" + Math.round(h.get("price").getAsLong() * 1.2));
        o.addProperty("partner_value", "P" + str(h, "code"));
        o.addProperty("total_rooms", "" + h.getAsJsonArray("rooms").size());
        o.add("facilities", h.get("facilities"));
        o.addProperty("shortlisted", shortlistOf(mdn).contains(str(h, "code")) ? "1" : "0");
        return o;
    }

    /** The city's hotels that pass the filter (price band, stars, areas), in the sort asked, a page at a time. */
    private Object hotelList(WalletServer.Call c) {
        JsonObject req = hotelRequest(c);
        String mdn = mdn(c);
        List<JsonObject> hotels = hotelsOf(str(req, "city"));
        JsonArray areas = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject h : hotels)
            if (!seen.contains(str(h, "location"))) {
                seen.add(str(h, "location"));
                JsonObject a = new JsonObject();
                a.addProperty("area", str(h, "location"));
                a.addProperty("area_code", str(h, "location").toUpperCase(Locale.ENGLISH));
                areas.add(a);
            }
        JsonObject filter = req.getAsJsonObject("filter");
        if (filter != null) {
            JsonObject price = filter.getAsJsonObject("price");
            hotels.removeIf(h -> {
                long p = h.get("price").getAsLong();
                if (price != null && price.has("min") && p < price.get("min").getAsLong()) return true;
                if (price != null && price.has("max") && p > price.get("max").getAsLong()) return true;
                JsonArray stars = filter.getAsJsonArray("stars");
                if (stars != null && stars.size() > 0 && !stars.contains(h.get("stars"))) return true;
                JsonArray locations = filter.getAsJsonArray("locations");
                return locations != null && locations.size() > 0 && !locations.contains(h.get("location"));
            });
        }
        Comparator<JsonObject> byPrice = Comparator.comparingLong(h -> h.get("price").getAsLong());
        switch (str(req, "sort_by")) {
            case "pricedown": hotels.sort(byPrice.reversed()); break;
            case "stars": hotels.sort(Comparator.comparingInt((JsonObject h) -> h.get("stars").getAsInt()).reversed()); break;
            case "ratings": hotels.sort(Comparator.comparingDouble((JsonObject h) -> h.get("rating").getAsDouble()).reversed()); break;
            case "popularity": hotels.sort(Comparator.comparing((JsonObject h) -> str(h, "priority"))); break;
            default: hotels.sort(byPrice);
        }
        if (hotels.isEmpty()) return Replies.fail("3010", "No hotels found");
        int page = str(req, "page_no").isEmpty() ? 0 : Integer.parseInt(str(req, "page_no"));
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(hotels.size(), (page + 1) * PAGE_SIZE); i++)
            list.add(listed(hotels.get(i), mdn));
        JsonObject meta = new JsonObject();
        meta.add("location", areas);
        JsonObject hotel = new JsonObject();
        hotel.add("hotel_list", list);
        hotel.addProperty("total_pages", "" + ((hotels.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        hotel.addProperty("shortlisted_count", "" + shortlistOf(mdn).size());
        hotel.add("meta_data", meta);
        JsonObject sr = new JsonObject();
        sr.add("hotel", hotel);
        return Replies.service(sr);
    }

    /** The hotel with its rooms, each priced for the stay asked: a night's price × nights × rooms. */
    private Object hotelDetails(WalletServer.Call c) {
        JsonObject req = hotelRequest(c);
        JsonObject h = hotel(str(req, "code"));
        if (h == null) return Replies.fail("3011", "Hotel not found");
        long nights = nights(str(req, "checkin_date"), str(req, "checkout_date"));
        int rooms = req.has("rooms") ? Math.max(1, req.getAsJsonArray("rooms").size()) : 1;
        JsonObject out = new JsonObject();
        for (String f : new String[]{"code", "name", "location", "address", "rating", "description"})
            out.addProperty(f, str(h, f));
        out.addProperty("partner_value", "P" + str(h, "code"));
        out.add("facilities", h.get("facilities"));
        JsonArray roomData = new JsonArray();
        for (JsonElement e : h.getAsJsonArray("rooms")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("price", "" + r.get("price").getAsLong() * nights * rooms);
            roomData.add(r);
        }
        out.add("room_data", roomData);
        JsonObject sr = new JsonObject();
        sr.add("hotel", out);
        return Replies.service(sr);
    }

    private Object shortlist(WalletServer.Call c) {
        JsonObject req = hotelRequest(c);
        String mdn = mdn(c);
        if (mdn == null) return Replies.fail("401", "Please login again");
        if (hotel(str(req, "code")) == null) return Replies.fail("3011", "Hotel not found");
        Set<String> codes = shortlists.computeIfAbsent(mdn, k -> ConcurrentHashMap.newKeySet());
        if (str(req, "is_shortlisted").equals("1")) codes.add(str(req, "code"));
        else codes.remove(str(req, "code"));
        return Replies.service(new JsonObject());
    }

    private Object shortlisted(WalletServer.Call c) {
        String mdn = mdn(c);
        String city = str(hotelRequest(c), "city");
        JsonArray list = new JsonArray();
        for (JsonObject h : hotelsOf(city))
            if (shortlistOf(mdn).contains(str(h, "code")))
                list.add(listed(h, mdn));
        JsonObject hotel = new JsonObject();
        hotel.add("hotel_list", list);
        JsonObject sr = new JsonObject();
        sr.add("hotel", hotel);
        return Replies.service(sr);
    }

    /** Holds the room asked for the stay: the booking waits for payment at the stay's price. */
    private Object provisionalBooking(WalletServer.Call c) {
        String mdn = mdn(c);
        if (mdn == null) return Replies.fail("401", "Please login again");
        JsonObject req = hotelRequest(c);
        JsonObject h = hotel(str(req, "code"));
        if (h == null) return Replies.fail("3011", "Hotel not found");
        JsonObject room = null;
        for (JsonElement e : h.getAsJsonArray("rooms"))
            if (str(e.getAsJsonObject(), "room_type_code").equals(str(req, "room_type_code")))
                room = e.getAsJsonObject();
        if (room == null) return Replies.fail("3012", "This room is no longer available");
        JsonObject guest = req.getAsJsonObject("customer_details");
        if (guest == null || str(guest, "email").isEmpty() || str(guest, "mobile").isEmpty())
            return Replies.fail("3013", "Guest details are missing");
        int rooms = req.has("rooms") ? Math.max(1, req.getAsJsonArray("rooms").size()) : 1;
        Booking b = new Booking();
        synchronized (this) {
            b.provId = "PB" + (1000 + next++);
        }
        b.type = "hotel";
        b.status = "Pending";
        b.mdn = mdn;
        b.hotelCode = str(h, "code");
        b.hotelName = str(h, "name");
        b.cityName = cityName(str(h, "city_id"));
        b.checkIn = str(req, "checkin_date");
        b.checkOut = str(req, "checkout_date");
        b.roomType = str(room, "room_type_name");
        b.amount = room.get("price").getAsLong() * nights(b.checkIn, b.checkOut) * rooms * 100;
        b.date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        bookings.put(b.provId, b);
        JsonObject details = new JsonObject();
        details.addProperty("prov_booking_id", b.provId);
        details.addProperty("amount", "" + b.amount);
        JsonObject hotel = new JsonObject();
        hotel.add("booking_details", details);
        JsonObject sr = new JsonObject();
        sr.add("hotel", hotel);
        return Replies.service(sr);
    }

    /** The wallet pays the held booking (less a promo discount whose token the server gave). */
    private Object payHotel(WalletServer.Call c) {
        String mdn = mdn(c);
        State.User user = mdn == null ? null : c.state.users.get(mdn);
        if (user == null) return Replies.fail("401", "Please login again");
        Booking b = bookings.get(str(hotelRequest(c), "prov_booking_id"));
        if (b == null || !b.mdn.equals(mdn)) return Replies.fail("3014", "Booking not found");
        if (!b.status.equals("Pending")) return Replies.fail("3015", "This booking is already paid");
        JsonObject txn = c.request().getAsJsonObject("transaction_data");
        long discount = discount(c.state, txn);
        long pay = b.amount - discount;
        synchronized (c.state) {
            if (user.balance < pay) return Replies.fail("1", "Insufficient balance in your wallet");
            user.balance -= pay;
        }
        confirm(b, pay);
        JsonObject t = new JsonObject();
        t.addProperty("booking_id", b.bookingId);
        t.addProperty("transaction_id", "T" + b.provId);
        t.addProperty("amount", "" + pay);
        t.addProperty("currency_code", "INR");
        t.addProperty("remaining_balance", "" + user.balance);
        JsonObject sr = new JsonObject();
        sr.add("transaction_data", t);
        return Replies.service(sr);
    }

    /** A promo discount (paise) counts only with the token the promo code call handed out for it. */
    private static long discount(State state, JsonObject txn) {
        if (txn == null || str(txn, "discount_token").isEmpty() || str(txn, "discount").isEmpty()) return 0;
        String granted = state.settings.get("promo_token:" + str(txn, "discount_token"));
        return granted == null ? 0 : (long) (Double.parseDouble(granted) * 100);
    }

    /**
     * A promo code on an amount (paise): a shipped code gives its discount (rupees) and a token that
     * the payment then presents; an unknown code is refused.
     */
    private Object promoCode(WalletServer.Call c) {
        JsonObject txn = c.request().getAsJsonObject("transaction_data");
        String code = str(txn, "promocode").trim().toUpperCase(Locale.ENGLISH);
        double rupees = str(txn, "amount").isEmpty() ? 0 : Double.parseDouble(str(txn, "amount")) / 100;
        for (JsonElement e : data.getAsJsonArray("promo_codes")) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "code").equals(code)) continue;
            double off = p.has("flat") ? p.get("flat").getAsDouble() : Math.min(p.get("max").getAsDouble(), rupees * p.get("percent").getAsDouble() / 100);
            off = Math.min(off, rupees);
            String token = "PT" + Long.toHexString(System.nanoTime());
            String discount = String.format(Locale.ENGLISH, "%.2f", off);
            c.state.settings.put("promo_token:" + token, discount);
            JsonObject promo = new JsonObject();
            promo.addProperty("code", code);
            promo.addProperty("discount", discount);
            promo.addProperty("discount_token", token);
            JsonObject sr = new JsonObject();
            sr.add("promo_code", promo);
            return Replies.service(sr);
        }
        return Replies.fail("4001", "Invalid promo code");
    }

    private Object myBookings(WalletServer.Call c) {
        String mdn = mdn(c);
        JsonArray list = new JsonArray();
        List<Booking> mine = new ArrayList<>();
        synchronized (bookings) {
            for (Booking b : bookings.values())
                if (b.mdn.equals(mdn) && !b.status.equals("Pending")) mine.add(0, b);
        }
        for (Booking b : mine) {
            JsonObject o = new JsonObject();
            o.addProperty("booking_date", b.date);
            o.addProperty("booking_type", b.type);
            o.addProperty("booking_status", b.status);
            o.addProperty("prov_booking_id", b.provId);
            o.addProperty("booking_id", b.bookingId);
            o.addProperty("status", b.status);
            if (b.type.equals("hotel")) {
                JsonObject h = new JsonObject();
                h.addProperty("hotel_name", b.hotelName);
                h.addProperty("city_name", b.cityName);
                o.add("hotel", h);
            } else {
                JsonObject bus = new JsonObject();
                bus.addProperty("wallet_id", mdn);
                bus.addProperty("travel_name", b.travelName);
                bus.addProperty("source", b.source);
                bus.addProperty("destination", b.destination);
                bus.addProperty("skey", b.skey);
                o.add("bus", bus);
            }
            list.add(o);
        }
        JsonObject sr = new JsonObject();
        sr.add("bookings", list);
        return Replies.service(sr);
    }

    /** A confirmed hotel booking is cancelled; 90 % of what was paid goes back to the wallet. */
    private Object cancelHotel(WalletServer.Call c) {
        String mdn = mdn(c);
        State.User user = mdn == null ? null : c.state.users.get(mdn);
        Booking b = bookings.get(str(hotelRequest(c), "prov_booking_id"));
        if (user == null || b == null || !b.mdn.equals(mdn) || !b.type.equals("hotel")) return Replies.fail("3014", "Booking not found");
        if (!b.status.equals("Confirmed")) return Replies.fail("3016", "Only a confirmed booking can be cancelled");
        long refund = b.paid * 9 / 10;
        synchronized (c.state) {
            user.balance += refund;
        }
        b.status = "Cancelled";
        JsonObject d = new JsonObject();
        d.addProperty("cancel_date", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
        d.addProperty("paid_amount", String.format(Locale.ENGLISH, "%.2f", b.paid / 100.0));
        d.addProperty("refund_amount", String.format(Locale.ENGLISH, "%.2f", refund / 100.0));
        d.addProperty("reference_number", "RF" + b.provId.substring(2));
        d.addProperty("status", b.status);
        JsonObject hotel = new JsonObject();
        hotel.add("cancel_details", d);
        JsonObject sr = new JsonObject();
        sr.add("hotel", hotel);
        return Replies.service(sr);
    }

    /**
     * The bus partner (INTEGRATOR_INDEX "bus"): service_type "cities" gives the bus cities,
     * "search" the trips between Wallet.BusRequest's source and destination on its date (not a
     * past one), "seats" a trip's seats, boarding and dropping points (by skey) with the seats
     * already sold marked.
     */
    private Object bus(WalletServer.Call c) {
        JsonObject req = c.request();
        String type = str(req.getAsJsonObject("integrator_info"), "service_type");
        JsonObject wallet = req.getAsJsonObject("Wallet");
        JsonObject busRequest = wallet == null ? null : wallet.getAsJsonObject("BusRequest");
        JsonObject out = new JsonObject();
        switch (type) {
            case "cities":
                out.add("cities", data.getAsJsonArray("bus_cities"));
                return Replies.integrator("0", "Success", out);
            case "search": {
                String from = str(busRequest, "source"), to = str(busRequest, "destination");
                if (from.equalsIgnoreCase(to)) return Replies.integrator("2001", "Source and destination cannot be the same", null);
                try {
                    Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(str(busRequest, "departuredate"));
                    if (day.getTime() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
                        return Replies.integrator("2002", "The date of journey has passed", null);
                } catch (ParseException e) {
                    return Replies.integrator("2003", "Please choose a date of journey", null);
                }
                JsonArray trips = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("bus_trips")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "source").equalsIgnoreCase(from) && str(t, "destination").equalsIgnoreCase(to)) {
                        JsonObject copy = t.deepCopy();
                        copy.remove("seats");
                        copy.addProperty("seats_available", "" + (t.getAsJsonArray("seats").size() - sold(str(t, "skey"), str(busRequest, "departuredate")).size()));
                        trips.add(copy);
                    }
                }
                if (trips.size() == 0) return Replies.integrator("2004", "Sorry! No buses found for this route", null);
                out.add("trips", trips);
                return Replies.integrator("0", "Success", out);
            }
            case "seats": {
                for (JsonElement e : data.getAsJsonArray("bus_trips")) {
                    JsonObject t = e.getAsJsonObject();
                    if (!str(t, "skey").equals(str(busRequest, "skey"))) continue;
                    List<String> sold = sold(str(t, "skey"), str(busRequest, "departuredate"));
                    // the seat layout as the app's SeatLayoutDataModel reads it
                    JsonArray seats = new JsonArray();
                    int i = 0;
                    for (JsonElement s : t.getAsJsonArray("seats")) {
                        JsonObject seat = s.getAsJsonObject();
                        String fare = str(seat, "fare");
                        JsonObject o = new JsonObject();
                        o.addProperty("SeatName", str(seat, "name"));
                        o.addProperty("SeatType", str(seat, "type"));
                        o.addProperty("SeatFare", fare);
                        o.addProperty("BaseFare", fare);
                        o.addProperty("ActualSeatFare", fare);
                        o.addProperty("ServiceTax", "0");
                        o.addProperty("ServiceTaxPercentage", "0");
                        o.addProperty("serviceCharge", "0");
                        o.addProperty("RowNo", "" + (i / 4));
                        o.addProperty("ColumnNo", "" + (i % 4));
                        o.addProperty("Deck", "1");
                        boolean free = !sold.contains(str(seat, "name"));
                        o.addProperty("SeatStatus", free ? "1" : "0");
                        o.addProperty("seat_status", free ? "available" : "booked");
                        o.addProperty("isEnabled", free);
                        seats.add(o);
                        i++;
                    }
                    JsonArray points = new JsonArray();
                    for (JsonElement bp : t.getAsJsonArray("boarding_points")) {
                        JsonObject p = new JsonObject();
                        p.addProperty("BPName", bp.getAsString() + "-" + str(t, "departure"));
                        p.addProperty("BPLocation", bp.getAsString());
                        p.addProperty("BPTime", str(t, "departure"));
                        points.add(p);
                    }
                    JsonObject result = new JsonObject();
                    result.add("list", points);
                    JsonObject bps = new JsonObject();
                    bps.addProperty("NoOfBPs", points.size());
                    bps.add("GetBoardingPointsResult", result);
                    JsonObject layout = new JsonObject();
                    layout.add("onwardSeats", seats);
                    layout.add("onwardBPs", bps);
                    layout.addProperty("travellerName", str(t, "travel_name"));
                    layout.addProperty("busType", str(t, "bus_type"));
                    layout.addProperty("sourceCity", str(t, "source"));
                    layout.addProperty("destinationCity", str(t, "destination"));
                    layout.addProperty("sKey", str(t, "skey"));
                    layout.addProperty("timeOfJourney", str(t, "departure"));
                    layout.addProperty("dateOfJourney", str(busRequest, "departuredate"));
                    out.addProperty("ErrorMassage", "");
                    out.add("data", layout);
                    return Replies.integrator("0", "Success", out);
                }
                return Replies.integrator("2005", "This bus is no longer available", null);
            }
            default:
                return Replies.integrator("9999", "Unknown bus service " + type, null);
        }
    }

    /** A journey date as the search sends it (yyyy-MM-dd), from the ticket's "E dd MMM yyyy" or as it is. */
    static String journeyDay(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new SimpleDateFormat("E dd MMM yyyy", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private List<String> sold(String skey, String date) {
        List<String> seats = new ArrayList<>();
        synchronized (bookings) {
            for (Booking b : bookings.values())
                if ("bus".equals(b.type) && skey.equals(b.skey) && date.equals(b.journeyDate) && !"Cancelled".equals(b.status) && !"Failed".equals(b.status))
                    seats.addAll(List.of(b.seats.split(",")));
        }
        return seats;
    }

    /**
     * A signed payment packet of the travel payment screens (MDN=..&Keyword=ETOP*REDBUS or
     * ETOP*HOTEL[&OWHybridAmt=<wallet paise>]&DATA=<paise>|<json>&POPTION=..&eData=..&UTIME=..&ID=1),
     * or null when eData is not the HMAC-SHA256 of DATA, ID and UTIME under the user's binding key
     * (the key the legacy login handed out).
     */
    static Map<String, String> packet(WalletServer.Call c) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String p : c.rawBody.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) form.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(LoginRoutes.bindingKey(form.getOrDefault("MDN", "")).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal((form.getOrDefault("DATA", "") + form.get("ID") + form.get("UTIME")).getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString().equals(form.get("eData")) && form.getOrDefault("DATA", "").indexOf('|') > 0 ? form : null;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long dataAmount(Map<String, String> packet) {
        String data = packet.get("DATA");
        return Long.parseLong(data.substring(0, data.indexOf('|')));
    }

    private static JsonObject dataRequest(Map<String, String> packet) {
        String data = packet.get("DATA");
        return JsonParser.parseString(data.substring(data.indexOf('|') + 1)).getAsJsonObject().getAsJsonObject("service_request");
    }

    /** The seats of the packet's Wallet (Q1 passengers on trip Q2, Q12's date), held as a pending booking; null when one is sold. */
    private synchronized Booking holdSeats(String mdn, JsonObject wallet) {
        Booking b = new Booking();
        b.type = "bus";
        b.mdn = mdn;
        b.skey = str(wallet, "Q2");
        b.source = str(wallet, "Q5");
        b.destination = str(wallet, "Q6");
        b.travelName = str(wallet, "Q7");
        b.journeyDate = journeyDay(str(wallet, "Q12"));
        b.amount = Long.parseLong(str(wallet, "Amount"));
        List<String> seats = new ArrayList<>();
        for (JsonElement p : wallet.getAsJsonArray("Q1")) seats.add(str(p.getAsJsonObject(), "seatName"));
        b.seats = String.join(",", seats);
        List<String> sold = sold(b.skey, b.journeyDate);
        for (String s : seats)
            if (sold.contains(s)) return null;
        b.provId = "PB" + (1000 + next++);
        b.status = "Pending";
        b.date = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
        bookings.put(b.provId, b);
        return b;
    }

    /** The booking is paid: confirmed under its booking id. */
    private static void confirm(Booking b, long paid) {
        b.paid = paid;
        b.status = "Confirmed";
        b.bookingId = (b.type.equals("bus") ? "BB" : "HB") + b.provId.substring(2);
    }

    /** The bus packet with POPTION=WALLET: the wallet pays the fare (less a granted promo discount) and the seats are sold. */
    private Object payBus(WalletServer.Call c) {
        Map<String, String> form = packet(c);
        if (form == null) return Replies.fail("3023", "The payment could not be verified");
        State.User user = c.state.users.get(form.get("MDN"));
        if (user == null) return Replies.fail("401", "Please login again");
        if (!"WALLET".equals(form.get("POPTION"))) return Replies.fail("3020", "Card and bank payments go through the payment page");
        JsonObject request = dataRequest(form);
        long pay = dataAmount(form) - discount(c.state, request.getAsJsonObject("transaction_data"));
        Booking b;
        synchronized (c.state) {
            if (user.balance < pay) return Replies.fail("1", "Insufficient balance in your wallet");
            b = holdSeats(user.mdn, request.getAsJsonObject("Wallet"));
            if (b == null) return Replies.fail("3022", "A seat you chose is already booked");
            user.balance -= pay;
        }
        confirm(b, pay);
        JsonObject t = new JsonObject();
        t.addProperty("booking_id", b.bookingId);
        t.addProperty("amount", "" + pay);
        t.addProperty("remaining_balance", "" + user.balance);
        JsonObject sr = new JsonObject();
        sr.add("transaction_data", t);
        return Replies.service(sr);
    }

    private static String redirect(String to) {
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to + "\"></head><body></body></html>";
    }

    private static String failed(WalletServer.Call c, String reason) {
        return redirect("http://" + c.header("Host") + "/legacy/failure?reason=" + java.net.URLEncoder.encode(reason, StandardCharsets.UTF_8));
    }

    /**
     * The payment page (RedbusPGPage posts the packet of a card or bank payment to the service
     * address): the bus seats or the held room wait for the gateway, the gateway's part (DATA, less
     * a granted promo discount) becomes an order, and the page is the gateway's form for it (the
     * add-money part's gateway stand-in, gateway/_payment), to be filled with the card or bank.
     * With OWHybridAmt the wallet pays that part when the gateway has paid.
     */
    private Object paymentPage(WalletServer.Call c) {
        Map<String, String> form = packet(c);
        if (form == null) return failed(c, "The payment could not be verified");
        State.User user = c.state.users.get(form.get("MDN"));
        if (user == null) return failed(c, "Please login again");
        JsonObject request = dataRequest(form);
        long wallet = Long.parseLong(form.getOrDefault("OWHybridAmt", "0"));
        long discount = discount(c.state, request.getAsJsonObject("transaction_data"));
        long pg = dataAmount(form) - discount;
        if (user.balance < wallet) return failed(c, "Insufficient balance in your wallet");
        Booking b;
        if (form.getOrDefault("Keyword", "").endsWith("REDBUS")) {
            b = holdSeats(user.mdn, request.getAsJsonObject("Wallet"));
            if (b == null) return failed(c, "A seat you chose is already booked");
        } else {
            b = bookings.get(str(request.getAsJsonObject("hotel"), "prov_booking_id"));
            if (b == null || !b.mdn.equals(user.mdn) || !b.status.equals("Pending")) return failed(c, "Booking not found");
        }
        if (pg < 0 || wallet + pg + discount < b.amount) return failed(c, "The amount does not cover the booking");
        State.Order o = new State.Order();
        o.id = "TP" + System.nanoTime() % 1000000000L;
        o.mdn = user.mdn;
        o.type = "travel";
        o.modes = form.get("POPTION");
        o.amount = pg;
        o.walletAmount = wallet;
        o.status = "1";
        o.date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
        o.detail = new JsonObject();
        o.detail.addProperty("prov_booking_id", b.provId);
        c.state.orders.put(o.id, o);
        String back = "http://" + c.header("Host") + "/legacy/travelreturn/" + o.id, amount = AddMoneyRoutes.rupees(pg);
        String mode = "NB".equals(o.modes) ? "NB" : "DC".equals(o.modes) ? "DC" : "CC";
        StringBuilder page = new StringBuilder("<html><body><h3>Pay \u20b9" + amount + "</h3><form method=\"post\" action=\"http://"
                + c.header("Host") + "/gateway/_payment\">");
        String[][] hidden = {{"key", AddMoneyRoutes.KEY}, {"txnid", o.id}, {"amount", amount}, {"productinfo", b.type}, {"pg", mode},
                {"firstname", user.firstName == null ? "" : user.firstName}, {"phone", user.mdn}, {"surl", back}, {"furl", back},
                {"hash", AddMoneyRoutes.sha512(AddMoneyRoutes.KEY + "|" + o.id + "|" + amount + "|" + b.type + "|" + AddMoneyRoutes.SALT)}};
        for (String[] h : hidden) page.append("<input type=\"hidden\" name=\"").append(h[0]).append("\" value=\"").append(h[1]).append("\">");
        for (String field : mode.equals("NB") ? new String[]{"bankcode"} : new String[]{"ccnum", "ccexpmon", "ccexpyr", "ccvv"})
            page.append("<input type=\"text\" name=\"").append(field).append("\">");
        return page.append("<input type=\"submit\" value=\"Pay\"></form></body></html>").toString();
    }

    /** The gateway's return: a paid order takes the wallet's part and confirms the booking; otherwise the seats are let go. */
    private Object paymentReturn(WalletServer.Call c) {
        State.Order o = c.state.orders.get(c.lastSegment());
        Booking b = o == null || !"travel".equals(o.type) ? null : bookings.get(str(o.detail, "prov_booking_id"));
        if (b == null) return failed(c, "Order not found");
        if (!"0".equals(o.status)) {
            if (b.type.equals("bus") && b.status.equals("Pending")) b.status = "Failed";
            return failed(c, "The payment was not completed");
        }
        if (b.status.equals("Pending")) {
            State.User user = c.state.users.get(o.mdn);
            synchronized (c.state) {
                if (user.balance < o.walletAmount) return failed(c, "Insufficient balance in your wallet");
                user.balance -= o.walletAmount;
            }
            confirm(b, o.amount + o.walletAmount);
        }
        return redirect("http://" + c.header("Host") + "/legacy/success?booking=" + b.provId);
    }

    /** The page at the success address: the ticket or the hotel booking. */
    private Object ticket(WalletServer.Call c) {
        Booking b = bookings.get(c.query.getOrDefault("booking", ""));
        if (b == null || !"Confirmed".equals(b.status)) return "<html><body><h3>Payment successful</h3></body></html>";
        String what = b.type.equals("bus")
                ? "<h3>Ticket booked</h3><p>" + b.travelName + ": " + b.source + " - " + b.destination + ", " + b.journeyDate + "</p><p>Seats: " + b.seats + "</p>"
                : "<h3>Booking confirmed</h3><p>" + b.hotelName + ", " + b.cityName + "</p><p>" + b.roomType + ", " + b.checkIn + " to " + b.checkOut + "</p>";
        return "<html><body>" + what + "<p>Booking id: " + b.bookingId + "</p><p>Paid: \u20b9" + AddMoneyRoutes.rupees(b.paid) + "</p></body></html>";
    }

    private static JsonObject load() {
        try {
            return JsonParser.parseString(Files.readString(Path.of(
                    System.getProperty("stubs.travel", "stubs/server/data/travel.json")))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("travel data", e);
        }
    }
}
