/*
 * Reopens the suggestion dropdown when the user taps a search field that already holds text and
 * has an adapter.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.view.MotionEvent;
import android.view.View;

/** A touch on GccActivity's search field opens the suggestions for the text already typed. */
public class SearchTouchListener implements View.OnTouchListener {
    private final GccActivity activity;

    public SearchTouchListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the finger-up event counts, so one tap opens the dropdown once. Without an adapter
        // there is nothing to show.
        if (event.getAction() == MotionEvent.ACTION_UP && activity.autoCompleteText.getAdapter() != null
                && activity.autoCompleteText.getText().length() > 0)
            activity.autoCompleteText.showDropDown();
        // Returning false lets the field still handle the touch itself, such as taking focus and
        // placing the cursor.
        return false;
    }
}
