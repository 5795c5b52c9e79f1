/*
 * Runs the two prefetch IntentServices of the categorised gift-card screens and the shop's own
 * search-tag service. For each, it checks what the service stores in its singleton holder and what
 * a local broadcast of its action carries. listen registers a receiver that samples a holder at
 * the moment each broadcast arrives, showing whether the data was stored before the announcement.
 * The last test starts building a NetworkEngine request, runs the favourites service midway, then
 * finishes the build, to check that the two replies are not crossed.
 */
package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GccGetSearchTagsModel;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.SearchSuggestionsResultHolder;
import com.tornetro.oxigenwallet.shopGiftCards.utils.GccSearchSug;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.stubserver.WalletServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The dashboard's prefetch of the search tags and of the favourite cards. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchServicesTest {
    /**
     * The actions listened for, written as full class names; the two search-suggestion services
     * share a simple name but not a package, so TAGS and SHOP_TAGS are different actions.
     */
    private static final String TAGS = "com.tornetro.oxigenwallet.giftcardscategorization.utils.GetSearchSuggestionsService";
    private static final String FAVOURITES = "com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService";
    private static final String SHOP_TAGS = "com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService";

    /** What each broadcast of the action announced: what a receiver reads on receipt, as the screens do. */
    private static <T> List<T> listen(String action, Supplier<T> announced) {
        // Returned empty and filled later, as broadcasts are delivered; the receiver is not
        // unregistered here.
        List<T> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The holder is read inside onReceive, so an announcement sent before the holder
                // is filled records the empty value, such as 0 or an empty list.
                received.add(announced.get());
            }
        }, new IntentFilter(action));
        return received;
    }

    private static int tags(GccGetSearchTagsModel tags) {
        // A null model counts as zero tags, so the sample taken by listen works before anything is
        // stored.
        return tags == null ? 0 : tags.getService_response().getTags().size();
    }

    @Test
    public void searchTagsAreKeptForBothGiftCardScreensAndAnnounced() {
        GiftTestSupport.signIn();
        List<Integer> announced = listen(TAGS, () -> tags(SearchSuggestionsResultHolder.getInstance().getResponse()));
        GiftTestSupport.searchTags();
        // searchTags returns once the holder is filled, which can be before the broadcast is
        // delivered, so the test waits for the announcement too.
        StandIn.idleUntil(() -> !announced.isEmpty());
        // Exactly one broadcast, and at its receipt the holder already held all 5 tags.
        assertEquals(List.of(5), announced);
        assertEquals(5, SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().size());
        // The same reply is also stored in GccSearchSug; the second comma-separated tag of its
        // first entry is expected to be novels.
        assertEquals("novels", GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(0).getGc_tags().split(", ")[1]);
    }

    @Test
    public void favouritesAreFetchedForTheSignedInUser() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        GiftTestSupport.markFavourite(server, "104");
        // Cleared, so the wait below ends on this fetch's reply and not on a list fetched earlier.
        FavUnfavResultHolder.getInstance().setFavUnfavResponse(null);
        List<List<String>> announced = listen(FAVOURITES, GiftTestSupport::favouriteNames);
        Robolectric.buildIntentService(GccFavUnfavService.class,
                new Intent(RuntimeEnvironment.getApplication(), GccFavUnfavService.class)).create().handleIntent();
        // the reply to this request: the list with card 104 (CinemaMax), marked above
        StandIn.idleUntil(() -> announced.stream().anyMatch(names -> names.contains("CinemaMax")));
        // Only one announcement for this fetch, and it already carried the marked card.
        assertEquals(1, announced.size());
        assertTrue(GiftTestSupport.favouriteNames().contains("CinemaMax"));
    }

    @Test
    public void theShopsPrefetchAnnouncesItsTagsToTheShop() {
        GiftTestSupport.signIn();
        // Cleared, so a value left by another test cannot satisfy the checks below.
        GccSearchSug.getInstance().setGccGetSearchTagsModel(null);
        List<Integer> announced = listen(SHOP_TAGS, () -> tags(GccSearchSug.getInstance().getGccGetSearchTagsModel()));
        Robolectric.buildIntentService(com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService.class,
                new Intent(RuntimeEnvironment.getApplication(), com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService.class))
                .create().handleIntent();
        StandIn.idleUntil(() -> !announced.isEmpty());
        assertEquals(List.of(5), announced);
        // The fourth tag entry is expected to name CinemaMax, the card marked as a favourite in
        // the other test.
        assertEquals("CinemaMax", GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(3).getGc_name());
    }

    /**
     * The dashboard starts both prefetches at once: a search-tags request half built while the
     * favourites are fetched gets its own reply, and the favourites theirs.
     */
    @Test
    public void aRequestBuiltWhileTheFavouritesAreFetchedKeepsItsOwnReply() {
        GiftTestSupport.signIn();
        FavUnfavResultHolder.getInstance().setFavUnfavResponse(null);
        List<GccFavUnfavResponseModel> favourites = listen(FAVOURITES, () -> FavUnfavResultHolder.getInstance().getResponse());
        // The search-tags request is built only partly here, with method type 1 and no URL or
        // listener, before the favourites service runs.
        BaseRequestModel request = new BaseRequestModel();
        request.set_service("GIFTCARD_GETALLSEARCHTAGS");
        Object[] reply = new Object[1];
        NetworkEngine tags = NetworkEngine.with(RuntimeEnvironment.getApplication()).setHttpMethodType(1).setRequestModel(request)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("GIFTCARD_GETALLSEARCHTAGS").setClassType(GccGetSearchTagsModel.class);
        // Runs the favourites fetch between the partial build and its completion.
        Robolectric.buildIntentService(GccFavUnfavService.class,
                new Intent(RuntimeEnvironment.getApplication(), GccFavUnfavService.class)).create().handleIntent();
        // This builder is finished only after the favourites request has started, so the checks
        // below show whether each listener received its own model type.
        tags.setUrl(RuntimeEnvironment.getApplication().getString(R.string.config_url)).setUpdateViewListener((o, ok, type) -> reply[0] = o).build();
        // Waits for both replies: this request's and at least one favourites broadcast.
        StandIn.idleUntil(() -> reply[0] != null && !favourites.isEmpty());
        assertTrue(reply[0] instanceof GccGetSearchTagsModel);
        // Exactly one favourites announcement, and at its receipt the holder held a
        // GccFavUnfavResponseModel, not the tags reply.
        assertEquals(1, favourites.size());
        assertTrue(favourites.get(0) instanceof GccFavUnfavResponseModel);
    }
}
