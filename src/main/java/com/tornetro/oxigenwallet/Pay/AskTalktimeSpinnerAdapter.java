/*
 * Builds spinner items from an operator array and adds one hint item at the end.
 */
package com.tornetro.oxigenwallet.Pay;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The operators of a talktime form, followed by the form's hint ("mobile operator") as the item
 * shown while nothing is chosen; the form selects that last position at first.
 */
public class AskTalktimeSpinnerAdapter extends ArrayAdapter<String> {

    public AskTalktimeSpinnerAdapter(Context context, int resource, String[] operators, String from) {
        // The array is copied into an ArrayList because Arrays.asList is fixed-size and the add
        // below would throw UnsupportedOperationException.
        super(context, resource, new ArrayList<>(Arrays.asList(operators)));
        // With three operators the hint sits at index 3, that is, getCount() - 1.
        add(context.getString(R.string.links_operator_hint));
    }
}
