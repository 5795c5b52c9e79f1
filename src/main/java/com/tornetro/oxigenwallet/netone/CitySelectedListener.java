/*
 * Records the city chosen in the registration form.
 */
package com.tornetro.oxigenwallet.netone;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen city.
 */
class CitySelectedListener implements AdapterView.OnItemSelectedListener {

	private final NetOneUserRegistration registration;

	CitySelectedListener(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Both the city's text and its position are kept, so the form has the name and the list
		// index.
		registration.selectedCity = parent.getItemAtPosition(position).toString();
		registration.selectedPosition = position;
	}

	/**
	 * When nothing is selected, the previous city and position are kept.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
