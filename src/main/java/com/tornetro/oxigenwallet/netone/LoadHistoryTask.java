/*
 * Fetches the cards off the main thread and hands the result to the NetOneHistory screen, whose
 * fields this task reads and writes. onPreExecute raises history.isLoading and shows the progress
 * layout. doInBackground loads the balance and asks Dashboard.vccApi for the cards. onPostExecute
 * clears the flag, stores the cards on the screen and in AllCardsHolder.cardList, builds one text
 * row per card and adds a click that makes the tapped card the current one.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.melnelin.vcc.mobile.api.VCCApiException;
import com.melnelin.vcc.mobile.api.VCCCard;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.Dashboard;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the cards and the card account's balance off the main thread, then fills the history
 * list (a tap offers to copy and send the card) and the balance labels.
 */
class LoadHistoryTask extends AsyncTask<Void, Void, VCCCard[]> {

	private final NetOneHistory history;

	LoadHistoryTask(NetOneHistory history) {
		this.history = history;
	}

	@Override
	protected void onPreExecute() {
		history.isLoading = true;
		history.progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected VCCCard[] doInBackground(Void... params) {
		history.loadBalance();
		try {
			// A VCCApiException is not shown here: its code is left in history.errorCode and an
			// empty array goes on to onPostExecute, which then lists nothing and clears the usage
			// note.
			return Dashboard.vccApi.getVCCHistory((byte) 99, (byte) 99);
		} catch (VCCApiException e) {
			history.errorCode = e.getErrorCode();
			return new VCCCard[0];
		}
	}

	@Override
	protected void onPostExecute(VCCCard[] cards) {
		history.isLoading = false;
		history.progressLayout.setVisibility(View.GONE);
		history.cards = cards;
		// The click listener looks cards up by list position, and the rows are built in the same
		// order, so position n of the list is cards[n].
		history.cardList = new ArrayList<>(Arrays.asList(cards));
		AllCardsHolder.cardList = history.cardList;
		ArrayList<String> rows = new ArrayList<>();
		for (VCCCard card : cards) {
			// The amount is divided by 100d before formatting, so 12345 is shown as 123.45.
			rows.add(card.getFormattedCard() + "   " + DebugLog.formatAmount("" + card.amount / 100d)
					+ "   " + history.formatTimestamp(card.creatingTimeStamp, "dd/MM/yyyy"));
		}
		history.historyList.setAdapter(new ArrayAdapter<>(history, android.R.layout.simple_list_item_1, rows));
		history.historyList.setOnItemClickListener((parent, view, position, id) -> {
			BaseActivity.currentCard = history.cardList.get(position);
			NavLeftDrawerListAdapter.cardIndex = position;
			history.showClipboardDialog();
		});
		// The usage note appears only when there is at least one card.
		history.toUseText.setText(cards.length == 0 ? "" : history.usageNote);
		history.addNewCardButton.setEnabled(true);
		history.refreshBalanceUi();
		history.setupInfoButton();
	}
}
