/*
 * Serves list rows straight from the static NetoneMiniStatement.transData, not from a copy, so the
 * list shows whatever that array holds when the view next asks. Each row is a String array: date,
 * amount, balance and an optional merchant at index 3. Amounts go through the screen's
 * formatAmount.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;

/**
 * Rows of a card's statement (NetoneMiniStatement.transData): date, merchant, amount used and the
 * balance left.
 */
class MiniStatementAdapter extends BaseAdapter {

	private final NetoneMiniStatement screen;

	MiniStatementAdapter(NetoneMiniStatement screen) {
		this.screen = screen;
	}

	@Override
	public int getCount() {
		// A null array counts as zero rows, so getItem and getView are not called before the data
		// is set.
		return NetoneMiniStatement.transData == null ? 0 : NetoneMiniStatement.transData.length;
	}

	@Override
	public Object getItem(int position) {
		return NetoneMiniStatement.transData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row view is reused, and only a missing one is inflated.
		if (view == null) {
			view = LayoutInflater.from(screen).inflate(R.layout.netone_ministatement_row, parent, false);
		}
		// Indexes 0 to 2 are read without a length check, so every row needs at least three
		// fields; a row of exactly three shows a blank merchant.
		String[] row = NetoneMiniStatement.transData[position];
		((TextView) view.findViewById(R.id.mini_row_date)).setText(row[0]);
		((TextView) view.findViewById(R.id.mini_row_merchant)).setText(row.length > 3 ? row[3] : "");
		((TextView) view.findViewById(R.id.mini_row_amount)).setText(screen.formatAmount(row[1]));
		((TextView) view.findViewById(R.id.mini_row_balance)).setText(screen.formatAmount(row[2]));
		return view;
	}
}
