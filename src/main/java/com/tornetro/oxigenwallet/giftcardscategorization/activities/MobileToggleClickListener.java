/*
 * Toggle handler on the friend picker. It clears the field first, so text typed in one mode never
 * carries over, then sets the keyboard type from the toggle's checked state.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.text.InputType;
import android.view.View;

/** The friend picker's toggle: the field takes a mobile number (digits) when on, a name to search when off. */
public class MobileToggleClickListener implements View.OnClickListener {
    private final GccSelectFriendForGiftCard activity;

    public MobileToggleClickListener(GccSelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        activity.searchEditText.setInputType(activity.mobileNumberToggle.isChecked() ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
    }
}
