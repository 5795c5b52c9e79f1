/*
 * Reads the state spinner's position on the main thread, resolves that state's city array in the
 * background, then gives the city spinner an adapter and stores the names in
 * registration.cityNames. The city list always starts with a hint row.
 */
package com.tornetro.oxigenwallet.netone;

import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.tornetro.oxigenwallet.R;

/**
 * Fills the city picker with the cities of the chosen state (R.array.state_city_arrays holds one
 * city list per entry of R.array.State_array).
 */
class StateLoadTask extends AsyncTask<String, Void, String[]> {

	private final NetOneUserRegistration registration;
	private int state;

	StateLoadTask(NetOneUserRegistration registration) {
		this.registration = registration;
	}

	@Override
	protected void onPreExecute() {
		// The position is read here, not in doInBackground, because spinner views belong to the
		// main thread.
		state = registration.stateSpinner.getSelectedItemPosition();
	}

	@Override
	protected String[] doInBackground(String... params) {
		TypedArray lists = registration.getResources().obtainTypedArray(R.array.state_city_arrays);
		try {
			// Position 0 is the hint entry, and positions past the typed array have no list, so
			// both give no cities. getResourceId returns 0 for an entry that is not a resource.
			// For example, state 3 reads entry 3 of state_city_arrays.
			int cities = state > 0 && state < lists.length() ? lists.getResourceId(state, 0) : 0;
			String[] names = cities == 0 ? new String[0] : registration.getResources().getStringArray(cities);
			// The hint takes index 0, so city i of the resource sits at i+1; with no cities, only
			// the hint is shown.
			String[] withHint = new String[names.length + 1];
			withHint[0] = "select nearest city";
			System.arraycopy(names, 0, withHint, 1, names.length);
			return withHint;
		} finally {
			// The finally block recycles the TypedArray even if getStringArray throws.
			lists.recycle();
		}
	}

	@Override
	protected void onPostExecute(String[] cities) {
		registration.cityNames = cities;
		registration.citySpinner.setAdapter(new ArrayAdapter<>(registration, R.layout.net_one_spinner_layout, cities));
		registration.citySpinner.setSelection(0);
	}
}
