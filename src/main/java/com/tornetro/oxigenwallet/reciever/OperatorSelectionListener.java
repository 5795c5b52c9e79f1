/*
 * Styles the operator spinner's chosen item and its background, depending on whether a real
 * operator or the trailing hint is selected.
 */
package com.tornetro.oxigenwallet.reciever;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import com.tornetro.oxigenwallet.R;

/** The chosen operator is shown in black, the hint in grey. */
class OperatorSelectionListener implements AdapterView.OnItemSelectedListener {
    private final SendAirtimeReceiverRecharge activity;
    /**
     * The real operators; the spinner's hint sits right after them at index operators.length.
     */
    private final String[] operators;

    OperatorSelectionListener(SendAirtimeReceiverRecharge activity, String[] operators) {
        this.activity = activity;
        this.operators = operators;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the hint after the operators is "nothing chosen": grey
        boolean chosen = position < operators.length;
        // The check also skips a null view, since a null is never an instance of TextView.
        if (view instanceof TextView)
            ((TextView) view).setTextColor(Color.parseColor(chosen ? "#000000" : "#CED0D1"));
        // The background always changes with the state, even when the item view was not restyled.
        activity.operatorSpinner.setBackgroundResource(chosen ? R.drawable.spinner_selected : R.drawable.spinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
