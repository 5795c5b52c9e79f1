/*
 * Closes SelectContactActivity after explicitly setting RESULT_CANCELED, so the caller's
 * onActivityResult can tell that no contact was chosen.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.view.View;

/** The toolbar's back icon: the picker closes without a contact. */
class BackIconListener implements View.OnClickListener {
    private final SelectContactActivity activity;

    BackIconListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
