/*
 * Tests saved-card flows against the cards that CheckoutRoutes keeps under each user's key: the
 * wallet's card list and deleting from it, adding money with a saved card, and storing a new card
 * when save is ticked. Cards are seeded with CheckoutRoutes.store before a screen opens, and
 * results are checked both on screen and in CheckoutRoutes.CARDS. The add-money review screen is
 * built through Checkout.options with the amount as an extra, and its fee dialog and gateway are
 * driven as in the checkout tests.
 */
package com.tornetro.oxigenwallet.checkout;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.checkout.Checkout.app;
import static com.tornetro.oxigenwallet.checkout.Checkout.fee;
import static com.tornetro.oxigenwallet.checkout.Checkout.gatewayThenReceipt;
import static com.tornetro.oxigenwallet.checkout.Checkout.options;
import static com.tornetro.oxigenwallet.checkout.Checkout.signIn;
import static com.tornetro.oxigenwallet.checkout.Checkout.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyReviewNPay;
import com.tornetro.oxigenwallet.loadMoney.TransactionReceipt;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.oxigenwallet.wallet.fragment.MyCardsFragment;
import com.tornetro.stubserver.CheckoutRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The saved cards that the PayU SDK lists from the payment stand-in, deleting one, adding money by one, storing one. */
@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {

    /** My Wallet's cards tab, as the drawer's "My Cards" opens it, once the SDK's card list is in. */
    private static RecyclerView myCards(int count) {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent(app(), MyWalletActivity.class).putExtra("flowFrom", 1)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        // The fragments are searched again on every poll, since the cards fragment and its view
        // may appear after setup. The wait ends only when the adapter holds exactly count cards,
        // so callers pass the number they stored.
        runUntil(() -> {
            for (Fragment f : wallet.getSupportFragmentManager().getFragments())
                if (f instanceof MyCardsFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.recyclerView);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == count;
        });
        // A layout pass on a 480 by 1600 frame creates the row view holders that the tests look up
        // by position.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 480, 1600);
        return list[0];
    }

    /** Taps a card's bin and confirms. */
    private static void delete(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_delete).performClick();
        // The bin click opens a confirmation dialog, taken as the latest one; its okay button
        // sends the delete.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_okay).performClick();
    }

    @Test
    public void mySavedCardsShowAndOneIsDeleted() {
        signIn("919876503101", 0);
        CheckoutRoutes.store("owkey1:C919876503101", "4111111111111111", "12", "2031");
        CheckoutRoutes.store("owkey1:C919876503101", "5555555555554444", "10", "2034");
        RecyclerView list = myCards(2);
        // Rows follow the order the cards were stored, so row 0 is the first card, with its middle
        // six digits masked.
        assertEquals("411111XXXXXX1111", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_number)).getText().toString());

        delete(list, 0);
        // The delete finishes later, so the list is polled until it is down to one row.
        runUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // On the server only the second card is left under the user's key.
        Map<String, CheckoutRoutes.Card> left = CheckoutRoutes.CARDS.get("owkey1:C919876503101");
        assertEquals("5555555555554444", left.values().iterator().next().number());
        assertEquals(1, left.size());
    }

    @Test
    public void aCardThatIsNoLongerStoredIsNotDeletedTwice() {
        signIn("919876503102", 0);
        CheckoutRoutes.store("owkey1:C919876503102", "4111111111111111", "12", "2031");
        RecyclerView list = myCards(1);
        // deleted meanwhile elsewhere (another device of the user)
        CheckoutRoutes.CARDS.get("owkey1:C919876503102").clear();
        delete(list, 0);
        // The failed delete shows up as a toast, and the row stays in the list.
        runUntil(() -> "Error while deleting card".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Error while deleting card", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static LoadMoneyReviewNPay review(String amount) {
        // options builds the review screen from an intent carrying the amount as a string.
        return options(LoadMoneyReviewNPay.class, new Intent(app(), LoadMoneyReviewNPay.class).putExtra("amount", amount));
    }

    @Test
    public void addingMoneyByASavedCardTakesOnlyItsCvv() throws Exception {
        State.User user = signIn("919876503103", 10000);
        CheckoutRoutes.store("owkey1:C919876503103", "5555555555554444", "10", "2034");
        LoadMoneyReviewNPay review = review("200");
        LinearLayout saved = review.findViewById(R.id.saved_payment_layout);
        // Only the card row and its CVV are filled; number and expiry come from the stored card.
        saved.getChildAt(0).findViewById(R.id.cardBackground).performClick();
        ((EditText) saved.getChildAt(0).findViewById(R.id.edtCVV)).setText("321");
        review.findViewById(R.id.btn_pay).performClick();
        Dialog fee = fee();
        fee.findViewById(R.id.btn_ok).performClick();
        TransactionReceipt receipt = gatewayThenReceipt(review);
        assertEquals("Successful", status(receipt));
        // In hundredths of a rupee: the 10000 start plus the ₹ 200 added, 20000, gives 30000.
        assertEquals(30000, user.balance);
    }

    @Test
    public void aNewCardPaidWithSaveTickedIsStoredForTheUser() throws Exception {
        signIn("919876503104", 0);
        LoadMoneyReviewNPay review = review("100");
        review.findViewById(R.id.cc_radio).performClick();
        ((EditText) review.findViewById(R.id.cc_number)).setText("4111 1111 1111 1111");
        ((EditText) review.findViewById(R.id.edit_text_expiry_month)).setText("12");
        ((EditText) review.findViewById(R.id.edit_text_expiry_year)).setText("2035");
        ((EditText) review.findViewById(R.id.edit_text_card_cvv)).setText("123");
        CheckBox save = review.findViewById(R.id.save_card_checkbox);
        // Clicks only when unticked, so the box ends ticked whatever its default.
        if (!save.isChecked()) save.performClick();
        review.findViewById(R.id.btn_pay).performClick();
        fee().findViewById(R.id.btn_ok).performClick();
        assertEquals("Successful", status(gatewayThenReceipt(review)));
        Map<String, CheckoutRoutes.Card> stored = CheckoutRoutes.CARDS.get("owkey1:C919876503104");
        // Exactly one card is stored, and its number has none of the spaces that were typed.
        assertTrue(stored != null && stored.size() == 1);
        assertEquals("4111111111111111", stored.values().iterator().next().number());
    }
}
