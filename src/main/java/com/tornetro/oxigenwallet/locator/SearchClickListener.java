/*
 * Search button handler of AdvanceSearchActivity: returns the typed amount and checked services as
 * the activity result.
 */
package com.tornetro.oxigenwallet.locator;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Hands the amount and the picked services back to the locator, which searches with them. */
class SearchClickListener implements View.OnClickListener {
	private final AdvanceSearchActivity activity;

	SearchClickListener(AdvanceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent();
		// Keys must match those SingleUseFragment.onActivityResult reads; the amount is trimmed,
		// so "  150 " returns "150".
		data.putExtra("amount", activity.amountEditText.getText().toString().trim());
		data.putStringArrayListExtra("selected_services", activity.selectedServices);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
