/*
 * Validates PersonalDetail's referral code and, only when no error is showing, shows progress and
 * calls checkReferral.
 */
package com.tornetro.oxigenwallet;

import android.view.View;

/** "Apply" of the referral / promo code. */
class ApplyCodeClickListener implements View.OnClickListener {
    private final PersonalDetail activity;

    ApplyCodeClickListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.validateReferralCode();
        // The validator's outcome is read from zipCodeError's visibility, not from a return value.
        if (activity.zipCodeError.getVisibility() != View.VISIBLE) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.checkReferral();
        }
    }
}
