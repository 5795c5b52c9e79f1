package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccGetSearchTagsModel;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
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

/** The dashboard's prefetch of the search tags and of the favourite cards. */
@RunWith(RobolectricTestRunner.class)
public class PrefetchServicesTest {
    private final List<String> broadcasts = new ArrayList<>();

    private void listen(String action) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    @Test
    public void searchTagsAreKeptForBothGiftCardScreensAndAnnounced() {
        GiftTestSupport.signIn();
        listen("com.tornetro.oxigenwallet.giftcardscategorization.utils.GetSearchSuggestionsService");
        GiftTestSupport.searchTags();
        StandIn.idleUntil(() -> !broadcasts.isEmpty());
        assertEquals(1, broadcasts.size());
        assertEquals(5, SearchSuggestionsResultHolder.getInstance().getResponse().getService_response().getTags().size());
        assertEquals("novels", GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(0).getGc_tags().split(", ")[1]);
    }

    @Test
    public void favouritesAreFetchedForTheSignedInUser() throws Exception {
        WalletServer server = GiftTestSupport.signIn();
        GiftTestSupport.markFavourite(server, "104");
        listen("com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService");
        Robolectric.buildIntentService(GccFavUnfavService.class,
                new Intent(RuntimeEnvironment.getApplication(), GccFavUnfavService.class)).create().handleIntent();
        StandIn.idleUntil(() -> !broadcasts.isEmpty());
        assertTrue(GiftTestSupport.favouriteNames().contains("CinemaMax"));
    }

    @Test
    public void theShopsPrefetchAnnouncesItsTagsToTheShop() {
        GiftTestSupport.signIn();
        listen("com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService");
        Robolectric.buildIntentService(com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService.class,
                new Intent(RuntimeEnvironment.getApplication(), com.tornetro.oxigenwallet.shopGiftCards.utils.GetSearchSuggestionsService.class))
                .create().handleIntent();
        StandIn.idleUntil(() -> !broadcasts.isEmpty());
        assertEquals(1, broadcasts.size());
        assertEquals("CinemaMax", GccSearchSug.getInstance().getGccGetSearchTagsModel().getService_response().getTags().get(3).getGc_name());
    }

    /** The dashboard starts both prefetches at once: a search-tags request half built while the favourites are fetched gets its own reply. */
    @Test
    public void aRequestBuiltWhileTheFavouritesAreFetchedKeepsItsOwnReply() {
        GiftTestSupport.signIn();
        BaseRequestModel request = new BaseRequestModel();
        request.set_service("GIFTCARD_GETALLSEARCHTAGS");
        Object[] reply = new Object[1];
        NetworkEngine tags = NetworkEngine.with(RuntimeEnvironment.getApplication()).setHttpMethodType(1).setRequestModel(request)
                .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("GIFTCARD_GETALLSEARCHTAGS").setClassType(GccGetSearchTagsModel.class);
        Robolectric.buildIntentService(GccFavUnfavService.class,
                new Intent(RuntimeEnvironment.getApplication(), GccFavUnfavService.class)).create().handleIntent();
        tags.setUrl(RuntimeEnvironment.getApplication().getString(R.string.config_url)).setUpdateViewListener((o, ok, type) -> reply[0] = o).build();
        StandIn.idleUntil(() -> reply[0] != null);
        assertTrue(reply[0] instanceof GccGetSearchTagsModel);
    }
}
