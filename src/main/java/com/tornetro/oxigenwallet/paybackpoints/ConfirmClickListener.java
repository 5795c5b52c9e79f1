/*
 * Sends the user from the confirmation to MyAccountDashboardActivity, carrying over the card
 * number that the confirmation itself received as "cardNumber".
 */
package com.tornetro.oxigenwallet.paybackpoints;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.myAccount.activity.MyAccountDashboardActivity;

/** OK on the confirmation: the account hub's PAYBACK tab (index 2) with the linked card. */
class ConfirmClickListener implements View.OnClickListener {
    private final PayBackConfirmation screen;

    ConfirmClickListener(PayBackConfirmation screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen, MyAccountDashboardActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("payback_from", 0);
        intent.putExtra("cardNumber", screen.getIntent().getStringExtra("cardNumber"));
        // CLEAR_TOP closes any screens above an existing dashboard in the task, and the finish()
        // below closes this confirmation too, so back does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        screen.startActivity(intent);
        screen.finish();
    }
}
