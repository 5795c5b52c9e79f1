/*
 * Finishes CitySearchActivity directly, bypassing onBackPressed, and does not set a result itself.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** The city search's back arrow: leaves without a city. */
class BackClickListener4 implements View.OnClickListener {
    private final CitySearchActivity activity;

    BackClickListener4(CitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
