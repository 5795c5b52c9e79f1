/*
 * Stores the selected state's text in registration.stateValue, which SubmitClickListener later
 * writes into the registration record, then calls loadStates to refresh the city picker. Clearing
 * the selection changes nothing.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen state loads its cities into the city picker.
 */
class StateSelectedListener implements AdapterView.OnItemSelectedListener {

	private final NetOneUserRegistration registration;

	StateSelectedListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		registration.stateValue = parent.getItemAtPosition(position).toString();
		registration.loadStates();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
