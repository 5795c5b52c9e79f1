/*
 * Static slots that the card screens share, plus shareCard. shareCard opens NetOneReview in
 * history mode for one card, passing the card as a single '#'-separated string and the expiry
 * through a static field.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.melnelin.vcc.mobile.api.VCCCard;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The card that the card screens show (its statement, its send status), its place in
 * AllCardsHolder.cardList and the screen that opened the card screens.
 */
public class NavLeftDrawerListAdapter {

	public static VCCCard cardData;
	public static int cardIndex;
	public static Activity oldActivity;

	/**
	 * Sends the card to a friend: opens the card's review (NetOneReview) as the card history does.
	 * finish also closes the calling screen.
	 */
	public static void shareCard(Activity activity, VCCCard card, Button button, boolean finish) {
		// This is set before startActivity so that the review finds it when it opens.
		NetOneReview.cardExpiryDate = card.expMonth + "/" + card.expYear;
		// The fields are card number, reference, the raw amount (not divided by 100) and the
		// creation time as dd/MM/yyyy. Locale.US keeps the date digits the same whatever the
		// device locale.
		String details = card.vccCardNumber + "#" + card.reference + "#" + card.amount + "#"
				+ new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(card.creatingTimeStamp));
		Intent intent = new Intent(activity, NetOneReview.class);
		intent.putExtra(NetOneReview.extraMessage, "");
		intent.putExtra(NetOneReview.extraMode, "" + NetOneReview.historyMode);
		intent.putExtra(NetOneReview.extraCardDetails, details);
		activity.startActivity(intent);
		// The caller is finished only after the review has been started.
		if (finish)
			activity.finish();
	}
}
