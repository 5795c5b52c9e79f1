/*
 * Shared setup for the gift-card tests. signIn registers a funded user and a token on the StandIn
 * WalletServer. It also stores the matching number, token and service URLs in OxigenPrefrences, so
 * the app's own network calls reach that server. categories and searchTags run the app's request
 * paths and wait with StandIn.idleUntil until their replies arrive. buyWithWallet and
 * markFavourite post JSON straight to the server to create purchases and favourites. signIn must
 * run first: the other helpers send MDN, and the posts need the server it returns.
 */
package com.tornetro.oxigenwallet.gift;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GetSearchSuggestionsService;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.SearchSuggestionsResultHolder;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.State;
import com.tornetro.stubserver.WalletServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The signed-in user of the gift-card tests and the stand-in calls that set up their data. */
final class GiftTestSupport {
    /**
     * Number of the signed-in user; the category request, the posted bodies and the token key all
     * carry it.
     */
    static final String MDN = "919812300001";

    private GiftTestSupport() {}

    /** Starts the stand-in, signs MDN in with a funded wallet and points the zuul URL at the stand-in. */
    static WalletServer signIn() {
        WalletServer server = StandIn.server();
        State.User user = new State.User();
        user.mdn = MDN;
        // Funds the wallet, so that the wallet-paid orders posted by buyWithWallet can succeed.
        user.balance = 500000;
        server.state.users.put(MDN, user);
        // Pairs with the access_token preference set below: the server's token table maps that
        // token back to MDN.
        server.state.tokens.put("token-" + MDN, MDN);
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("MobileNo", MDN);
        prefs.setString("access_token", "token-" + MDN);
        // Each service URL is a path under the server base, so the app's calls to these services
        // land on the same server.
        prefs.setString("zuul_oxiface_baseurl", server.base() + "/oxiface/zuul_oxiface_baseurl/");
        prefs.setString("orderservice_baseurl", server.base() + "/orderservice/orderservice_baseurl/");
        prefs.setString("userinfo", server.base() + "/apigateway/userinfo/");
        // Called after the new URLs are stored, so UrlManager is cleared of anything it held
        // before they changed.
        UrlManager.getInstance(RuntimeEnvironment.getApplication()).clearData();
        return server;
    }

    /** The categories as Dashboard receives them (GIFTCARD_GETCATEGORYCARD). */
    static ArrayList<GccCategorizationResponseModel.GiftCard> categories() {
        // Single-slot array, because the listener lambda can only capture effectively final
        // locals; it uses the slot to hand the reply back.
        Object[] reply = new Object[1];
        UserModel user = new UserModel();
        user.setMdn(MDN);
        ServiceRequestModel serviceRequest = new ServiceRequestModel();
        serviceRequest.setUser(user);
        BaseRequestModel request = new BaseRequestModel();
        request.set_service("GIFTCARD_GETCATEGORYCARD");
        request.setService_request(serviceRequest);
        // The reply arrives through the listener, not from build; request type 10, the OLD_APIS
        // format and the config URL are passed the way the dashboard's request uses them.
        NetworkEngine.with(RuntimeEnvironment.getApplication())
                .setUrl(RuntimeEnvironment.getApplication().getString(R.string.config_url))
                .setClassType(GccCategorizationResponseModel.class).setRequestModel(request)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("GIFTCARD_GETCATEGORYCARD")
                .setRequestType(10).setUpdateViewListener((o, ok, type) -> reply[0] = o).build();
        // Blocks the test until the listener has stored a reply, since the request completes after
        // build returns.
        StandIn.idleUntil(() -> reply[0] != null);
        return ((GccCategorizationResponseModel) reply[0]).getService_response().getGift_card();
    }

    /** Runs the legacy dashboard's search-tag prefetch until its holder is filled with its reply (the holder outlives a test). */
    static void searchTags() {
        // The holder is emptied first, so the wait below ends on this run's reply and not on one
        // left by an earlier test.
        SearchSuggestionsResultHolder.getInstance().setSearchTagsResponse(null);
        // handleIntent runs the service's work directly on the test thread, as an intent delivery
        // would.
        Robolectric.buildIntentService(GetSearchSuggestionsService.class,
                new Intent(RuntimeEnvironment.getApplication(), GetSearchSuggestionsService.class)).create().handleIntent();
        StandIn.idleUntil(() -> SearchSuggestionsResultHolder.getInstance().getResponse() != null);
    }

    /** The names of the favourite cards that the favourites prefetch holds. */
    static List<String> favouriteNames() {
        List<String> names = new ArrayList<>();
        // Returns an empty list while no favourites reply is stored, so callers can poll it before
        // the reply lands.
        if (FavUnfavResultHolder.getInstance().getResponse() != null)
            for (GccFavUnfavResponseModel.GiftCards card : FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card())
                names.add(card.getName());
        return names;
    }

    /** Buys a card of the denomination for the recipient (empty: the buyer) with the wallet, as PayActivity's order does. */
    static void buyWithWallet(WalletServer server, String denominationProductId, long paise, String friendMdn) throws Exception {
        // Arguments go into the JSON text as they are, so they must be plain digits or empty. The
        // same paise value is sent both as the order amount and as the single wallet payment, so
        // the wallet covers the whole order.
        post(server.base() + "/orderservice/orderservice_baseurl/create-order/giftcard?enc=1",
                "{\"request\":{\"user\":{\"mdn\":\"" + MDN + "\"},\"giftcard\":{\"product_id\":\"" + denominationProductId
                        + "\",\"amount\":\"" + paise + "\",\"friend_mdn\":\"" + friendMdn + "\",\"user_mdn\":\"" + MDN
                        + "\"},\"payment_info\":{\"mode_info\":[{\"mode\":\"wallet\",\"amount\":\"" + paise + "\"}]}}}");
    }

    /** Marks a card as the user's favourite on the stand-in (GIFTCARD_MARKFAVORITE). */
    static void markFavourite(WalletServer server, String productId) throws Exception {
        // unmark is sent as 0, so this call adds the card to the favourites rather than removing
        // it.
        post(server.base() + "/oxiface/service", "{\"_service\":\"GIFTCARD_MARKFAVORITE\",\"service_request\":{\"user\":{\"mdn\":\""
                + MDN + "\"},\"gift_card\":{\"product_id\":\"" + productId + "\",\"unmark\":\"0\"}}}");
    }

    /**
     * Any response_code other than "0" becomes an AssertionError carrying the whole reply, so a
     * failed setup stops the test at its cause.
     */
    private static void post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws on an HTTP error status, so such replies fail
        // here, before the response_code check.
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!new Gson().fromJson(reply, JsonObject.class).get("response_code").getAsString().equals("0"))
            throw new AssertionError(reply);
    }
}
