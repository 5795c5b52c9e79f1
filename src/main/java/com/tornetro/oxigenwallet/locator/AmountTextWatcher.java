/*
 * Switches the advanced search's rupee icon to its active image while the amount field holds any
 * text, and back to inactive when the field is empty.
 */
package com.tornetro.oxigenwallet.locator;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.tornetro.oxigenwallet.R;

/** The rupee icon is active while an amount is typed. */
class AmountTextWatcher implements TextWatcher {
	private final AdvanceSearchActivity activity;

	AmountTextWatcher(AdvanceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Any character counts, spaces included. The icon view is looked up by id on every change.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		((ImageView) activity.findViewById(R.id.imageViewRupee))
				.setImageResource(s.length() > 0 ? R.drawable.rupee_active : R.drawable.rupee_inactive);
	}
}
