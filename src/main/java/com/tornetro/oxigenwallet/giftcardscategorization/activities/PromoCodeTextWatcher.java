/*
 * Resets the split-payment review's promo state whenever the promo text changes: the error message
 * is hidden, Apply is enabled again, and the code, discount and discount token are removed from
 * the activity's intent.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** A changed promo code on the split-payment review drops the code applied before and its message. */
class PromoCodeTextWatcher implements TextWatcher {
    private final HybridPaymentsReview activity;

    PromoCodeTextWatcher(HybridPaymentsReview activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.promoCodeError.setVisibility(View.GONE);
        activity.promoApplyButton.setEnabled(true);
        // With these extras gone, the intent holds no discount for a code the user has since
        // edited. Retyping the same code clears them too, so it has to be applied again.
        activity.intent.removeExtra("code");
        activity.intent.removeExtra("discount");
        activity.intent.removeExtra("discount_token");
    }
}
