/*
 * Callback through which SingleUseFragment hands its host activity the outlet behind a tapped list
 * row.
 */
package com.tornetro.oxigenwallet.locator;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

/** Told when the user picks an outlet in a list. */
public interface LocationSelectListener {
	void showLocationDetail(ROLocatorResponseModel.RoModel l);
}
