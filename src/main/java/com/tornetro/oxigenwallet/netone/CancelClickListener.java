/*
 * Abandons the card flow and returns to the dashboard.
 */
package com.tornetro.oxigenwallet.netone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.Dashboard;

/**
 * The action bar's cancel button: drops the card flow and goes back to the dashboard.
 */
class CancelClickListener implements View.OnClickListener {

	private final Activity activity;

	CancelClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Dashboard.class);
		// CLEAR_TOP with SINGLE_TOP reuses a dashboard already in the task and removes every card
		// screen above it, instead of stacking a new dashboard.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
		// Finishing also covers the case where this activity was not above the dashboard.
		activity.finish();
	}
}
