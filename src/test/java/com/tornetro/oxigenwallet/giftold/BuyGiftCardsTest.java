/*
 * Drives the oldest buy screen, BuyGiftCards, from a CardDetails built in open(). The card has
 * denominations 100 and 500, up to 3 redeemable codes, one terms heading, and a 100 to 500 range
 * in the headings JSON. Each test picks the denomination type. Type "1" is used with the count
 * buttons and type "2" with a typed amount. The tests then check what OK does: it either asks whom
 * the cards are for or shows an error.
 */
package com.tornetro.oxigenwallet.giftold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.giftcards.BuyGiftCards;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The oldest buy screen: amount, number of cards, the card's terms, then whom it is for. */
@RunWith(RobolectricTestRunner.class)
public class BuyGiftCardsTest {

    private static BuyGiftCards open(String denominationType) {
        StandIn.signedIn(RuntimeEnvironment.getApplication(), "919812390911");
        CardDetails card = new CardDetails();
        card.setDenums(new ArrayList<>(Arrays.asList("100", "500")));
        card.setDenominationType(denominationType);
        card.setIsMultipleRedeemable("YES");
        card.setNoOfMultipleCodesRedeemable("3");
        card.setHeadingCount("1");
        // The min_value and max_value in this JSON are the bounds that the range error quotes: 100
        // to 500.
        card.setHeadings("{\"headings\":{\"Terms\":\"Valid for a year\"},\"min_value\":\"100\",\"max_value\":\"500\"}");
        return Robolectric.buildActivity(BuyGiftCards.class,
                new Intent(RuntimeEnvironment.getApplication(), BuyGiftCards.class).putExtra("cardDetails", card)).setup().get();
    }

    @Test
    public void twoCardsOfAnAmountAskWhomTheyAreFor() {
        BuyGiftCards buy = open("1");
        // One tap on the plus icon raises the count from 1 to 2.
        buy.findViewById(R.id.plus_icon).performClick();
        assertEquals("2", ((TextView) buy.findViewById(R.id.count)).getText().toString());
        buy.findViewById(R.id.ok).performClick();
        // Once an amount and a count are set, OK opens a dialog asking whom the cards are for,
        // which is read here as the latest dialog.
        Dialog forWhom = ShadowDialog.getLatestDialog();
        assertEquals(buy.getString(R.string.mainGiftCardText), ((TextView) forWhom.findViewById(R.id.mainText)).getText().toString());
    }

    @Test
    public void aTypedAmountOutOfTheCardsRangeIsRefused() {
        BuyGiftCards buy = open("2");
        ((EditText) buy.findViewById(R.id.giftmenuAmount)).setText("50");
        buy.findViewById(R.id.ok).performClick();
        TextView error = buy.findViewById(R.id.amountError);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Please enter amount in the range 100 to 500", error.getText().toString());
        // A refused amount must not open the whom-for dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theShownOkAsksForAnAmount() {
        BuyGiftCards buy = open("2");
        // With type "2", OK is the button shown and btn_done stays gone.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ok).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.btn_done).getVisibility());
        buy.findViewById(R.id.ok).performClick();
        // With nothing typed, OK puts the select-amount prompt in the amount error field.
        assertEquals(buy.getString(R.string.selectAmount), StandIn.text(buy, R.id.amountError));
    }
}
