/*
 * Reacts to a biller picked in BroadbandActivity's biller list by storing its keyword and product
 * id on the activity. It then switches the form: a "den" biller gets the fixed layout, and any
 * other biller gets the dynamic question area and a questions request.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;
import android.widget.AdapterView;

import com.tornetro.oxigenwallet.models.BillerKeywordProductID;

/**
 * A biller picked: its keyword and product id are kept; a "den" biller shows its fixed form (user
 * id, phone, plan), any other has its questions fetched.
 */
class OperatorSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BroadbandActivity activity;

    OperatorSelectedListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the prompt, so nothing is stored and the form is left as it is.
        if (position == 0) return;
        // The map is keyed by the name shown in the row, so the row text must match a key exactly.
        BillerKeywordProductID biller = activity.operatorspinnermap.get(parent.getItemAtPosition(position).toString());
        activity.keyword = biller.getKeyword();
        activity.productId = biller.getProductId();
        // A new biller clears the error left from an earlier one.
        activity.errEr.setVisibility(View.GONE);
        // The two layouts are toggled opposite to each other, so only one form is ever visible.
        boolean den = activity.isDenOperator();
        activity.findViewById(com.tornetro.oxigenwallet.R.id.denLayout).setVisibility(den ? View.VISIBLE : View.GONE);
        activity.lnrLayoutDynamicViews.setVisibility(den ? View.GONE : View.VISIBLE);
        // Only non-den billers fetch questions, because the den form is fixed.
        if (!den) BroadbandActivity.startBillerQuestions(activity, activity.keyword);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
