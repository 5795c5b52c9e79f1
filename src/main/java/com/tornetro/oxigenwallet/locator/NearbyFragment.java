/*
 * Nearby outlets page built on SingleUseFragment's list, rows and tap handling; it adds a redraw
 * and a way to select one outlet's row.
 */
package com.tornetro.oxigenwallet.locator;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

/** The outlets near the user; showLocation brings a picked outlet into view. */
public class NearbyFragment extends SingleUseFragment {

	public void refresh() {
		show();
	}

	public void showLocation(ROLocatorResponseModel.RoModel l) {
		// indexOf matches by equals; a result of -1 (not listed), or no view yet, leaves the list
		// as it is.
		int position = locations.indexOf(l);
		if (listView != null && position >= 0) {
			listView.setSelection(position);
			listView.setItemChecked(position, true);
		}
	}
}
