/*
 * Hides the review's progress, reads Wallet.ResponseCode and ResponseMessage from the JSON reply
 * and, on "0", finds the sent card and opens its status screen. A reply that does not parse leaves
 * the code empty and keeps the default message, so it is handled as a failure.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.base.ui.activity.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The partner's answer to a card send: success shows the sent card's status (NetoneShareSucess) in
 * place of the review, any other code is shown.
 */
class SendResponseListener implements Response.Listener<String> {

	private final NetOneReview review;

	SendResponseListener(NetOneReview review) {
		this.review = review;
	}

	@Override
	public void onResponse(String response) {
		review.progressBar.setVisibility(View.GONE);
		String code = "";
		String message = "Unable to send the card. Please try again.";
		try {
			JSONObject wallet = new JSONObject(response).getJSONObject("Wallet");
			code = wallet.optString("ResponseCode");
			message = wallet.optString("ResponseMessage", message);
		} catch (Exception e) {
			NetOneUtils.log("send card reply " + e);
		}
		// For example, {"Wallet":{"ResponseCode":"0"}} succeeds. Any other code shows
		// ResponseMessage, or the default message when that field is absent.
		if ("0".equals(code)) {
			VCCCard card = sentCard();
			// When no known card matches the sent number, the user still gets a confirmation
			// dialog instead of the status screen.
			if (card == null) {
				new HttpCommunicationDialogHelper(review).showMessage("Your card has been sent to " + NetOneReview.contactName + ".", 1);
				return;
			}
			// the sent card's status screen
			NavLeftDrawerListAdapter.cardData = card;
			// The review is recorded as the opener before it is finished, so the status screen can
			// refer back to it.
			NavLeftDrawerListAdapter.oldActivity = review;
			review.startActivity(new Intent(review, NetoneShareSucess.class)
					.putExtra(NetoneShareSucess.userNameExtra, review.senderName));
			review.finish();
		} else {
			new HttpCommunicationDialogHelper(review).showMessage(message, 0);
		}
	}

	/** The card the review sent: the one picked in the card history, on the card details, or in the list. */
	private VCCCard sentCard() {
		// Each add(0, …) goes to the front, so the search order is cardData, SelectedCard.vccCard,
		// BaseActivity.currentCard and then the list. The first card whose number matches wins,
		// and null slots are skipped.
		ArrayList<VCCCard> cards = new ArrayList<>(AllCardsHolder.cardList);
		cards.add(0, BaseActivity.currentCard);
		cards.add(0, SelectedCard.vccCard);
		cards.add(0, NavLeftDrawerListAdapter.cardData);
		for (VCCCard card : cards) {
			if (card != null && review.cardNumber.equals(card.vccCardNumber))
				return card;
		}
		return null;
	}
}
