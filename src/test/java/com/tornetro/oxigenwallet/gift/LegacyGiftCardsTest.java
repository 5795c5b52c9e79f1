/*
 * Opens GccActivity with the category list fetched from the server, passed in the allGiftCard
 * extra as the legacy dashboard passes it. It checks the tabs, the keyword search, the suggestions
 * drawn from prefetched tags and the favourites button. Every test signs in first, so that start
 * can fetch the categories. Tests that need prefetched tags or favourites fill the shared holders
 * before the screen is built.
 */
package com.tornetro.oxigenwallet.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccActivity;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccAllFavoriteCardActivity;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.SearchSuggestionsResultHolder;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccGiftCardSeeAllActivity;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The categorised gift-card screen that the legacy dashboard opens with the categories it fetched. */
@RunWith(RobolectricTestRunner.class)
public class LegacyGiftCardsTest {

    @Before
    public void setUp() {
        // Each test signs in afresh, so the server's users and tokens and the app's preferences
        // all match MDN.
        GiftTestSupport.signIn();
    }

    private GccActivity start() {
        // The category list is fetched over the network on each call, so every start makes a
        // request and needs the sign-in from setUp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GccActivity.class)
                .putParcelableArrayListExtra("allGiftCard", GiftTestSupport.categories());
        return Robolectric.buildActivity(GccActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesAreTabsWithTheirCards() {
        GccActivity a = start();
        TabLayout tabs = a.findViewById(R.id.tabs);
        // The first tab is the all-cards page and the last is the user's own cards; the grid on
        // the first page is expected to hold five cards from the server's data.
        assertEquals("All Cards", tabs.getTabAt(0).getText().toString());
        assertEquals("My Gift Cards", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
        GridView grid = a.findViewById(R.id.gift_card_grid);
        assertEquals(5, grid.getAdapter().getCount());
    }

    @Test
    public void searchingAKeywordOpensTheMatchingCards() {
        GccActivity a = start();
        // The search field only becomes visible after the search button is pressed, which the
        // visibility check below confirms.
        a.findViewById(R.id.searchButton).performClick();
        AutoCompleteTextView search = a.findViewById(R.id.giftCardAutoComplete);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("coffee");
        // Sending IME_ACTION_SEARCH acts like pressing the keyboard's search key; the search reply
        // comes asynchronously, so the test then waits for the next started activity.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GccGiftCardSeeAllActivity.class.getName(), next.getComponent().getClassName());
        // The matches travel in the seeall_gift extra, and exactly one card, CafeCup, is expected
        // for this keyword.
        ArrayList<GccFavUnfavResponseModel.GiftCards> found = next.getParcelableArrayListExtra("seeall_gift");
        assertEquals(1, found.size());
        assertEquals("CafeCup", found.get(0).getName());
    }

    @Test
    public void aKeywordWithoutCardsSaysSo() {
        GccActivity a = start();
        a.findViewById(R.id.searchButton).performClick();
        AutoCompleteTextView search = a.findViewById(R.id.giftCardAutoComplete);
        search.setText("submarines");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for any toast to appear, then requires that it reports no results.
        StandIn.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No results found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionsComeFromTheFetchedTags() {
        // Tags are fetched before the screen is built, so its autocomplete can use them; the
        // assert confirms the holder was filled.
        GiftTestSupport.searchTags();
        assertNotNull(SearchSuggestionsResultHolder.getInstance().getResponse());
        GccActivity a = start();
        AutoCompleteTextView search = a.findViewById(R.id.giftCardAutoComplete);
        // Setting the text filters the adapter at once here, and exactly one entry, the card name
        // BookNook, is expected for this fragment.
        search.setText("nov");
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("BookNook", search.getAdapter().getItem(0));
        assertTrue(((TextView) a.findViewById(R.id.title)).getText().length() > 0);
    }

    @Test
    public void theFavouriteIconOpensTheFavouriteCards() throws Exception {
        // Card 105 is marked on the server first, so the favourites fetch below returns it.
        GiftTestSupport.markFavourite(StandIn.server(), "105");
        // the holder outlives a test: wait for this request's reply, not for a list fetched before
        FavUnfavResultHolder.getInstance().setFavUnfavResponse(null);
        Robolectric.buildIntentService(GccFavUnfavService.class,
                new Intent(RuntimeEnvironment.getApplication(), GccFavUnfavService.class)).create().handleIntent();
        // Polls until the fetched list contains GroceryGo, the name expected for product 105.
        StandIn.idleUntil(() -> GiftTestSupport.favouriteNames().contains("GroceryGo"));
        GccActivity a = start();
        a.findViewById(R.id.favButton).performClick();
        // The favourites button starts GccAllFavoriteCardActivity, and that intent is then used to
        // build the favourites screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GccAllFavoriteCardActivity.class.getName(), next.getComponent().getClassName());
        GccAllFavoriteCardActivity favourites = Robolectric.buildActivity(GccAllFavoriteCardActivity.class, next).setup().get();
        GridView grid = favourites.findViewById(R.id.gridview_seeall);
        ArrayList<String> shown = new ArrayList<>();
        // Each brand name is read from an item view made by the adapter, not from the grid's
        // laid-out children.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            shown.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.brandName)).getText().toString());
        assertTrue(shown.contains("GroceryGo"));
        assertEquals("My Favourites", ((TextView) favourites.findViewById(R.id.title)).getText().toString());
    }
}
