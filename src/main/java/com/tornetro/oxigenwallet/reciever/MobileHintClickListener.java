/*
 * Lets a tap on the number's hint start typing in the recharge form.
 */
package com.tornetro.oxigenwallet.reciever;

import android.view.View;

/** The hint puts the cursor in the number. */
class MobileHintClickListener implements View.OnClickListener {
    private final SendAirtimeReceiverRecharge activity;

    MobileHintClickListener(SendAirtimeReceiverRecharge activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focus first, so the keyboard opens on the number field.
        activity.mobileField.requestFocus();
        activity.userSession.showKeyboard(activity);
    }
}
