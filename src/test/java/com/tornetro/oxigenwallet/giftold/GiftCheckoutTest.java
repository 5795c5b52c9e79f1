/*
 * Covers two newer flows. The first buys a shop card through PayActivity, paying with the wallet,
 * and follows CheckOrderStatus to TransactionReceipt. It then opens the wallet's gift-card tab to
 * see the new card listed. The second toggles the favourite button on the categorised buy screen
 * and runs the favourites service to read the change back. Both reuse CategorisedGiftCardTest's
 * next() and buyScreen(), and signIn here adds the PAYBACK preferences on top of
 * Configured.signedIn.
 */
package com.tornetro.oxigenwallet.giftold;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcardscategorization.activities.GccBuyGiftCard;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.FavUnfavResultHolder;
import com.tornetro.oxigenwallet.giftcardscategorization.utils.GccFavUnfavService;
import com.tornetro.oxigenwallet.network.model.response.normal.GccFavUnfavResponseModel;
import com.tornetro.oxigenwallet.loadMoney.CheckOrderStatus;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.testing.Configured;
import com.tornetro.oxigenwallet.testing.StandIn;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.oxigenwallet.wallet.fragment.MyGiftCardFragment;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A gift card bought through the bills part's checkout (PayActivity) by wallet, then in my gift cards; marking a favourite. */
@RunWith(RobolectricTestRunner.class)
public class GiftCheckoutTest {

    /** A signed-in user with balance paise (Configured.signedIn) and the PAYBACK points on gift cards, as the config reply sets them. */
    static State.User signIn(String mdn, long balance) {
        State.User user = Configured.signedIn(mdn, balance);
        OxigenPrefrences prefs = OxigenPrefrences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("GiftCardActivateAmount", "100");
        prefs.setString("GiftCardActivatePoint", "1");
        return user;
    }

    @Test
    public void aCardPaidAtCheckoutFromTheWalletIsInMyGiftCards() {
        State.User user = signIn("919812377702", 80000);
        com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard buy = Robolectric.buildActivity(
                com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard.class,
                new Intent(RuntimeEnvironment.getApplication(), com.tornetro.oxigenwallet.shopGiftCards.activities.GccBuyGiftCard.class)
                        .putExtra("Product_id", "105")).setup().get();
        // Waits only until the amounts spinner has an adapter; the amount selected by default is
        // the one bought.
        StandIn.idleUntil(() -> ((android.widget.Spinner) buy.findViewById(R.id.rupeeSpinner)).getAdapter() != null);
        // Done is tapped with the default amount and recipient.
        buy.findViewById(R.id.btn_done).performClick();

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, CategorisedGiftCardTest.next(buy, PayActivity.class)).setup().get();
        // Both the pay button and the wallet box must be showing before the balance is pushed.
        StandIn.idleUntil(() -> pay.findViewById(R.id.btn_pay).getVisibility() == View.VISIBLE
                && pay.findViewById(R.id.wallet_check_box).getVisibility() == View.VISIBLE);
        // the home screen answers the checkout's balance request (UPDATE_WALLET_BALANCE)
        CommonFunctionsUtil.updateWalletBalance(RuntimeEnvironment.getApplication(),
                new Gson().fromJson("{\"total_balance\":\"800.00\",\"wallet_GNOXG\":{\"balance\":\"800.00\"},"
                        + "\"wallet_OXIGEN_CASHBACK_WALLET\":{\"balance\":\"0.00\"}}", WalletInfoResponseModel.Wallets.class));
        // The broadcast tells the checkout that the shared balance changed, so it picks up the
        // 800.00 set just above and fills its balance field.
        LocalBroadcastManager.getInstance(pay).sendBroadcast(new Intent("BALANCE_UPDATED"));
        StandIn.idleUntil(() -> ((TextView) pay.findViewById(R.id.wallet_balance)).getText().length() > 0);
        ((CheckBox) pay.findViewById(R.id.wallet_check_box)).setChecked(true);
        pay.findViewById(R.id.btn_pay).performClick();
        // a wallet payment has no fee: the checkout skips its fee dialog and makes the order

        CheckOrderStatus poll = Robolectric.buildActivity(CheckOrderStatus.class, CategorisedGiftCardTest.next(pay, CheckOrderStatus.class)).setup().get();
        // Advances the main looper by 600 ms so the status screen's delayed work runs and starts
        // the receipt.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        TransactionReceipt receipt = Robolectric.buildActivity(TransactionReceipt.class, CategorisedGiftCardTest.next(poll, TransactionReceipt.class)).setup().get();
        assertEquals("Successful", ((TextView) receipt.findViewById(R.id.statusValue)).getText().toString());
        // 80000 - 30000 shows the card cost 50000 paise, that is 500 rupees.
        assertEquals(30000, user.balance);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class).putExtra("flowFrom", 2)).setup().get();
        // Advances the looper by 300 ms so the wallet screen's delayed tab work has run before its
        // fragments are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment tab = null;
        // The gift-card tab is found among the fragments by its type, and the last match wins.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments())
            if (f instanceof MyGiftCardFragment) tab = f;
        GridView grid = tab.getView().findViewById(R.id.gridview_seeall);
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        ArrayList<String> names = new ArrayList<>();
        // Each row is built through the adapter's getView, so no layout pass is needed to read the
        // brand names.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.brandName)).getText().toString());
        // Only the card just bought is listed.
        assertEquals(1, names.size());
        assertEquals("GroceryGo", names.get(0));
    }

    @Test
    public void theFavouriteButtonMarksAndUnmarksTheCard() {
        signIn("919812377703", 0);
        // the favourites fetched for another user in this process do not count for this one
        FavUnfavResultHolder.getInstance().setFavUnfavResponse(null);
        GccBuyGiftCard buy = CategorisedGiftCardTest.buyScreen("104");
        ImageView fav = buy.getSupportActionBar().getCustomView().findViewById(R.id.favButton);
        assertEquals(View.VISIBLE, fav.getVisibility());
        fav.performClick();
        // The test waits until the button is clickable again and takes that as the request having
        // finished.
        StandIn.idleUntil(fav::isClickable);
        // getCreatedFromResId tells which drawable resource the icon now shows, red after marking.
        assertEquals(R.drawable.fav_red, shadowOf(fav.getDrawable()).getCreatedFromResId());
        assertTrue(favouritesAfter(buy).contains("CinemaMax"));

        fav.performClick();
        StandIn.idleUntil(fav::isClickable);
        assertEquals(R.drawable.fav_icon, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // Unmarking leaves this user with no favourites.
        assertTrue(favouritesAfter(buy).isEmpty());
    }

    /** Runs the favourites service that the buy screen started and returns the names of the favourites it holds. */
    private static List<String> favouritesAfter(GccBuyGiftCard buy) {
        Intent service;
        do {
            // Started services are taken off the queue until the favourites service turns up; any
            // others are dropped.
            service = shadowOf(buy).getNextStartedService();
        } while (!GccFavUnfavService.class.getName().equals(service.getComponent().getClassName()));
        // Clearing the holder first means the wait below sees only this run's response.
        FavUnfavResultHolder.getInstance().setFavUnfavResponse(null);
        // handleIntent runs the service's work on the test thread rather than on a worker thread.
        Robolectric.buildIntentService(GccFavUnfavService.class, service).create().handleIntent();
        StandIn.idleUntil(() -> FavUnfavResultHolder.getInstance().getResponse() != null);
        List<String> names = new ArrayList<>();
        // The names are read from the response that the service stored in the holder.
        for (GccFavUnfavResponseModel.GiftCards card : FavUnfavResultHolder.getInstance().getResponse().getService_response().getGift_card())
            names.add(card.getName());
        return names;
    }
}
