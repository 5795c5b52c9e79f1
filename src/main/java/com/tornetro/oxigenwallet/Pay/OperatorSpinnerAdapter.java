/*
 * Shows the biller names in a spinner. In the drop-down, a row is greyed out unless it is the
 * prompt or its name has an entry in the biller map.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tornetro.oxigenwallet.models.BillerKeywordProductID;

import java.util.HashMap;

/** The biller picker: one row per biller name, the first row the prompt. */
class OperatorSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * These are the billers that can actually be picked, keyed by the same names the rows show.
     */
    private final HashMap<String, BillerKeywordProductID> billers;

    OperatorSpinnerAdapter(Context context, int layout, String[] names, HashMap<String, BillerKeywordProductID> billers) {
        super(context, layout, names);
        this.billers = billers;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base adapter recycles and fills the row; only its enabled state is changed here.
        View row = super.getDropDownView(position, convertView, parent);
        ((TextView) row).setEnabled(position == 0 || billers.containsKey(getItem(position)));
        return row;
    }
}
