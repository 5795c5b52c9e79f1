/*
 * On a press or a release, moves focus to the touched view if it lacks it. Returning false lets
 * the view still handle the touch as usual, such as scrolling or clicking.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.view.MotionEvent;
import android.view.View;

/** A touch on the payment page gives it the focus, so its fields take the keyboard. */
class PaymentTouchListener implements View.OnTouchListener {
    private final GiftCardOnlinePayment activity;

    PaymentTouchListener(GiftCardOnlinePayment activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !v.hasFocus())
            v.requestFocus();
        return false;
    }
}
