/*
 * Callback pair for the outlet list: one receives a finished search's outlets, the other a user's
 * request to search again.
 */
package com.tornetro.oxigenwallet.locator;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

import java.util.ArrayList;

/** Told when the outlets are in, or when the user asks to load them again. */
public interface LocationsListener {
	void onLocationsReceived(ArrayList<ROLocatorResponseModel.RoModel> arraylist);

	void onRetry();
}
