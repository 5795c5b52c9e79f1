/*
 * Closes the sort dialog of the favourite cards screen without changing the order.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.app.Dialog;
import android.view.View;

/** Cancel of the sort choices: closes them, the order stays. */
public class SortDialogCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public SortDialogCancelListener(GccAllFavoriteCardActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissing applies no sort choice, so the list keeps its current order.
        dialog.dismiss();
    }
}
