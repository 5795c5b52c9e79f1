/*
 * On each tap, empties the search field and sets its keyboard from the toggle's checked state: a
 * phone keypad when checked, plain text when not. Emptying the field also runs the search watcher
 * with empty text.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.text.InputType;
import android.view.View;

/** The friend picker's toggle: typing a mobile number (a phone keypad) or searching the contacts by name. */
class MobileToggleListener implements View.OnClickListener {
    private final SelectFriendForGiftCard activity;

    MobileToggleListener(SelectFriendForGiftCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEditText.setText("");
        activity.searchEditText.setInputType(activity.mobileNumberToggle.isChecked() ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
    }
}
